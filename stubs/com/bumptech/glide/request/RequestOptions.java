// Stand-in for Glide (not served here): the one request option the app uses (a circle crop).
package com.bumptech.glide.request;

public final class RequestOptions {

    private final boolean circleCrop;

    private RequestOptions(boolean circleCrop) {
        this.circleCrop = circleCrop;
    }

    public static RequestOptions circleCropTransform() {
        return new RequestOptions(true);
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }
}

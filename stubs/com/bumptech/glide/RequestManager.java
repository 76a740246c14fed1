// Stand-in for Glide (not served here): starts a request for one image.
package com.bumptech.glide;

import android.content.Context;

/**
 * No lifecycle tracking here; Glide pauses and clears requests with the screen.
 */
public final class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(context, url);
    }
}

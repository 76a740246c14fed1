// Stand-in for Glide (not served here): only the members the app calls (with -> load -> into).
package com.bumptech.glide;

import android.content.Context;

public final class Glide {

    private Glide() {
    }

    /**
     * Each call makes a new manager; Glide reuses one per lifecycle.
     */
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}

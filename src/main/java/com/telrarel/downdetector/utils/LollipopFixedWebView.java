/*
 * Every constructor passes its context through getFixedContext before WebView sees it. The API
 * 21–22 workaround therefore applies whether the view is made in code or inflated from XML.
 */
package com.telrarel.downdetector.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that can be built on Android 5.0 and 5.1, where inflating a WebView with an
 * AppCompat context fails to find the WebView's resources. There it is built with a plain
 * configuration context; on every other version it is an ordinary WebView.
 */
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    private static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // A context made from an empty Configuration, which the view uses instead of the one
            // it was given.
            return context.createConfigurationContext(new Configuration());
        }
        // On every other version the given context is passed on unchanged.
        return context;
    }
}

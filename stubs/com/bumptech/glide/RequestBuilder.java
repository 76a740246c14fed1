// Stand-in for Glide (not served here): shows the placeholder, then loads the image over HTTP
// (HttpURLConnection + BitmapFactory on a background thread) and posts it to the view. The view
// remembers the URL it waits for, so a recycled row does not get a late image of another URL.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestBuilder {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

    private final Context context;
    private final String url;
    private int placeholder;
    private boolean circleCrop;

    RequestBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public RequestBuilder placeholder(int resourceId) {
        this.placeholder = resourceId;
        return this;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.circleCrop |= options.isCircleCrop();
        return this;
    }

    /**
     * Unlike Glide, there is no memory or disk cache, no sizing to the view, no main-thread check
     * and no cancel of an earlier load on a reused view; only the tag check drops a late result.
     */
    public void into(final ImageView view) {
        view.setTag(R_TAG, url);
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        } else {
            view.setImageDrawable(null);
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        LOADER.execute(() -> {
            final Bitmap bitmap = download(url);
            if (bitmap == null) {
                return;
            }
            view.post(() -> {
                if (!url.equals(view.getTag(R_TAG))) {
                    return;
                }
                if (circleCrop) {
                    RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                    round.setCircular(true);
                    view.setImageDrawable(round);
                } else {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    /** Key of the view tag that holds the URL the view waits for. */
    private static final int R_TAG = 0x7e000001;

    private static Bitmap download(String address) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status but 200 gives no image, and HttpURLConnection does not follow a redirect
            // between http and https, which Glide's own fetcher does.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

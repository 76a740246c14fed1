/*
 * Glide loads the URL, in a request scoped to the view's context, and shows the result in the
 * view.
 */
package images;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Binding adapter for image URLs (company logos): loads the URL into the view.
 */
public final class ImageBindings {

    private ImageBindings() {
    }

    public static void setImageUrl(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}

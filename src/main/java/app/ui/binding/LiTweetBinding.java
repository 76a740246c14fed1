/*
 * Holds the five views of the li_tweet layout, including its ConstraintLayout root as rootLayout,
 * and inflates that layout detached from any parent. The one-argument inflate supplies
 * DataBindingUtil's default component and delegates to the two-argument one, which calls
 * inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrarel.downdetector.R;

/**
 * Base for the header item layout. Its five views are fixed at construction and are never
 * reassigned.
 */
public abstract class LiTweetBinding extends ViewDataBinding {

    // Views
    @NonNull
    public final ImageView iconImage;

    /**
     * The same view as the binding's root; the implementation passes slot 0 here and clears its
     * tag through this field.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView footerText;

    // Inflation methods
    public static LiTweetBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload inflates with the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LiTweetBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable Object component) {
        // Null parent with attach false: the root comes back detached, and the caller is
        // responsible for adding it.
        return inflateInternal(inflater, R.layout.li_tweet, null, false, component);
    }

    // Constructor
    protected LiTweetBinding(
        Object obj
        , View root
        , int localFieldCount
        , ConstraintLayout rootLayout
        , ImageView iconImage
        , TextView titleText
        , TextView subtitleText
        , TextView footerText
        ) {
        // Parameter order is rootLayout, icon, title, subtitle, footer. The three TextViews share
        // a type, so a subclass must pass them in that order for each view to land in the right
        // field.
        super(obj, root, localFieldCount);
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.footerText = footerText;
    }

}

/*
 * Exposes the four views of the li_comment layout as final fields and offers two inflate entry
 * points. The one-argument overload fills in DataBindingUtil's default component and delegates to
 * the two-argument one. That one passes the layout id to ViewDataBinding.inflateInternal and
 * returns the binding made for that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrarel.downdetector.R;

/**
 * Views of the li_comment layout: icon, title, subtitle and value text, with no bound
 * variables.
 */
public abstract class LiCommentBinding extends ViewDataBinding {

    // views

    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView titleText;
    public final ImageView icon;

    /**
     * The three TextView parameters share a type, so only the argument order a subclass uses
     * decides which field holds which view.
     */
    protected LiCommentBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView icon
            , TextView titleText
            , TextView subtitleText
            , TextView valueText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    public static LiCommentBinding inflate(final LayoutInflater inflater) {
        // This overload inflates with the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LiCommentBinding inflate(final LayoutInflater inflater, final Object bindingComponent) {
        // Inflated with no parent and not attached, so the caller must add the root view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.li_comment, null, false, bindingComponent);
    }

}

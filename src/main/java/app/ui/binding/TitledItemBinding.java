/*
 * Exposes an icon view and a title view plus three bindable values: a drawable, a text and a click
 * listener. Subclasses implement setIcon, setText and setClickListener to store these values. The
 * constructor only captures the two views, and localFieldCount passes straight to ViewDataBinding.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Item with icon, title and click listener.
 */
public abstract class TitledItemBinding extends ViewDataBinding {

    // views

    public final ImageView icon;
    public final TextView title;

    // values

    @Bindable
    protected Drawable mDrawable;
    @Bindable
    protected String mText;
    @Bindable
    protected View.OnClickListener mClickListener;

    protected TitledItemBinding(Object bindingComponent, View root
            , int localFieldCount
            , ImageView icon
            , TextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
    }

    // methods

    public abstract void setIcon(Drawable drawable);
    public abstract void setText(String text);
    public abstract void setClickListener(View.OnClickListener clickListener);

}

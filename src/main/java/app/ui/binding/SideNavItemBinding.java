/*
 * Base binding for one side navigation item. It holds final references to the item's action
 * button, divider, title and subtitle views, and protected fields for the bound title, subtitle,
 * hint, enabled flag and two click listeners. Subclasses implement the setters for click listener,
 * title and subtitle. The drawer binding calls these with resource strings and its own listeners.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SideNavItemBinding extends ViewDataBinding {

    protected View.OnClickListener primaryClickListener;

    /**
     * Boxed Boolean, so it stays null until a value is set.
     */
    protected Boolean enabled;

    protected View.OnClickListener secondaryClickListener;

    protected String subtitle;

    protected String hint;

    protected String title;

    public final android.widget.Button actionButton;

    public final View divider;

    public final android.widget.TextView titleView;

    public final android.widget.TextView subtitleView;

    protected SideNavItemBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        android.widget.Button actionButton,
        View divider,
        android.widget.TextView titleView,
        android.widget.TextView subtitleView
    ) {
        // The base constructor runs before the four view references are stored, each exactly once.
        super(_bindingComponent, _root, _localFieldCount);

        this.actionButton = actionButton;
        this.divider = divider;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setClickListener(View.OnClickListener ClickListener);

    public abstract void setSubtitle(String subtitle);

    public abstract void setTitle(String title);

}

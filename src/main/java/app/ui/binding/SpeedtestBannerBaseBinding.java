/*
 * Abstract base for the banner binding. It keeps the banner's button, title, icon and subtitle as
 * public final fields so containing bindings, such as ServiceDetailBinding, can reach them, and it
 * declares no bindable variable.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class SpeedtestBannerBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.Button mButton;
    @NonNull
    public final android.widget.TextView mTitle;
    @NonNull
    public final android.widget.ImageView mIcon;
    @NonNull
    public final android.widget.TextView mSubtitle;

    /**
     * The views arrive already cast from the subclass's slot array.
     */
    protected SpeedtestBannerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button Button
        , android.widget.TextView Title
        , android.widget.ImageView Icon
        , android.widget.TextView Subtitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mButton = Button;
        this.mTitle = Title;
        this.mIcon = Icon;
        this.mSubtitle = Subtitle;
    }

}

/*
 * Abstract holder for the header views: an app bar, a title, several icon buttons, a search field,
 * a group and a container, plus the included banner's own binding. A subclass maps the views,
 * passes them in the constructor's fixed order and implements setViewModel. The view model stays
 * in a protected field that the subclass's click handling and bindings read.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import home.HomeViewModel;

/**
 * Base binding that holds the header views, the included speedtestBanner binding and the
 * HomeViewModel set through setViewModel.
 */
public abstract class IncludeAppbarBinding extends ViewDataBinding {

    /**
     * All view fields are final and set only in the constructor, so each one refers to the same
     * view for the whole life of the binding.
     */
    public final AppBarLayout appBar;
    public final View divider;
    public final TextView title;
    public final ImageView icon;
    public final ImageView cancelButton;
    public final ImageView menuButton;
    public final ImageView clearIcon;
    public final EditText search;
    public final Group group;
    /**
     * The banner is a binding, not a view. The shown subclass attaches it with setContainedBinding
     * and flushes it in every executeBindings() pass.
     */
    public final SpeedtestBannerBaseBinding speedtestBanner;
    public final ConstraintLayout container;
    /**
     * Null until setViewModel runs, so any code that reads it must handle null.
     */
    protected HomeViewModel viewModel;

    /**
     * The parameter named background is stored in the divider field. Subclasses must pass views in
     * this order.
     */
    protected IncludeAppbarBinding(final Object bindingComponent, final View root, final int localFieldCount
        , final AppBarLayout appBar
        , final View background
        , final TextView title
        , final ImageView icon
        , final ImageView cancelButton
        , final ImageView menuButton
        , final ImageView clearIcon
        , final EditText search
        , final Group group
        , final SpeedtestBannerBaseBinding speedtestBanner
        , final ConstraintLayout container
    ) {
        // localFieldCount sizes the base's table of observed objects; the shown subclass passes 3.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.divider = background;
        this.title = title;
        this.icon = icon;
        this.cancelButton = cancelButton;
        this.menuButton = menuButton;
        this.clearIcon = clearIcon;
        this.search = search;
        this.group = group;
        this.speedtestBanner = speedtestBanner;
        this.container = container;
    }

    /**
     * In the shown subclass this stores the model, sets dirty bit 0x8, notifies id 12 and
     * schedules a rebind.
     */
    public abstract void setViewModel(final HomeViewModel viewModel);

}

/*
 * Declares the views and the alert view model slot shared by the alerts screen binding. A subclass
 * maps the layout's views and passes them to the constructor, which stores each in a public final
 * field. Subclasses implement setAlert, and getAlert returns whatever that implementation stored
 * in mAlert.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.telrarel.downdetector.alerts.AlertSettingsViewModel;

public abstract class AlertsBaseBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final ImageView icon;
    public final RecyclerView list;
    public final View divider;
    public final TextView title;
    public final ConstraintLayout container;
    protected AlertSettingsViewModel mAlert;

    protected AlertsBaseBinding(final Object bindingComponent,
                                      final View root,
                                      final int localFieldCount,
        final AppBarLayout appBar
    , final ImageView icon
    , final RecyclerView list
    , final View divider
    , final TextView title
    , final ConstraintLayout container
    ) {
        // localFieldCount sizes the slots for observed fields; a subclass that watches nothing
        // passes 0.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.icon = icon;
        this.list = list;
        this.divider = divider;
        this.title = title;
        this.container = container;
    }

    public abstract void setAlert(final AlertSettingsViewModel alert);

    public AlertSettingsViewModel getAlert() {
        return mAlert;
    }
}

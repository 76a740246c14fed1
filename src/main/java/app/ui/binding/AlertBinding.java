/*
 * Holds the views of an alerts layout and an AlertsViewModel as a data-binding base type, so
 * callers can reach each view through a public final field and set the model without knowing the
 * concrete binding. A subclass locates the views, passes them to the constructor and implements
 * setViewModel. The @Bindable viewModel field is what that subclass reads when it refreshes the
 * screen or handles a click.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.telrarel.downdetector.alerts.AlertsViewModel;

@SuppressWarnings("EnhancedSwitchMigration")
public abstract class AlertBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton reloadButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView alertList;
    @NonNull
    public final Guideline topGuideline;
    @NonNull
    public final Guideline middleGuideline;
    @NonNull
    public final Guideline bottomGuideline;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Group contentGroup;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final Group footerGroup;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final View footerDivider;
    @NonNull
    public final Group bottomGroup;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton retryButton;
    @NonNull
    public final Guideline endGuideline;
    // variables
    @Bindable
    protected AlertsViewModel viewModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding and sets how many observable slots the
     * subclass may register. Each view argument must already be the right view from the inflated
     * layout, because the fields are final and never reassigned.
     */
    protected AlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           androidx.appcompat.widget.AppCompatButton reloadButton,
                           androidx.recyclerview.widget.RecyclerView alertList,
                           Guideline topGuideline, Guideline middleGuideline, Guideline bottomGuideline,
                           View divider, TextView titleText, Group contentGroup, TextView messageText,
                           ImageView iconView, Group footerGroup, TextView footerText, View footerDivider,
                           Group bottomGroup, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout,
                           androidx.appcompat.widget.AppCompatButton retryButton, Guideline endGuideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.reloadButton = reloadButton;
        this.alertList = alertList;
        this.topGuideline = topGuideline;
        this.middleGuideline = middleGuideline;
        this.bottomGuideline = bottomGuideline;
        this.divider = divider;
        this.titleText = titleText;
        this.contentGroup = contentGroup;
        this.messageText = messageText;
        this.iconView = iconView;
        this.footerGroup = footerGroup;
        this.footerText = footerText;
        this.footerDivider = footerDivider;
        this.bottomGroup = bottomGroup;
        this.refreshLayout = refreshLayout;
        this.retryButton = retryButton;
        this.endGuideline = endGuideline;
    }

    /**
     * Abstract so each concrete binding decides what a new model triggers; AlertScreenBinding
     * stores it, sets its dirty bit and requests a rebind.
     */
    public abstract void setViewModel(@Nullable AlertsViewModel viewModel);
}

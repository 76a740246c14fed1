/*
 * Base type for the summary layout's binding. It keeps fourteen views as public final fields:
 * mostly text views, plus a progress bar, a pie chart and a constraint layout. A
 * CompanyChartViewModel is held in a bindable field that subclasses set through the abstract
 * setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.company.details.CompanyChartViewModel;

import com.github.mikephil.charting.charts.PieChart;

public abstract class SummaryBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView sumText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView updatedText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final PieChart pieChart;
    @NonNull
    public final ConstraintLayout rootLayout;
    @Bindable
    protected CompanyChartViewModel viewModel;

    /**
     * Only stores the views it is given. localFieldCount is handed to ViewDataBinding to size the
     * slots for observed fields.
     */
    protected SummaryBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull TextView titleText, @NonNull ProgressBar progressBar, @NonNull TextView valueText, @NonNull TextView countText, @NonNull TextView labelText, @NonNull TextView sumText, @NonNull TextView statusText, @NonNull TextView updatedText, @NonNull TextView detailText, @NonNull TextView footerText, @NonNull TextView emptyText, @NonNull TextView hintText, @NonNull PieChart pieChart, @NonNull ConstraintLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.valueText = valueText;
        this.countText = countText;
        this.labelText = labelText;
        this.sumText = sumText;
        this.statusText = statusText;
        this.updatedText = updatedText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.emptyText = emptyText;
        this.hintText = hintText;
        this.pieChart = pieChart;
        this.rootLayout = rootLayout;
    }

    /**
     * Left abstract so each subclass decides which dirty bits a new view model sets before it asks
     * for a rebind.
     */
    public abstract void setViewModel(@Nullable CompanyChartViewModel viewModel);
}

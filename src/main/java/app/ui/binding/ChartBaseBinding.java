/*
 * Base type for the chart layout's binding. It keeps a progress bar and a line chart as public
 * final views and holds the CompanyStatsViewModel in a bindable field. setViewModel is left
 * abstract so the subclass decides which dirty bits a new view model sets.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.company.details.CompanyStatsViewModel;

import com.github.mikephil.charting.charts.LineChart;

public abstract class ChartBaseBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LineChart lineChart;
    @Bindable
    protected CompanyStatsViewModel viewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding, where it sizes the slots for observed
     * fields.
     */
    protected ChartBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull ProgressBar progressBar, @NonNull LineChart lineChart) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.lineChart = lineChart;
    }

    public abstract void setViewModel(@Nullable CompanyStatsViewModel viewModel);

    public CompanyStatsViewModel getViewModel() {
        return viewModel;
    }
}

/*
 * Binds the chart layout to a CompanyStatsViewModel and shows either the progress bar or the line
 * chart, depending on whether the state LiveData holds Result.Idle.INSTANCE. Three things set
 * dirtyFlags: a change in the observed state LiveData sets bit 0x1 through onFieldChange,
 * setViewModel sets 0x2, and invalidateAll resets the mask to 0x4. Each of them then asks
 * ViewDataBinding to rebind. executeBindings takes and clears the mask under the object lock,
 * registers the current state LiveData, and applies both visibilities.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.data.crash.BindingAdapters;
import app.data.crash.Result;
import app.company.details.CompanyStatsViewModel;

import com.github.mikephil.charting.charts.LineChart;

public class ChartBinding extends ChartBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout container;
    // dirty flag
    private long dirtyFlags = -1;

    public ChartBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from the layout's tagged views: slot 0 is the
        // container, slot 1 the line chart and slot 2 the progress bar, as the private constructor
        // reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ChartBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // One local field slot is reserved, matching the single state LiveData registered at slot
        // 0 in executeBindings.
        super(bindingComponent, root, 1, (ProgressBar) bindings[2], (LineChart) bindings[1]);
        this.progressBar.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.lineChart.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeStateLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStateLiveData(androidx.lifecycle.MutableLiveData owner, int fieldId) {
        // Only fieldId 0 marks the binding dirty. Returning true tells ViewDataBinding that a
        // rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean viewModelSet = true;
        // Variable id 12 is the only one accepted, and any other id returns false. A value of the
        // wrong type under id 12 fails the cast.
        if (12 == variableId) {
            setViewModel((CompanyStatsViewModel) variable);
        } else {
            viewModelSet = false;
        }
        return viewModelSet;
    }

    @Override
    public void setViewModel(@Nullable CompanyStatsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        CompanyStatsViewModel viewModel = this.viewModel;
        int lineChartVisibility;
        int progressBarVisibility;

        // bindings
        if ((0x7L & dirtyFlags) != 0) {
            // values
            boolean idle = false;
            // status
            androidx.lifecycle.LiveData stateLiveData = null;
            // With no view model, stateLiveData stays null, the state reads as null, and the idle
            // branch is not taken.
            if (viewModel != null) {
                // state
                stateLiveData = viewModel.getState();
            }
            // Registering on every pass keeps slot 0 on the current view model's LiveData, so
            // replacing the view model moves the observation to the new one.
            updateLiveDataRegistration(0, stateLiveData);
            Result stateValue = null;
            if (stateLiveData != null) {
                stateValue = (Result)stateLiveData.getValue();
            }
            // This is an identity comparison. For example, a state of Result.Idle.INSTANCE gives
            // progress bar VISIBLE and chart INVISIBLE. Any other value, or null, gives progress
            // bar GONE and chart VISIBLE.
            boolean stateValueEquals = (stateValue == Result.Idle.INSTANCE);
            if (stateValueEquals) {
                idle = true;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= idle ? 0x50L : 0x28L;
            }
            // INVISIBLE keeps the chart's layout space while the progress bar shows.
            lineChartVisibility = idle ? View.INVISIBLE : View.VISIBLE;
            progressBarVisibility = idle ? View.VISIBLE : View.GONE;
        } else {
            // These zeros never reach the views, because the views are only updated under the same
            // 0x7 mask.
            lineChartVisibility = 0;
            progressBarVisibility = 0;
        }
        // visibility
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setVisibilityWithDelay(this.progressBar, progressBarVisibility, 0);
            BindingAdapters.setVisibilityWithDelay(this.lineChart, lineChartVisibility, 0);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}

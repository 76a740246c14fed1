/*
 * Abstract holder for the heat-map screen. It keeps an image view and a progress bar, which a
 * subclass maps and passes to the constructor. The CompanyMapViewModel lives in a protected field.
 * A subclass must implement setViewModel, and getViewModel returns only what that implementation
 * left in the field, which is null before then.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.telrarel.downdetector.company.map.CompanyMapViewModel;

/**
 * Base of the fragment_heat_map binding: the gestures toggle image and the progress bar, bound to
 * a CompanyMapViewModel.
 */
public abstract class CompanyHeatMapBinding extends ViewDataBinding {

    @NonNull
    public final ImageView heatMap;
    @NonNull
    public final ProgressBar progressBar;
    @Bindable
    protected CompanyMapViewModel viewModel;

    protected CompanyHeatMapBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView heatMap, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.heatMap = heatMap;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(@Nullable CompanyMapViewModel viewModel);

    @Nullable
    public CompanyMapViewModel getViewModel() {
        return viewModel;
    }
}

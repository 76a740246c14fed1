/*
 * Binds the company map layout to a CompanyMapViewModel. The heat map image follows the
 * gestures-enabled LiveData, the progress bar follows the loading LiveData, and a click on the
 * heat map calls openDetails. The heatMap and progressBar views and the viewModel field come from
 * the superclass. Four dirty bits drive executeBindings: 0x1 for the gestures LiveData, 0x2 for
 * the loading LiveData, 0x4 for a new view model, and 0x8 set by invalidateAll. Each view update
 * runs only when one of its bits is set.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.data.crash.BindingAdapters;
import callback.ClickCallback;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import app.core.DrawableRes;
import com.telrarel.downdetector.company.map.CompanyMapViewModel;

public class CompanyMapBinding extends CompanyHeatMapBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout container;
    @NonNull
    private final View.OnClickListener clickListener;
    // dirty flag
    private long dirtyFlags = -1;

    public CompanyMapBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: slot 0 is the container, slot 1 the heat map image and
        // slot 2 the progress bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CompanyMapBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Two local field slots: 0 for the gestures LiveData and 1 for the loading LiveData,
        // matching the updateLiveDataRegistration calls and the cases in onFieldChange.
        super(bindingComponent, root, 2, (ImageView) bindings[1], (ProgressBar) bindings[2]);
        this.heatMap.setTag(null);
        this.progressBar.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickCallback(this, 1);
        // Sets 0x8, so the first binding pass attaches the click listener and computes both the
        // drawable and the progress bar visibility.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeGesturesLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                // Slot 1 holds the LiveData returned by getLoading, and its changes set bit 0x2.
                return onChangeStatusLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeGesturesLiveData(androidx.lifecycle.MutableLiveData owner, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatusLiveData(androidx.lifecycle.MutableLiveData owner, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean viewModelSet = true;
        if (12 == variableId) {
            setViewModel((CompanyMapViewModel) variable);
        } else {
            viewModelSet = false;
        }
        return viewModelSet;
    }

    @Override
    public void setViewModel(@Nullable CompanyMapViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, @Nullable View view) {
        // The view model is read at click time. A click after setViewModel(null) does nothing, and
        // a replaced view model receives later clicks without the listener being set again.
        final CompanyMapViewModel viewModel = this.viewModel;
        boolean viewModelSet = viewModel != null;
        if (viewModelSet) {
            viewModel.openDetails();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        CompanyMapViewModel viewModel = this.viewModel;
        Drawable heatMapDrawable;
        int progressBarVisibility;

        // bindings
        if ((0xfL & dirtyFlags) != 0) {
            // values
            boolean loading = false;
            boolean gesturesEnabled = false;
            // heat map image
            long mapFlags = dirtyFlags & 0xdL;
            if (mapFlags != 0) {
                androidx.lifecycle.LiveData gesturesLiveData = null;
                // With no view model, slot 0 is registered with null, gesturesEnabled stays false,
                // and the gestures-off drawable is chosen.
                if (viewModel != null) {
                    // gestures
                    gesturesLiveData = viewModel.getGesturesEnabled();
                }
                updateLiveDataRegistration(0, gesturesLiveData);
                if (gesturesLiveData != null) {
                    Boolean gesturesValue = (Boolean)gesturesLiveData.getValue();
                    // safeUnbox turns a null Boolean into false, so a LiveData with no value
                    // selects the gestures-off drawable.
                    gesturesEnabled = ViewDataBinding.safeUnbox(gesturesValue);
                }
                if (mapFlags != 0) {
                    dirtyFlags |= gesturesEnabled ? 0x80L: 0x40L;
                }
                heatMapDrawable = AppCompatResources.getDrawable(gesturesEnabled ?
                    heatMap.getContext() : heatMap.getContext(), gesturesEnabled ? DrawableRes.heatMapGesturesOn : DrawableRes.heatMapGesturesOff);
            } else {
                heatMapDrawable = null;
            }
            // indicator
            long indicatorFlags = dirtyFlags & 0xeL;
            if (indicatorFlags != 0) {
                progressBarVisibility = 0;
                androidx.lifecycle.LiveData loadingLiveData = null;
                if (viewModel != null) {
                    // loading
                    loadingLiveData = viewModel.getLoading();
                }
                updateLiveDataRegistration(1, loadingLiveData);
                if (loadingLiveData != null) {
                    Boolean loadingValue = (Boolean)loadingLiveData.getValue();
                    loading = ViewDataBinding.safeUnbox(loadingValue);
                }
                if (indicatorFlags != 0) {
                    dirtyFlags |= loading ? 0x20L : 0x10L;
                }
                // A loading value of true shows the progress bar. false or no value gives GONE.
                progressBarVisibility = loading ? View.VISIBLE : View.GONE;
            } else {
                progressBarVisibility = 0;
            }
        } else {
            heatMapDrawable = null;
            progressBarVisibility = 0;
        }
        // listener
        if ((dirtyFlags & 0x8L) != 0) {
            this.heatMap.setOnClickListener(clickListener);
        }
        // image drawable
        if ((dirtyFlags & 0xdL) != 0) {
            // This runs under the same 0xd mask that computed heatMapDrawable, so the null from
            // the else branches never reaches the view.
            ImageViewBindingAdapter.setImageDrawable(heatMap, heatMapDrawable);
        }
        // visibility
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapters.setVisibilityWithDelay(this.progressBar, progressBarVisibility, 0);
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
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}

/*
 * Wires the onboarding screen's two buttons to the OnboardingViewModel's crash-reporting choices.
 * No LiveData is observed and no view model value is bound. executeBindings only attaches the
 * click listeners, and only when invalidateAll has set bit 0x2. Each click reads the current
 * viewModel field and calls acceptCrashReporting or declineCrashReporting, chosen by its source
 * id.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickCallback;
import app.core.IdRes;
import com.telrarel.downdetector.onboarding.OnboardingViewModel;

public class OnboardingBinding extends OnboardingBaseBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    private final ConstraintLayout container;
    @NonNull
    private final View.OnClickListener primaryClickListener;
    @NonNull
    private final View.OnClickListener secondaryClickListener;
    // dirty flag
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(IdRes.topGuide, 3);
        sViewsWithIds.put(IdRes.bottomGuide, 4);
        // The view with id infoText lands in slot 5, which the constructor passes on as bodyText.
        sViewsWithIds.put(IdRes.infoText, 5);
        sViewsWithIds.put(IdRes.scrollContainer, 6);
        sViewsWithIds.put(IdRes.titleText, 7);
        sViewsWithIds.put(IdRes.illustration, 8);
    }

    public OnboardingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, one for each index from 0 to 8 that the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private OnboardingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Zero local field slots, since nothing is observed. Slot 2 becomes primaryButton and slot
        // 1 becomes secondaryButton.
        super(bindingComponent, root, 0, (Button) bindings[2], (Button) bindings[1], (TextView) bindings[7], (Guideline) bindings[3], (Guideline) bindings[4], (ImageView) bindings[8], (ScrollView) bindings[6], (TextView) bindings[5]);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        primaryClickListener = new ClickCallback(this, 1);
        // The source ids tie each listener to a branch of onClick: id 1 declines crash reporting
        // and id 2 accepts it.
        secondaryClickListener = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every change notice is ignored and no rebind is
        // requested.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean viewModelSet = true;
        if (12 == variableId) {
            setViewModel((OnboardingViewModel) variable);
        } else {
            viewModelSet = false;
        }
        return viewModelSet;
    }

    @Override
    public void setViewModel(@Nullable OnboardingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Sets bit 0x1, which executeBindings never tests. Nothing is bound from the view
            // model, and clicks read viewModel when they happen.
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, @Nullable View view) {
        final OnboardingViewModel viewModel;
        boolean viewModelSet;
        // Any source id other than 1 or 2 does nothing, and a null view model also makes the click
        // a no-op.
        switch(sourceId) {
            case 2:
                viewModel = this.viewModel;
                viewModelSet = viewModel != null;
                if (viewModelSet) {
                    viewModel.acceptCrashReporting();
                }
                break;
            case 1:
                viewModel = this.viewModel;
                viewModelSet = viewModel != null;
                if (viewModelSet) {
                    viewModel.declineCrashReporting();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // listener
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener ids decide the action, not the field names. A primaryButton click
            // arrives with source 2 and calls acceptCrashReporting, and a secondaryButton click
            // arrives with source 1 and calls declineCrashReporting.
            this.primaryButton.setOnClickListener(secondaryClickListener);
            this.secondaryButton.setOnClickListener(primaryClickListener);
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
            // 0x2 is the only bit executeBindings tests, so the listeners are attached only after
            // this call, the first time from the constructor.
            dirtyFlags = 0x2;
        }
        requestRebind();
    }
}

/*
 * Binds a single onboarding item so its action button calls the view model's showContent. Nothing
 * is observed: the listener is attached when invalidateAll has set bit 0x2. The click reads the
 * current viewModel field, so swapping or clearing the view model takes effect on the next click.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickCallback;
import app.core.IdRes;
import com.telrarel.downdetector.onboarding.OnboardingViewModel;

public class OnboardingItemBinding extends OnboardingItemBaseBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    private final ConstraintLayout container;
    @NonNull
    private final View.OnClickListener clickListener;
    // dirty flag
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(IdRes.firstIcon, 2);
        sViewsWithIds.put(IdRes.secondIcon, 3);
        sViewsWithIds.put(IdRes.bodyText, 4);
        sViewsWithIds.put(IdRes.titleText, 5);
    }

    public OnboardingItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, matching indices 0 to 5 in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private OnboardingItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Zero local field slots, because no LiveData is registered.
        super(bindingComponent, root, 0, (Button) bindings[1], (TextView) bindings[5], (TextView) bindings[4], (ImageView) bindings[2], (ImageView) bindings[3]);
        this.actionButton.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with no observed fields, no change can call for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean viewModelSet = true;
        // Only id 12 is accepted. Other ids return false and leave the binding untouched.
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
            // Bit 0x1 is not tested in executeBindings. onClick reads viewModel when a click comes,
            // so swapping view models needs no rebind.
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, @Nullable View view) {
        final OnboardingViewModel viewModel = this.viewModel;
        boolean viewModelSet = viewModel != null;
        // A null view model makes the click a no-op.
        if (viewModelSet) {
            viewModel.showContent();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // listeners
        if ((dirtyFlags & 0x2L) != 0) {
            // Only invalidateAll sets 0x2, the first time from the constructor, so the listener is
            // attached once per full invalidate.
            this.actionButton.setOnClickListener(clickListener);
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
            dirtyFlags = 0x2;
        }
        requestRebind();
    }
}

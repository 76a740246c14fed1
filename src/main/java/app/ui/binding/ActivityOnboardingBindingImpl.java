/*
 * Concrete binding for the onboarding layout. The public constructor maps the view tree into a
 * three-slot array, and the private constructor casts those slots into the base's pager and
 * indicator and keeps the root frame. The layout has no variables and no observed fields, so the
 * dirty-flag cycle tracks one stale bit: invalidateAll sets it and executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrarel.downdetector.onboarding.NonSwipeableViewPager;
import com.telrarel.downdetector.utils.view.InkPageIndicator;

import app.core.IdRes;

public class ActivityOnboardingBindingImpl extends ActivityOnboardingBinding {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the array that mapBindings returns; the root frame is found
     * by its layout tag and takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The pager is at slot 1 and the indicator at slot 2. The base takes the indicator first,
        // so super receives slot 2 before slot 1.
        sViewsWithIds.put(IdRes.pageContainer, 1);
        sViewsWithIds.put(IdRes.indicator, 2);
    }

    // Views
    @NonNull
    private final FrameLayout rootFrame;

    /**
     * Starts at -1 so every bit reads as pending; invalidateAll in the constructor then overwrites
     * it with 1.
     */
    private long dirtyFlags = -1;

    public ActivityOnboardingBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root frame 0, pager 1, indicator 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityOnboardingBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
                , (InkPageIndicator) bindings[2]
                , (NonSwipeableViewPager) bindings[1]
                );
        // Initialize members
        this.rootFrame = (FrameLayout) bindings[0];
        // The layout tag that was used to find the frame is not needed once the frame is mapped,
        // so it is cleared.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldID, Object object, int fieldID) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Every id is reported as set and the value is dropped, since this layout has no field to
        // hold it.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Returns if current binding has pending unexecuted data.
     */
    @Override
    public boolean hasPendingBindings() {
        // Pending only between invalidateAll and the next executeBindings pass, because nothing
        // else sets the flag.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single stale bit with no variables behind it; executeBindings just clears it.
            dirtyFlags = 1;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it now.
        requestRebind();
    }
}

/*
 * Completes the web view and toolbar binding for a layout whose root is a CoordinatorLayout. The
 * constructor maps three views, hands webView and toolbar to the parent and clears the root's tag.
 * No LiveData is observed and no view is updated, so the dirty flags only record that a pass is
 * pending, and executeBindings just clears them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.core.IdRes;

import com.telrarel.downdetector.utils.LollipopFixedWebView;

/**
 * A web view screen with a coordinator layout root.
 */
public class WebViewScreenBindingImpl extends WebViewToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Both views are found by id, at slots 1 and 2 of the three-entry bindings array. Slot 0
        // holds the root.
        sViewsWithIds.put(IdRes.webView, 1);
        sViewsWithIds.put(IdRes.toolbar, 2);
    }
    // views
    @NonNull
    private final CoordinatorLayout mCoordinatorLayout;
    // dirty flags
    private long mDirtyFlags = -1L;

    // ------------------------------------------------------------------------
    //
    // Constructor
    //

    public WebViewScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private WebViewScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are watched, so onFieldChange has no cases and always reports no
        // change.
        super(bindingComponent, root, 0
                , (LollipopFixedWebView) bindings[1]
                , (Toolbar) bindings[2]
        );
        this.mCoordinatorLayout = (CoordinatorLayout) bindings[0];
        this.mCoordinatorLayout.setTag(null);
        setRootTag(root);
        // Invalidate all
        invalidateAll();
    }

    // ------------------------------------------------------------------------
    //
    // ViewDataBinding Overrides
    //

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets a single bit so hasPendingBindings reports true until the requested rebind runs
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // ------------------------------------------------------------------------
    //
    // Binding Overrides
    //

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns true for any id without storing the value.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

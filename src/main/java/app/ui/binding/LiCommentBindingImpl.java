/*
 * Fills the LiCommentBinding fields from the li_comment view tree. mapBindings walks the root once
 * into a five-slot array using the id table, and the private constructor casts each slot into
 * place. The layout has no variables or expressions, so the dirty-flag methods only track whether
 * a pass is pending, and executeBindings just clears that flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.core.IdRes;

/**
 * Binds the itemHeader layout. It has no variables or expressions, so the class only keeps view
 * references.
 */
public class LiCommentBindingImpl extends LiCommentBinding {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings resolves views by
     * id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 are found by id. Slot 0 is the root layout.
        sViewsWithIds.put(IdRes.icon, 1);
        sViewsWithIds.put(IdRes.valueText, 2);
        sViewsWithIds.put(IdRes.subtitleText, 3);
        sViewsWithIds.put(IdRes.titleText, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;
    // dirty flags
    private long mDirtyFlags = -1L;

    // ------------------------------------------------------------------------
    //
    // Constructor
    //

    public LiCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus four child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LiCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: title is slot 4, subtitle 3, value 2. The three
        // TextView casts would still compile if two were swapped, so keep these indices matched to
        // the map above.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // Slot 0 is the layout root, so the root must be a ConstraintLayout or this cast throws
        // ClassCastException.
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from the
        // view.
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
        // No field is ever observed, so the switch has no cases and every change notification is
        // declined.
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, including the initial -1, counts as pending until
            // executeBindings runs.
            if(mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag, and it just marks a pending pass.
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
        // Every id reports success and the value is dropped, since there is nothing to bind it to.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views depend on data, so a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
}

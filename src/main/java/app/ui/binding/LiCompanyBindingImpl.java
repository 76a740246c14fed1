/*
 * Fills the LiCompanyBinding fields from the li_company view tree. mapBindings walks the root into
 * a ten-slot array using the id table, and the private constructor casts each slot to its field.
 * Construction ends by marking a pass pending. With no variables or observed data, the rebind
 * machinery only sets and clears one flag, and nothing here writes to the chart, icons or label.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.core.IdRes;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Binds the chart layout. It has no variables or expressions, so the class only keeps view
 * references.
 */
public class LiCompanyBindingImpl extends LiCompanyBinding {

    /**
     * Null since li_company includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // All nine views are found by id into slots 1 to 9. Slot 0 is the root.
        sViewsWithIds.put(IdRes.leftGuideline, 1);
        sViewsWithIds.put(IdRes.middleGuideline, 2);
        sViewsWithIds.put(IdRes.topGuideline, 3);
        sViewsWithIds.put(IdRes.rightGuideline, 4);
        sViewsWithIds.put(IdRes.startIcon, 5);
        sViewsWithIds.put(IdRes.endIcon, 6);
        sViewsWithIds.put(IdRes.chartLabel, 7);
        sViewsWithIds.put(IdRes.actionIcon, 8);
        // The chart sits in slot 9 but is passed fifth, after the four guidelines.
        sViewsWithIds.put(IdRes.chart, 9);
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

    public LiCompanyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus nine child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LiCompanyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots don't follow parameter order: top is 3, middle 2, left 1, right 4. The Guideline
        // and icon casts share types, so a wrong index would compile and swap views.
        super(bindingComponent, root, 0
                , (Guideline) bindings[3]
                , (Guideline) bindings[2]
                , (Guideline) bindings[1]
                , (Guideline) bindings[4]
                , (LineChart) bindings[9]
                , (AppCompatImageView) bindings[5]
                , (AppCompatImageView) bindings[6]
                , (TextView) bindings[7]
                , (AppCompatImageView) bindings[8]
        );
        // Slot 0 must be a ConstraintLayout; any other root type fails this cast at construction.
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Tags the root with this binding, so the binding can be retrieved from the view later.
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
        // Empty: nothing is registered for observation, so every change is declined and no rebind
        // is requested.
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True right after construction, because the constructor's invalidateAll sets the
            // flag. It is true again after every invalidateAll until the next executeBindings.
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
        // Schedules executeBindings; the base class decides when it runs.
        requestRebind();
    }

    // ------------------------------------------------------------------------
    //
    // Binding Overrides
    //

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns true for any id and keeps no value, because the layout has no variables to store
        // it in.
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

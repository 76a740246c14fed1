/*
 * Concrete binding for the calendar layout: it finds its fourteen views, hands them to the parent
 * constructor and otherwise binds nothing. It has no variables and no observed fields. Its
 * dirty-flag cycle therefore only makes sure the first executeBindings call clears the pending
 * state.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrarel.downdetector.R;

public class CalendarFragmentBinding extends CalendarContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 1 to 13 are filled by id lookup and slot 0 is the root. The cast list below must
        // use the same numbers; for example startGuideline is slot 2 even though it is the first
        // constructor argument.
        viewIdMap.put(R.id.endGuideline, 1);
        viewIdMap.put(R.id.startGuideline, 2);
        viewIdMap.put(R.id.dayLabel, 3);
        viewIdMap.put(R.id.dayDivider, 4);
        viewIdMap.put(R.id.weekLabel, 5);
        viewIdMap.put(R.id.weekDivider, 6);
        viewIdMap.put(R.id.eventLabel, 7);
        viewIdMap.put(R.id.eventDivider, 8);
        viewIdMap.put(R.id.yearLabel, 9);
        viewIdMap.put(R.id.yearDivider, 10);
        viewIdMap.put(R.id.monthLabel, 11);
        viewIdMap.put(R.id.monthDivider, 12);
        viewIdMap.put(R.id.calendarView, 13);
    }

    public CalendarFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count: the root plus the 13 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
    }
    private CalendarFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.view.View) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.view.View) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.CalendarView) bindings[13]
        );
        // Only the root's tag is cleared, since it is the one view not found through viewIdMap.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for full invalidation; no other bits exist.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so the id and value are ignored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so the pass only clears the flags, which makes
        // hasPendingBindings false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

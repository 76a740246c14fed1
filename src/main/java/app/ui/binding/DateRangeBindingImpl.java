/*
 * Maps a ConstraintLayout view tree into the base-class fields and keeps three of those views in
 * step with a DateRangeViewModel. Changes arrive in two ways: through setDateRange, or through
 * LiveData observers dispatched via onFieldChange. Both only set bits in mDirtyFlags and request a
 * rebind. executeBindings later snapshots and clears those bits, re-reads and re-registers only
 * the affected LiveData, and then writes the range label, the custom-range frame visibility and
 * the alerts button text. Bits 0x1, 0x2 and 0x4 mark the three sources, 0x8 marks a new model and
 * 0x10 a full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;

import com.telrarel.downdetector.daterange.DateRangeViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.core.IdRes;
import com.telrarel.downdetector.R;
import app.core.TextRes;

public class DateRangeBindingImpl extends DateRangeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Pairs each view id with its slot in the 18-entry array that mapBindings builds. Slots 0
        // to 3 are absent from this table; the constructor reads them as the root, rangeText,
        // customRangeFrame and alertsButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.scrollView, 4);
        sViewsWithIds.put(IdRes.presetTwoText, 5);
        sViewsWithIds.put(IdRes.divider3, 6);
        sViewsWithIds.put(IdRes.presetOneText, 7);
        sViewsWithIds.put(IdRes.divider2, 8);
        sViewsWithIds.put(IdRes.presetFourText, 9);
        sViewsWithIds.put(IdRes.divider5, 10);
        sViewsWithIds.put(IdRes.presetThreeText, 11);
        sViewsWithIds.put(IdRes.divider4, 12);
        sViewsWithIds.put(IdRes.divider1, 13);
        sViewsWithIds.put(IdRes.appBar, 14);
        sViewsWithIds.put(IdRes.presetsLayout, 15);
        sViewsWithIds.put(IdRes.icon, 16);
        sViewsWithIds.put(IdRes.footerText, 17);
    }


    // views
    private final ConstraintLayout mRoot;

    // runtime flags
    private long mDirtyFlags = -1L;


    public DateRangeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Resolves all 18 slots once, then passes them to the private constructor, which casts
        // each slot to the type the base class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DateRangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (AppBarLayout) bindings[14]
            , (FrameLayout) bindings[2]
            , (AppCompatTextView) bindings[1]
            , (View) bindings[13]
            , (AppCompatTextView) bindings[7]
            , (View) bindings[8]
            , (AppCompatTextView) bindings[5]
            , (View) bindings[6]
            , (AppCompatTextView) bindings[11]
            , (View) bindings[12]
            , (AppCompatTextView) bindings[9]
            , (View) bindings[10]
            , (ImageView) bindings[16]
            , (ScrollView) bindings[4]
            , (Button) bindings[3]
            , (TextView) bindings[17]
            , (ConstraintLayout) bindings[15]
            );
        this.customRangeFrame.setTag(null);
        this.rangeText.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.alertsButton.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings pass refresh every bound view, even though no model is
        // set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so it also replaces the initial -1. Because 0x10 lies
            // inside masks 0x19, 0x1a and 0x1c, every group is recomputed on the next pass.
            mDirtyFlags = 0x10L;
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

    /**
     * Each handler reacts only to fieldId 0 and marks its own bit: 0x1 here, 0x2 for the subtitle
     * and 0x4 for the custom range. Returning true lets the base class schedule a rebind; any
     * other fieldId leaves the flags untouched.
     */
    private boolean onChangeCount(androidx.lifecycle.MutableLiveData Count, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(LiveData<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsCustomRange(LiveData<Boolean> IsCustomRange, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for alertsCount, 1 for
        // rangeLabel and 2 for isCustomRange. Unknown slots are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeCount((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeSubtitle((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeIsCustomRange((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 12, the same id that setDateRange notifies, is accepted. A null variable is
        // accepted and clears the model, while a value of any other type fails the cast.
        if (12 == variableId) {
            setDateRange((DateRangeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDateRange(DateRangeViewModel DateRange) {
        this.mDateRange = DateRange;
        synchronized(this) {
            // 0x8 falls inside all three group masks, so a new model causes every LiveData source
            // to be re-read and re-registered.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock means a change that lands during binding
        // sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DateRangeViewModel viewData = mDateRange;
        Integer viewDataAlertsCountGetValue;
        boolean alertsCountMissing;
        String viewDataRangeLabelGetValue;
        int customRangeVisibility;

        // For example, an alertsCount change alone gives 0x1. Since 0x1 & 0x19 is non-zero, the
        // count is re-read; since 0x1 & 0x1a and 0x1 & 0x1c are zero, the label and the frame are
        // left untouched.
        if ((dirtyFlags & 0x1fL) != 0) {

                if ((dirtyFlags & 0x19L) != 0) {
                        LiveData viewDataAlertsCount = null;
                        if (viewData != null) {
                            // read viewData.alertsCount
                            viewDataAlertsCount = viewData.getAlertsCount();
                        }
                        // Registers slot 0 on whichever LiveData the current model returns, before
                        // reading its value. A null model clears the slot.
                        updateLiveDataRegistration(0, viewDataAlertsCount);

                        if (viewDataAlertsCount != null) {
                            // read viewData.alertsCount.getValue()
                            viewDataAlertsCountGetValue = (Integer) viewDataAlertsCount.getValue();
                        }
                        else {
                            viewDataAlertsCountGetValue = null;
                        }
                        // read viewData.alertsCount.getValue() == null
                        alertsCountMissing = viewDataAlertsCountGetValue == null;
                        // A value of 3 adds 0x80, and the text comes from the alerts_count plurals
                        // with quantity 3. A null value adds 0x100 instead, which selects the
                        // fallback string.
                        if ((dirtyFlags & 0x19L) != 0) {
                            if (alertsCountMissing) {
                                    dirtyFlags |= 0x100L;
                            }
                            else {
                                    dirtyFlags |= 0x80L;
                            }
                        }
                }
                else {
                        // These defaults are never written to a view, because each setter below
                        // checks the same mask as the branch that computes its value.
                        viewDataAlertsCountGetValue = null;
                        alertsCountMissing = false;
                }

                if ((dirtyFlags & 0x1aL) != 0) {
                        LiveData viewDataRangeLabel = null;
                        if (viewData != null) {
                            // read viewData.rangeLabel
                            viewDataRangeLabel = viewData.getRangeLabel();
                        }
                        updateLiveDataRegistration(1, viewDataRangeLabel);

                        if (viewDataRangeLabel != null) {
                            // read viewData.rangeLabel.getValue()
                            viewDataRangeLabelGetValue = (String) viewDataRangeLabel.getValue();
                        }
                        else {
                            viewDataRangeLabelGetValue = null;
                        }
                }
                else {
                        viewDataRangeLabelGetValue = null;
                }

                if ((dirtyFlags & 0x1cL) != 0) {
                        LiveData viewDataIsCustomRange = null;
                        if (viewData != null) {
                            // read viewData.isCustomRange
                            viewDataIsCustomRange = viewData.getIsCustomRange();
                        }
                        updateLiveDataRegistration(2, viewDataIsCustomRange);

                        // read viewData.isCustomRange.getValue()
                        boolean isCustomRange = ViewDataBinding.safeUnbox(viewDataIsCustomRange != null ? (Boolean) viewDataIsCustomRange.getValue() : null);
                        if ((dirtyFlags & 0x1cL) != 0) {
                            if (isCustomRange) {
                                    dirtyFlags |= 0x40L;
                            }
                            else {
                                    dirtyFlags |= 0x20L;
                            }
                        }
                        // safeUnbox turns a null LiveData or a null value into false, so the frame
                        // is GONE unless the value is exactly true.
                        customRangeVisibility = isCustomRange ? View.VISIBLE : View.GONE;
                }
                else {
                        // A placeholder only: setVisibility runs under the same 0x1c mask, so this
                        // 0 is never applied.
                        customRangeVisibility = 0;
                }
        }
        else {
                viewDataAlertsCountGetValue = null;
                viewDataRangeLabelGetValue = null;
                customRangeVisibility = 0;
                alertsCountMissing = false;
        }
        // the plural text is only built when a count is present
        String alertsCountText = (dirtyFlags & 0x80L) != 0 ? this.alertsButton.getResources().getQuantityString(R.plurals.alerts_count, viewDataAlertsCountGetValue.intValue(), viewDataAlertsCountGetValue) : null;
        // The plural text is guarded by 0x80, so intValue never runs on a null count. When the
        // count is missing, the button falls back to the alerts_button string.
        String alertsButtonText = (dirtyFlags & 0x19L) != 0 ? (alertsCountMissing ? this.alertsButton.getResources().getString(TextRes.alerts_button) : alertsCountText) : null;
        if ((dirtyFlags & 0x1cL) != 0) {
            this.customRangeFrame.setVisibility(customRangeVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.rangeText, viewDataRangeLabelGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.alertsButton, alertsButtonText);
        }
    }
}

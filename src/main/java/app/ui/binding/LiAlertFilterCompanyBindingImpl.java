/*
 * Keeps a company row in step with a CompanySelectionItem. setViewModel sets bit 0x2, a change in
 * the item's selected LiveData sets 0x1 through onFieldChange, and invalidateAll sets 0x4; each of
 * these schedules a pass. In that pass executeBindings copies and clears the bits, re-registers
 * the selected LiveData, and updates only the views whose mask matches. A click on the root goes
 * through a ClickCallback to onClick, which toggles the current item's selection.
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
import androidx.lifecycle.MutableLiveData;

import app.core.IdRes;
import app.dashboard.CompanySelectionItem;
import callback.ClickCallback;
import images.ImageBindings;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds a CompanySelectionItem to a company row. The row shows the logo and name, shows the
 * selection icon only while selected, and toggles selection when the root is clicked.
 */
public class LiAlertFilterCompanyBindingImpl extends LiAlertFilterCompanyBinding implements ClickCallback.ClickCallbackListener {

    /**
     * The row includes no other layouts, so mapBindings receives null for the includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These views are looked up by id and fill slots 4 to 8 of the bindings array. Slots 0 to
        // 3 hold the root and the views that carry bindings.
        sViewsWithIds.put(IdRes.leftGuideline, 4);
        sViewsWithIds.put(IdRes.middleGuideline, 5);
        sViewsWithIds.put(IdRes.topGuideline, 6);
        sViewsWithIds.put(IdRes.rightGuideline, 7);
        sViewsWithIds.put(IdRes.divider, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;
    // The base's views and item under the names this binding uses.
    private final AppCompatImageView headerIcon;
    private final AppCompatImageView selectedIcon;
    private final TextView headerTitle;
    /**
     * The model that onClick and executeBindings read; setViewModel keeps the base's mItem equal
     * to it.
     */
    private CompanySelectionItem mViewModel;
    // listeners
    @Nullable
    private final View.OnClickListener mClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    // ------------------------------------------------------------------------
    //
    // Constructor
    //

    public LiAlertFilterCompanyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, one more than the highest slot (8).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LiAlertFilterCompanyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field is observed: the selected LiveData, registered as id 0 in executeBindings.
        super(bindingComponent, root, 1
                , (AppCompatImageView) bindings[1]
                , (Guideline) bindings[6]
                , (Guideline) bindings[5]
                , (Guideline) bindings[4]
                , (Guideline) bindings[7]
                , (AppCompatImageView) bindings[3]
                , (TextView) bindings[2]
                , (View) bindings[8]
        );
        // Assigned after super, so these aliases refer to the same view objects as logo,
        // selectIcon and nameText.
        this.headerIcon = logo;
        this.selectedIcon = selectIcon;
        this.headerTitle = nameText;
        // The layout tags used to find these views are cleared once the views are mapped.
        this.headerIcon.setTag(null);
        this.selectedIcon.setTag(null);
        this.headerTitle.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener = new ClickCallback(this, 1);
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
            // Flag bits: 0x1 means selected changed, 0x2 means the model was replaced, and 0x4
            // means a full rebind.
            case 0: return onChangeViewModelSelected((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelSelected(MutableLiveData<Boolean> viewModelSelected, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Any other id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after any setViewModel call,
            // selected change or invalidateAll.
            if(mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Every mask in executeBindings (0x7, 0x6, 0x4) includes 0x4, so this bit refreshes
            // every view and reattaches the click listener.
            mDirtyFlags = 0x4L;
        }
        // Schedules a pass for a later frame instead of binding now.
        requestRebind();
    }

    // ------------------------------------------------------------------------
    //
    // Callbacks
    //

    @Override
    public final void onClick(int callbackVoidId, @SuppressWarnings("unused")          View callbackVoidView) {
        // Read once, so the null check and the call see the same model even if setViewModel runs
        // in between.
        CompanySelectionItem viewModel = mViewModel;
        // validate
        if (viewModel != null) {
            // Nothing here touches the views; the icon changes only when a later pass reads the
            // selected value.
            viewModel.toggleSelected();
        }
    }

    // ------------------------------------------------------------------------
    //
    // Binding Overrides
    //

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Starts as false, so unknown ids report not set.
        boolean variableSet = false;
        switch(variableId) {
            // 12 is the viewModel variable id. Any other id leaves the binding unchanged and
            // returns false.
            case 12 :
                // A value that is not a CompanySelectionItem throws ClassCastException here.
                setViewModel((CompanySelectionItem) value);
                variableSet = true;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CompanySelectionItem ViewModel) {
        // Sets bit 0x2, which refreshes logo, name and selection but does not reattach the click
        // listener.
        this.mViewModel = ViewModel;
        // Both fields point to the same item, but onClick and executeBindings read mViewModel, not
        // mItem.
        this.mItem = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies the property-change callbacks for id 12, the same id that setVariable accepts.
        notifyPropertyChanged(12);
        // Several setViewModel calls made before the next frame are bound together in one pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change arriving during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the pass binds a single model even if setViewModel runs in the meantime.
        CompanySelectionItem viewModel = mViewModel;
        String viewModelGetLogoUrl = null;
        String viewModelGetName = null;
        // Starts at 0 (View.VISIBLE), but it is recomputed whenever the 0x7 mask is hit and
        // written to the view only under that same mask.
        int viewModelSelectedViewVISIBLEViewGONE = 0;

        if((dirtyFlags & 0x7L) != 0) {
            MutableLiveData<Boolean> viewModelSelected = null;
            // Example: a selection change alone gives flags 0x1. 0x1 & 0x7 is non-zero, so
            // visibility is recomputed; 0x1 & 0x6 is 0, so the logo and name are neither read nor
            // written.
            if(viewModel != null) {
                // read viewModel.selected
                viewModelSelected = viewModel.getSelected();
            }
            // Registers again on each pass, so the observer follows whichever selected LiveData
            // the current model returns.
            updateLiveDataRegistration(0, viewModelSelected);
            // read viewModel.selected.getValue()
            boolean viewModelSelectedGetValue = safeUnbox(viewModelSelected != null ? viewModelSelected.getValue() : null);
            if((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= viewModelSelectedGetValue ? 0x10L : 0x8L;
            }
            // A null model or a null selected value unboxes to false, which gives View.GONE.
            viewModelSelectedViewVISIBLEViewGONE = viewModelSelectedGetValue ? View.VISIBLE : View.GONE;
            // Logo and name are read only when the model changed or on a full rebind, not on a
            // selection change alone.
            if((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                viewModelGetLogoUrl = viewModel.getLogoUrl();
                viewModelGetName = viewModel.getName();
            }
        }

        // Same 0x6 mask as the reads, so a null model passes a null URL and a null name on, while
        // a selection-only pass leaves both views as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageBindings.setImageUrl(this.headerIcon, viewModelGetLogoUrl);
            TextViewBindingAdapter.setText(this.headerTitle, viewModelGetName);
        }
        // Every bit that is ever set falls inside 0x7, so the icon's visibility is written on
        // every pass that has work.
        if ((dirtyFlags & 0x7L) != 0) {
            this.selectedIcon.setVisibility(viewModelSelectedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full rebind. onClick reads mViewModel when fired, so a new model
            // needs no new listener.
            this.mRootLayout.setOnClickListener(this.mClickListener);
        }
    }
}

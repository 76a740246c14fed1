/*
 * Connects a settings form's views to a SettingsViewModel. The constructor maps seventeen views
 * into slots and creates two selection callbacks, and setViewModel marks the binding dirty.
 * executeBindings then reads the view model's LiveData, registers it for observation, and pushes
 * items, selections and visibility into the views. Observed LiveData changes come back through
 * onFieldChange as single dirty bits, so the next pass re-reads only the matching group. Spinner
 * events travel the other way, from ItemSelectedCallback into onCallbackItemSelected and on to the
 * view model. All dirty-bit state is read and written under the binding's own lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callback.ItemSelectedCallback;
import app.core.IdRes;
import app.data.crash.BindingAdapters;
import app.data.crash.Callback;
import app.settings.SettingsItem;
import app.settings.SettingsTypes;
import app.settings.SettingsViewModel;

/**
 * Binds the settings form. Both spinners take their items and selection from the view model, and
 * selection events reach onCallbackItemSelected, told apart by source id.
 */
@SuppressWarnings("unchecked")
public class SettingsFormBindingImpl extends SettingsFormBinding
        implements ItemSelectedCallback.CallbackListener {
    /**
     * Null: the form includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds only the untagged views. The four tagged ones (middle divider, secondary label,
     * primary and tertiary spinners) take slots 1 to 4 in that order, matching the setTag(null)
     * calls in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views without bind expressions are found by id into fixed indices 5..16. Indices 1..4
        // are found by tag, and 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.toolbar, 5);
        sViewsWithIds.put(IdRes.guideline_end, 6);
        sViewsWithIds.put(IdRes.guideline_start, 7);
        sViewsWithIds.put(IdRes.guideline_center, 8);
        sViewsWithIds.put(IdRes.divider_top, 9);
        sViewsWithIds.put(IdRes.label_primary, 10);
        sViewsWithIds.put(IdRes.enable_switch, 11);
        sViewsWithIds.put(IdRes.divider_bottom, 12);
        sViewsWithIds.put(IdRes.label_tertiary, 13);
        sViewsWithIds.put(IdRes.switch_secondary, 14);
        sViewsWithIds.put(IdRes.divider_end, 15);
        sViewsWithIds.put(IdRes.label_end, 16);
    }
    /**
     * The CoordinatorLayout root from slot 0; it is kept only so its tag can be cleared.
     */
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mRoot;

    /**
     * Source id 2: attached to the tertiary spinner, so its events go to onTertiaryItemSelected.
     */
    private final Callback mSpinnerListener2;

    /**
     * Source id 1: attached to the primary spinner, so its events go to onPrimaryItemSelected.
     */
    private final Callback mSpinnerListener1;

    /**
     * Bits: 0x1 tertiary selection, 0x2 primary selection, 0x4 input value, 0x8 new view model,
     * 0x10 full refresh. Starting at -1 sets every bit, so the binding is pending from creation.
     */
    private long mDirtyFlags = -1L;

    public SettingsFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 17 slots: the root, four tagged views and twelve id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the corresponding SettingsFormBinding constructor parameter. Several
     * share a type (three Guidelines, four Views, four AppCompatTextViews, two SwitchCompats, two
     * Spinners), so a wrong index still compiles and swaps views.
     */
    private SettingsFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed LiveData slots (0..2), matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.Spinner) bindings[3]
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[14]
            , (android.view.View) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.Spinner) bindings[4]
            , (android.view.View) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        // Clears the tags that mapBindings used to find these views.
        this.spinnerPrimary.setTag(null);
        this.dividerMiddle.setTag(null);
        this.labelSecondary.setTag(null);
        // The root from slot 0 must be a CoordinatorLayout, or construction throws
        // ClassCastException.
        this.mRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mRoot.setTag(null);
        this.spinnerTertiary.setTag(null);
        setRootTag(root);
        // listeners
        mSpinnerListener2 = new ItemSelectedCallback(this, 2);
        // Both listeners are created once and reused; they are attached in executeBindings, not
        // here.
        mSpinnerListener1 = new ItemSelectedCallback(this, 1);
        // Replaces the initial -1 with just the full-refresh bit and schedules the first pass.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit. It belongs to every read mask (0x19, 0x1a, 0x1c,
                // 0x1f) and alone gates attaching the spinner callbacks.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including 0x10 from invalidateAll before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot n sets bit 1 << n. By registration, slot 0 holds the tertiary selection,
                // slot 1 the primary selection and slot 2 the input value, whatever the handler
                // names say.
                return onSpinnerItemsChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onSpinnerValueChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onSpinnerSelectionChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        // Unknown slot: the change is declined and no rebind follows.
        return false;
    }
    private boolean onSpinnerItemsChanged(androidx.lifecycle.MutableLiveData Spinner, int fieldId) {
        // Only fieldId 0 is accepted. Returning true asks the base class to schedule a rebind;
        // false leaves the event ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 matches only the 0x19 mask, so the next pass re-reads the tertiary
                    // items and selection and nothing else.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSpinnerValueChanged(androidx.lifecycle.MutableLiveData Spinner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 matches only the 0x1a mask, so only the primary spinner is
                    // refreshed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSpinnerSelectionChanged(androidx.lifecycle.MutableLiveData Spinner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 matches only the 0x1c mask, so only the input value and the three
                    // visibilities are redone.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy-and-clear under the lock, so changes arriving mid-pass schedule a new pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String IMPLTertiarySpinnerSelectionGet = null;
        androidx.lifecycle.LiveData<java.lang.String> IMPLTertiarySpinnerSelection = null;
        java.lang.String[] IMPLTertiarySpinnerItemsGet = null;
        SettingsItem IMPLInputValueGetSettingsGet = null;
        androidx.lifecycle.LiveData<SettingsItem> IMPLInputValue = null;
        java.lang.String IMPLPrimarySpinnerSelectionGet = null;
        int ViewGONEViewVISIBLE = 0;
        java.lang.String[] IMPLPrimarySpinnerItemsGet = null;
        androidx.lifecycle.LiveData<java.lang.String> IMPLPrimarySpinnerSelection = null;
        // Read once into a local, so every block in this pass uses the same view model even if
        // setViewModel runs meanwhile.
        app.settings.SettingsViewModel viewModel = mViewModel;

        // Example: after setViewModel on a bound form, dirtyFlags is 0x8. That passes 0x19, 0x1a
        // and 0x1c, so all three groups are re-read and re-registered, but it misses 0x10, so
        // listeners are not re-attached.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = full refresh | new view model (0x8) | tertiary selection (0x1).
            if ((dirtyFlags & 0x19L) != 0) {

                    // With no view model, the items, the selection LiveData and its value all stay
                    // null, and they are still passed on to the spinner.
                    if (viewModel != null) {
                        // read viewModel.tertiarySpinnerSelection()
                        IMPLTertiarySpinnerSelection = viewModel.getTertiarySelection();
                        // read viewModel.tertiarySpinnerItems()
                        IMPLTertiarySpinnerItemsGet = viewModel.getTertiaryItems();
                    }
                    // Null unregisters any earlier LiveData in slot 0.
                    updateLiveDataRegistration(0, IMPLTertiarySpinnerSelection);

                    // getValue returns the LiveData's current value, which is itself null if
                    // nothing has been set yet.
                    if (IMPLTertiarySpinnerSelection != null) {
                        // read viewModel.tertiarySpinnerSelection().get()
                        IMPLTertiarySpinnerSelectionGet = IMPLTertiarySpinnerSelection.getValue();
                    }
            }
            // 0x1a = full refresh | new view model | primary selection (0x2). The item arrays are
            // read here but never observed, so a change to the items alone does not rebind.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.primarySpinnerSelection()
                        IMPLPrimarySpinnerSelection = viewModel.getPrimarySelection();
                        // read viewModel.primarySpinnerItems()
                        IMPLPrimarySpinnerItemsGet = viewModel.getPrimaryItems();
                    }
                    // Slot 1 is the primary selection; a later change to it comes back through
                    // onFieldChange case 1 as bit 0x2.
                    updateLiveDataRegistration(1, IMPLPrimarySpinnerSelection);

                    if (IMPLPrimarySpinnerSelection != null) {
                        // read viewModel.primarySpinnerSelection().get()
                        IMPLPrimarySpinnerSelectionGet = IMPLPrimarySpinnerSelection.getValue();
                    }
            }
            // 0x1c = full refresh | new view model | input value (0x4).
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inputValue()
                        IMPLInputValue = viewModel.getInputValue();
                    }
                    // Slot 2 holds this LiveData. A change to it returns as bit 0x4 and re-runs
                    // only this block and the visibility update.
                    updateLiveDataRegistration(2, IMPLInputValue);
                    

                    if (IMPLInputValue != null) {
                        // read viewModel.inputValue().get()
                        IMPLInputValueGetSettingsGet = IMPLInputValue.getValue();
                    }

                    // read viewModel.inputValue().get().type
                    SettingsTypes.SettingsType IMPLInputValueGetSettingsTypeKTypeGet = null;
                    // read viewModel.inputValue().get().type == SettingsType.SPINNER
                    boolean IMPLInputValueGetSettingsTypeKTypeSPINNER = false;



                        // A null input value or a null type compares unequal to SPINNER, so the
                        // views stay VISIBLE.
                        if (IMPLInputValueGetSettingsGet != null) {
                            // read viewModel.inputValue().get().type
                            IMPLInputValueGetSettingsTypeKTypeGet = IMPLInputValueGetSettingsGet.getType();
                        }
                        // read viewModel.inputValue().get().type == SettingsType.SPINNER
                        IMPLInputValueGetSettingsTypeKTypeSPINNER = (IMPLInputValueGetSettingsTypeKTypeGet) == (SettingsTypes.SettingsType.SPINNER);
                    if((dirtyFlags & 0x1cL) != 0) {
                        if(IMPLInputValueGetSettingsTypeKTypeSPINNER) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                        // read viewModel.inputValue().get().type == SettingsType.SPINNER ? View.GONE : View.VISIBLE
                        ViewGONEViewVISIBLE = ((IMPLInputValueGetSettingsTypeKTypeSPINNER) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            // A SPINNER-type input hides the primary spinner, the middle divider and the secondary
            // label. Any other type shows them.
            this.spinnerPrimary.setVisibility(ViewGONEViewVISIBLE);
            this.dividerMiddle.setVisibility(ViewGONEViewVISIBLE);
            this.labelSecondary.setVisibility(ViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x10L) != 0) {

                // Attached only on a full refresh. The listeners read mViewModel when the event
                // fires, so a new view model needs no re-attach.
                BindingAdapters.setOnItemSelectedListener(this.spinnerPrimary, mSpinnerListener1);
                BindingAdapters.setOnItemSelectedListener(this.spinnerTertiary, mSpinnerListener2);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                // Runs only when a 0x1a bit is set. Items and selection are passed together, and
                // both are null when there is no view model.
                BindingAdapters.setSpinnerItems(this.spinnerPrimary, IMPLPrimarySpinnerItemsGet, IMPLPrimarySpinnerSelectionGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

                // The same call for the tertiary spinner under mask 0x19; a change to the primary
                // selection alone skips it.
                BindingAdapters.setSpinnerItems(this.spinnerTertiary, IMPLTertiarySpinnerItemsGet, IMPLTertiarySpinnerSelectionGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onCallbackItemSelected(int sourceId , int position, Object data) {
        // localize variables for thread safety
        // viewModel
        app.settings.SettingsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no view model, the selection is dropped. Position and data are passed on unchanged.
        switch(sourceId) {
            // Source id 2 is the tertiary listener.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Forwards the raw position and data from the callback; no mapping to items
                    // happens here.
                    viewModel.onTertiaryItemSelected(position, data);
                }
                break;
            }
            // Source id 1 is the primary listener; any other id falls through the switch and is
            // ignored.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onPrimaryItemSelected(position, data);
                }
                break;
            }
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 12 is the only accepted variable id. Other ids return false.
        if (12 == variableId) {
            // The value must be a SettingsViewModel or null; any other type throws
            // ClassCastException here.
            setViewModel((app.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(SettingsViewModel ViewModel) {
        // 0x8 reruns all three read blocks but not the callback attachment, which stays valid
        // across view models.
        this.mViewModel = ViewModel;
        // The bit is ORed in, so bits already pending from LiveData changes are kept and one pass
        // handles them all.
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners registered on this binding that variable 12 changed.
        notifyPropertyChanged(12);
        // Schedules executeBindings, where the 0x8 bit is consumed.
        super.requestRebind();
    }

}

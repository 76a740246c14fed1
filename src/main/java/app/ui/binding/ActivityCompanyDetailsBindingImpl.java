/*
 * Connects the company details views to a CompanyViewModel and keeps them current. setViewModel,
 * the onChange handlers and invalidateAll only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes those bits and re-reads only the LiveData fields whose masks they
 * hit. It then re-registers the observers for those fields and writes only the views they affect.
 * The included toolbar binding in mBanner receives the same lifecycle owner, invalidations and
 * pending checks, and it is flushed at the end of every pass; clicks on mButton reach onClick
 * through mCallback and go to the current view model.
 */
package app.ui.binding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.telrarel.downdetector.company.details.TimeSelectionButtons;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.companydetail.CompanyViewModel;
import app.core.IdRes;
import com.telrarel.downdetector.R;
import callback.ClickCallback;

/**
 * Binds the company details screen to a CompanyViewModel. Dirty bits are 0x1 for the slot 0
 * LiveData, 0x2 for slot 1, 0x4 for the included banner, 0x8 for slot 3, 0x10 when the view model
 * is set and 0x20 for a full invalidate. Bits 0x40 and up only record a branch taken within one
 * pass.
 */
public class ActivityCompanyDetailsBindingImpl extends ActivityCompanyDetailsBinding implements ClickCallback.ClickCallbackListener {

    /**
     * Shared by every instance. Only the static block writes them, and it runs before the first
     * constructor reads them through mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 41 binding slots. Slot 0 is the root, and it hosts the included toolbar layout
        // at slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(41);
        // The three arrays are parallel: the include name, its slot and its layout resource sit at
        // the same index. Adding an include means extending all three arrays and the 41 slot count
        // together.
        sIncludes.setIncludes(0, new String[]{"include_company_details_toolbar"}, new int[]{9}, new int[]{R.layout.include_company_details_toolbar});
        // Views found by id take slots 10 to 40. Slots 1 to 8 are found by tag, because those are
        // the views the expressions write to.
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the index where mapBindings stores its view. The constructor's casts
        // read the same indexes, so a renumbered slot has to change in both places.
        sViewsWithIds.put(IdRes.nestedScrollView, 10);
        sViewsWithIds.put(IdRes.contentLayout, 11);
        sViewsWithIds.put(IdRes.guidelineEnd, 12);
        sViewsWithIds.put(IdRes.guidelineMiddle, 13);
        sViewsWithIds.put(IdRes.guidelineStart, 14);
        sViewsWithIds.put(IdRes.barrier, 15);
        sViewsWithIds.put(IdRes.rowOneText, 16);
        sViewsWithIds.put(IdRes.rowOneFrame, 17);
        sViewsWithIds.put(IdRes.rowOneDivider, 18);
        sViewsWithIds.put(IdRes.rowTwoText, 19);
        sViewsWithIds.put(IdRes.rowTwoFrame, 20);
        sViewsWithIds.put(IdRes.rowTwoDivider, 21);
        sViewsWithIds.put(IdRes.rowThreeText, 22);
        sViewsWithIds.put(IdRes.rowThreeFrame, 23);
        sViewsWithIds.put(IdRes.rowThreeDivider, 24);
        sViewsWithIds.put(IdRes.rowFourText, 25);
        sViewsWithIds.put(IdRes.rowFourFrame, 26);
        sViewsWithIds.put(IdRes.rowFourDivider, 27);
        sViewsWithIds.put(IdRes.rowFiveText, 28);
        sViewsWithIds.put(IdRes.rowFiveFrame, 29);
        sViewsWithIds.put(IdRes.rowFiveDivider, 30);
        sViewsWithIds.put(IdRes.rowSixText, 31);
        sViewsWithIds.put(IdRes.rowSixFrame, 32);
        sViewsWithIds.put(IdRes.rowSixDivider, 33);
        sViewsWithIds.put(IdRes.rowSevenText, 34);
        sViewsWithIds.put(IdRes.rowSevenFrame, 35);
        sViewsWithIds.put(IdRes.rowSevenDivider, 36);
        sViewsWithIds.put(IdRes.rowEightText, 37);
        sViewsWithIds.put(IdRes.rowEightFrame, 38);
        sViewsWithIds.put(IdRes.rowEightDivider, 39);
        // Slot 40 is the last index of the 41-entry array, so a further id needs a larger count
        // both here and in the mapBindings call.
        sViewsWithIds.put(IdRes.contentGroup, 40);
    }


    // views
    private final CoordinatorLayout mRoot;
    // listeners
    private final android.view.View.OnClickListener mCallback;

    // runtime flags
    private long mDirtyFlags = -1L;


    public ActivityCompanyDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and fills a 41-entry array indexed by the slot
        // numbers above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast picks the slot for its parameter position: slot 0 is the root, 1 to 8 are the
     * tagged views, 9 is the banner binding and 10 to 40 are the id views. A cast to the wrong
     * type throws ClassCastException here, during construction.
     */
    private ActivityCompanyDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, one for each case handled in onFieldChange.
        super(bindingComponent, root, 4
            , (Guideline) bindings[14]
            , (Guideline) bindings[13]
            , (Guideline) bindings[12]
            , (FrameLayout) bindings[35]
            , (AppCompatTextView) bindings[34]
            , (FrameLayout) bindings[38]
            , (AppCompatTextView) bindings[37]
            , (ConstraintLayout) bindings[11]
            , (TextView) bindings[4]
            , (View) bindings[5]
            , (ImageView) bindings[3]
            , (View) bindings[18]
            , (View) bindings[21]
            , (View) bindings[24]
            , (View) bindings[27]
            , (View) bindings[30]
            , (View) bindings[33]
            , (View) bindings[36]
            , (View) bindings[39]
            , (View) bindings[1]
            , (Group) bindings[40]
            , (TimeSelectionButtons) bindings[2]
            , (FrameLayout) bindings[20]
            , (AppCompatTextView) bindings[19]
            , (AppCompatTextView) bindings[6]
            , (FrameLayout) bindings[23]
            , (AppCompatTextView) bindings[22]
            , (FrameLayout) bindings[26]
            , (AppCompatTextView) bindings[25]
            , (FrameLayout) bindings[29]
            , (AppCompatTextView) bindings[28]
            , (FrameLayout) bindings[7]
            , (Button) bindings[8]
            , (FrameLayout) bindings[17]
            , (AppCompatTextView) bindings[16]
            , (NestedScrollView) bindings[10]
            , (CompanyBaseBinding) bindings[9]
            , (Barrier) bindings[15]
            , (FrameLayout) bindings[32]
            , (AppCompatTextView) bindings[31]
            );
        // Clears the tags mapBindings used to locate these views, so the tags no longer hold
        // binding markers.
        this.mTitleText.setTag(null);
        this.mDividerOne.setTag(null);
        this.mIconImage.setTag(null);
        this.mDividerTen.setTag(null);
        this.mTimeButtons.setTag(null);
        this.mTextFour.setTag(null);
        this.mRoot = (CoordinatorLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mFrameEight.setTag(null);
        this.mButton.setTag(null);
        // Registers the included toolbar binding so that its changes reach onChangeBanner.
        setContainedBinding(mBanner);
        // Tags the root with this binding only after the marker tags above are cleared.
        setRootTag(root);
        // listeners
        mCallback = new ClickCallback(this, 1);
        // Replaces the initial -1L with only the full-invalidate bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags. Every writer here takes the lock on this object, and
        // executeBindings reads and clears the flags under it.
        synchronized(this) {
            // Assigns rather than ORs. Bit 0x20 is part of every mask in executeBindings, so every
            // view is rewritten.
            mDirtyFlags = 0x20L;
        }
        // The included binding holds its own dirty state and has to be invalidated separately.
        mBanner.invalidateAll();
        // requestRebind schedules executeBindings rather than running it, so several invalidations
        // made before the next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads this layout's flags under its lock and asks the banner only after releasing that
        // lock, so the two bindings' locks are never held at once.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings still pending in the included layout also count as pending here.
        if (mBanner.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 is in no mask in executeBindings. The banner is brought up to date by
     * executeBindingsOn at the end of every pass.
     */
    private boolean onChangeBanner(CompanyBaseBinding Banner, int fieldId) {
        // fieldId 0 means the banner's own observed state changed. Any other id returns false and
        // schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 1, which executeBindings registers to indicatorTitle. Bit 0x2 falls only in the
     * 0x32 mask, so only the title, mDividerOne, mIconImage and mDividerTen are rewritten.
     */
    private boolean onChangeTitle(LiveData<SpannableStringBuilder> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 3, which is registered to isLoggedIn. Bit 0x8 falls only in the 0x38 mask,
     * which touches mTimeButtons and mTextFour.
     */
    private boolean onChangeHeader(LiveData<Boolean> Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 0, which executeBindings registers to hasIndicators. For example, when
     * hasIndicators turns true this sets 0x1. Since 0x1 & 0x31 is non-zero while 0x1 & 0x32 and
     * 0x1 & 0x38 are zero, only mFrameEight changes on the next pass.
     */
    private boolean onChangeLoading(LiveData<Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Maps observable slots to dirty bits: 0 to 0x1, 1 to 0x2, 2 to 0x4 and 3 to 0x8. fieldId 0 is
     * a change of the observed value itself, and returning true schedules a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each cast relies on the slot holding the type registered for it: slots 0, 1 and 3 hold
        // LiveData and slot 2 holds the banner binding.
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeTitle((LiveData<SpannableStringBuilder>) object, fieldId);
            case 2 :
                return onChangeBanner((CompanyBaseBinding) object, fieldId);
            case 3 :
                return onChangeHeader((LiveData<Boolean>) object, fieldId);
        }
        // An unknown slot returns false, so no rebind is scheduled for it.
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Gives the included binding the same owner, so its LiveData observers start and stop
        // together with this screen's.
        super.setLifecycleOwner(lifecycleOwner);
        this.mBanner.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 12 is the id of the view model variable. Any other id returns false, so the caller knows
        // this layout has no such variable.
        if (12 == variableId) {
            // A value of the wrong type throws ClassCastException here; it is not ignored.
            setViewModel((CompanyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CompanyViewModel ViewModel) {
        // The field is written outside the lock. executeBindings and onClick each copy it into a
        // local once, so each of them works with a single model for its whole run.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every LiveData mask, so a new view model re-reads and re-registers
            // all three LiveData fields.
            mDirtyFlags |= 0x10L;
        }
        // Reports the change under the same id 12 that setVariable accepts, so property-change
        // listeners on this binding are told of it.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void onClick(int callbackId, android.view.View callbackArg) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        CompanyViewModel viewModel = mViewModel;

        // The field is read once into a local, so the null check and the call see the same object
        // even if setViewModel runs in between.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // callbackId is not consulted. mCallback is the only callback and was created with id 1,
        // so every click ends up here.
        if (viewModelJavaLangObjectNull) {
            viewModel.onButtonClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock. Changes that arrive during binding set fresh
        // bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, after the flags are taken. A setViewModel that arrives during the pass sets
        // 0x10 again, so the next pass binds the newer model.
        CompanyViewModel viewModel = mViewModel;
        // Every path below assigns these locals, including the else branch that sets all the
        // defaults, so the writes further down always have a value to use.
        SpannableStringBuilder viewModelIndicatorTitleGetValue;
        int indicatorTitleHiddenVisibility;
        int indicatorTitleVisibility;
        int isLoggedInHiddenVisibility;
        int hasIndicatorsVisibility;
        int isLoggedInVisibility;

        // 0x3b is every bit except the banner's 0x4. Only the banner changing skips all LiveData
        // reads.
        if ((dirtyFlags & 0x3bL) != 0) {

                // 0x31 combines slot 0 (0x1), a new view model (0x10) and a full invalidate
                // (0x20).
                if ((dirtyFlags & 0x31L) != 0) {
                        LiveData viewModelHasIndicators = null;
                        if (viewModel != null) {
                            // read viewModel.hasIndicators
                            viewModelHasIndicators = viewModel.getHasIndicators();
                        }
                        // A null LiveData drops the old observer, and a new one replaces it. Slot
                        // 0 therefore always follows the current view model's hasIndicators.
                        updateLiveDataRegistration(0, viewModelHasIndicators);

                        // read viewModel.hasIndicators.getValue()
                        boolean hasIndicators = ViewDataBinding.safeUnbox(viewModelHasIndicators != null ? (Boolean) viewModelHasIndicators.getValue() : null);
                        if ((dirtyFlags & 0x31L) != 0) {
                            if (hasIndicators) {
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                            }
                        }
                        // safeUnbox turns a null view model, LiveData or value into false, so the
                        // row is GONE until a true value arrives.
                        hasIndicatorsVisibility = hasIndicators ? View.VISIBLE : View.GONE;
                }
                else {
                        // 0 is View.VISIBLE, but this default is never written. The write below is
                        // guarded by the same 0x31 mask.
                        hasIndicatorsVisibility = 0;
                }

                // 0x32 is slot 1 (0x2) plus 0x10 and 0x20, so the title is re-read when its
                // LiveData fires, when the model changes or when everything is invalidated.
                if ((dirtyFlags & 0x32L) != 0) {
                        LiveData viewModelIndicatorTitle = null;
                        if (viewModel != null) {
                            // read viewModel.indicatorTitle
                            viewModelIndicatorTitle = viewModel.getIndicatorTitle();
                        }
                        // Slot 1 matches the 0x2 bit set by onChangeTitle. Passing null when there
                        // is no model removes the old observer.
                        updateLiveDataRegistration(1, viewModelIndicatorTitle);

                        if (viewModelIndicatorTitle != null) {
                            // read viewModel.indicatorTitle.getValue()
                            viewModelIndicatorTitleGetValue = (SpannableStringBuilder) viewModelIndicatorTitle.getValue();
                        }
                        else {
                            viewModelIndicatorTitleGetValue = null;
                        }
                        // A null title, including a missing view model, hides the title, divider
                        // and icon.
                        boolean hasIndicatorTitle = viewModelIndicatorTitleGetValue != null;
                        if ((dirtyFlags & 0x32L) != 0) {
                            if (hasIndicatorTitle) {
                                    dirtyFlags |= 0x2000L;
                                    dirtyFlags |= 0x8000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000L;
                                    dirtyFlags |= 0x4000L;
                            }
                        }
                        // These two visibilities are always opposite: one view takes the place of
                        // the other.
                        indicatorTitleHiddenVisibility = hasIndicatorTitle ? View.GONE : View.VISIBLE;
                        // Example: a non-null title gives VISIBLE here and GONE for the hidden
                        // value; a null title gives GONE here and VISIBLE for the hidden value.
                        indicatorTitleVisibility = hasIndicatorTitle ? View.VISIBLE : View.GONE;
                }
                else {
                        // Defaults for a pass that does not touch the title. They are never
                        // written, because the write below needs the same 0x32 bits.
                        indicatorTitleHiddenVisibility = 0;
                        viewModelIndicatorTitleGetValue = null;
                        indicatorTitleVisibility = 0;
                }

                // 0x38 is slot 3 (0x8) plus 0x10 and 0x20.
                if ((dirtyFlags & 0x38L) != 0) {
                        LiveData viewModelIsLoggedIn = null;
                        // A missing view model leaves this null, and safeUnbox below turns that
                        // into false, which counts as logged out.
                        if (viewModel != null) {
                            // read viewModel.isLoggedIn
                            viewModelIsLoggedIn = viewModel.getIsLoggedIn();
                        }
                        // Slot 3, which matches the 0x8 bit set by onChangeHeader.
                        updateLiveDataRegistration(3, viewModelIsLoggedIn);

                        // read viewModel.isLoggedIn.getValue()
                        boolean isLoggedIn = ViewDataBinding.safeUnbox(viewModelIsLoggedIn != null ? (Boolean) viewModelIsLoggedIn.getValue() : null);
                        if ((dirtyFlags & 0x38L) != 0) {
                            if (isLoggedIn) {
                                    dirtyFlags |= 0x200L;
                                    dirtyFlags |= 0x800L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                                    dirtyFlags |= 0x400L;
                            }
                        }
                        // Logged in shows the time buttons and hides mTextFour. Logged out does
                        // the reverse.
                        isLoggedInHiddenVisibility = isLoggedIn ? View.GONE : View.VISIBLE;
                        // Example: isLoggedIn false, or no view model at all, gives mTimeButtons
                        // GONE and mTextFour VISIBLE.
                        isLoggedInVisibility = isLoggedIn ? View.VISIBLE : View.GONE;
                }
                else {
                        isLoggedInVisibility = 0;
                        isLoggedInHiddenVisibility = 0;
                }
        }
        else {
                // Reached only when the banner bit is the only one set, for example dirtyFlags
                // 0x4. Every guarded write below is then skipped and only the banner is flushed.
                isLoggedInVisibility = 0;
                indicatorTitleHiddenVisibility = 0;
                hasIndicatorsVisibility = 0;
                isLoggedInHiddenVisibility = 0;
                viewModelIndicatorTitleGetValue = null;
                indicatorTitleVisibility = 0;
        }
        // The text is set even when it is null, so an old title does not stay visible after the
        // value is cleared.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.mTitleText, viewModelIndicatorTitleGetValue);
            // The title, the first divider and the icon share one visibility, so they appear and
            // disappear together.
            this.mTitleText.setVisibility(indicatorTitleVisibility);
            this.mDividerOne.setVisibility(indicatorTitleVisibility);
            this.mIconImage.setVisibility(indicatorTitleVisibility);
            // mDividerTen takes the opposite value, so after each write either it or the title
            // group is visible, never both.
            this.mDividerTen.setVisibility(indicatorTitleHiddenVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Both views are written in the same block, so they never show a mix of an old and a
            // new login state.
            this.mTimeButtons.setVisibility(isLoggedInVisibility);
            this.mTextFour.setVisibility(isLoggedInHiddenVisibility);
        }
        // mFrameEight is the only view tied to slot 0, so a pass with 0x1 alone writes nothing
        // else before the banner flush.
        if ((dirtyFlags & 0x31L) != 0) {
            this.mFrameEight.setVisibility(hasIndicatorsVisibility);
        }
        // The listener is attached only on a full invalidate. It reads mViewModel at click time,
        // so a new view model does not require attaching it again.
        if ((dirtyFlags & 0x20L) != 0) {
            this.mButton.setOnClickListener(mCallback);
        }
        // Set on a new view model or a full invalidate, so the banner always observes the same
        // model as this screen.
        if ((dirtyFlags & 0x30L) != 0) {
            // Example: setViewModel sets 0x10. Because 0x10 & 0x30 is non-zero, the new model
            // reaches the banner in the same pass. Because 0x10 & 0x20 is zero, the click listener
            // stays as it was attached.
            this.mBanner.setCompany(viewModel);
        }
        // Runs every pass, which flushes any pending banner work together with this layout.
        ViewDataBinding.executeBindingsOn(mBanner);
    }
}

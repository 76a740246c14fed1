/*
 * Binds the company detail toolbar to a CompanyViewModel. It covers the title, the subtitle's
 * text, background colour and visibility, the favourite icon, and the visibility of the action
 * button and its background, and routes back, favourite and action clicks. Each LiveData getter of
 * the model is observed in its own slot 0 to 5, and a change sets the dirty bit that selects which
 * views executeBindings refreshes. The included banner binding is slot 6 and is asked to run its
 * own bindings at the end of every pass. setViewModel raises 0x80, which re-reads and re-registers
 * every LiveData, while 0x100 marks the initial bind that attaches the click listeners. A
 * lifecycle owner must be set for the LiveData to be observed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ServiceDetailBinding extends CompanyBaseBinding implements callback.ClickCallback.ClickCallbackListener  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots. The view at index 1, the toolbar container, holds an include whose binding
        // goes into slot 8, and the divider found by id goes into slot 9.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[] {"include_speedtest_app_banner"},
            new int[] {8},
            new int[] {com.telrarel.downdetector.R.layout.include_speedtest_app_banner});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.core.IdRes.divider, 9);
    }
    // The views under the names this binding uses (the base names them by slot).
    private final com.google.android.material.appbar.AppBarLayout mAppBar;
    private final android.widget.ImageView mBackButton;
    private final android.widget.ImageView mFavoriteButton;
    private final android.widget.ImageView mActionButton;
    private final android.view.View mActionBackground;
    private final SpeedtestBannerBaseBinding mSpeedtestBanner;
    private final android.widget.TextView mSubtitleText;
    private final android.widget.TextView mTitleText;
    private final androidx.constraintlayout.widget.ConstraintLayout mToolbar;
    private app.companydetail.CompanyViewModel mViewModel;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public ServiceDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten matches the slot indices 0 to 9 cast in the private constructor.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ServiceDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Local field count 7 matches slots 0 to 6 handled in onFieldChange.
        super(bindingComponent, root, 7
            , (com.google.android.material.appbar.AppBarLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[5]
            , (SpeedtestBannerBaseBinding) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mAppBar = appBar;
        this.mBackButton = icon;
        this.mFavoriteButton = icon2;
        this.mActionButton = icon3;
        this.mActionBackground = divider2;
        this.mSpeedtestBanner = mBanner;
        this.mSubtitleText = label;
        this.mTitleText = value;
        this.mToolbar = container;
        // Clears the tags on the mapped views. setContainedBinding makes the banner's rebind
        // requests go through this binding.
        this.mAppBar.setTag(null);
        this.mBackButton.setTag(null);
        this.mFavoriteButton.setTag(null);
        this.mActionButton.setTag(null);
        this.mActionBackground.setTag(null);
        setContainedBinding(this.mSpeedtestBanner);
        this.mSubtitleText.setTag(null);
        this.mTitleText.setTag(null);
        this.mToolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new callback.ClickCallback(this, 3);
        mCallback1 = new callback.ClickCallback(this, 1);
        mCallback2 = new callback.ClickCallback(this, 2);
        // Sets 0x100. Every mask in executeBindings includes that bit, so the first pass reads
        // every LiveData and attaches the listeners.
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observed slot. Each handler turns slot n into dirty bit 1 << n; for
        // example, slot 3 gives 0x8. Returning true tells ViewDataBinding that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisibility((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData) object, fieldId);
            case 2 :
                return onChangeViewModelStatusFlag((androidx.lifecycle.LiveData) object, fieldId);
            case 3 :
                return onChangeViewModelTextColor((androidx.lifecycle.LiveData) object, fieldId);
            case 4 :
                return onChangeViewModelIcon((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5 :
                return onChangeViewModelSubtitle((androidx.lifecycle.LiveData) object, fieldId);
            case 6 :
                return onChangeBanner((SpeedtestBannerBaseBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds getSubtitleHidden, so bit 0x1 refreshes subtitle visibility.
     */
    private boolean onChangeViewModelVisibility(androidx.lifecycle.LiveData ViewModel, int fieldId) {
        // Field id 0 is the whole-value change a LiveData reports. Any other id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds getSubtitle, so bit 0x2 re-reads and sets the subtitle text.
     */
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds getActionVisible, so bit 0x4 refreshes the visibility of the action button and
     * its background.
     */
    private boolean onChangeViewModelStatusFlag(androidx.lifecycle.LiveData ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds getHasProblem, so bit 0x8 refreshes the subtitle background colour.
     */
    private boolean onChangeViewModelTextColor(androidx.lifecycle.LiveData ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds getIsFavorite, so bit 0x10 swaps the favourite drawable.
     */
    private boolean onChangeViewModelIcon(androidx.lifecycle.MutableLiveData ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds getTitle, so bit 0x20 resets the title text.
     */
    private boolean onChangeViewModelSubtitle(androidx.lifecycle.LiveData ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is in none of the masks in executeBindings. The next pass clears it and asks the
     * banner to run its own bindings at the end.
     */
    private boolean onChangeBanner(SpeedtestBannerBaseBinding Banner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner set here is what slots 0 to 5 observe against. Forwarding it lets the banner
        // observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mSpeedtestBanner.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 12 is the view model. Any other id returns false.
        if (12 == variableId) {
            setViewModel((app.companydetail.CompanyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCompany(@Nullable app.companydetail.CompanyViewModel company) {
        setViewModel(company);
    }

    public void setViewModel(@Nullable app.companydetail.CompanyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Both fields hold the same model: onClick and executeBindings read mViewModel, and
        // mCompany is kept in step with it.
        this.mCompany = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in every LiveData mask, so the next pass drops the old model's observers
            // and registers the new model's.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Each case copies mViewModel to a local before the null check, so a concurrent
        // setViewModel cannot null it between the check and the call. With no model, a click does
        // nothing.
        switch(sourceId) {
            case 1: {
                app.companydetail.CompanyViewModel ViewModel = mViewModel;
                boolean ViewModelJavaLangObjectNull = false;

                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {

                    ViewModel.onBackClicked();
                }
                break;
            }
            case 2: {
                app.companydetail.CompanyViewModel ViewModel = mViewModel;
                boolean ViewModelJavaLangObjectNull = false;

                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {

                    ViewModel.onFavoriteClicked();
                }
                break;
            }
            case 3: {
                app.companydetail.CompanyViewModel ViewModel = mViewModel;
                boolean ViewModelJavaLangObjectNull = false;

                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {

                    ViewModel.onActionClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes arriving during this pass set bits for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the model or a LiveData is null, and safeUnbox turns a null
        // Boolean into false. A null model therefore gives a visible subtitle, a hidden action,
        // the normal status colour and the off favourite icon.
        int viewModelGetTextColor = 0;
        java.lang.String viewModelGetTitle = null;
        java.lang.Boolean statusFlagGetValue = null;
        java.lang.Boolean viewModelGetVisibility = null;
        java.lang.String viewModelGetSubtitle = null;
        boolean viewModelGetVisibilityJavaLangBooleanViewGONEViewVISIBLE = false;
        java.lang.Boolean viewModelZGetValue = null;
        android.graphics.drawable.Drawable viewModelZHJavaLangObjectNullViewModelZGetValueViewModelZGetValueActionsDetailsImageCloseActionsDetailsImageOpen = null;
        java.lang.Boolean viewModelGetIsProblemGetValue = null;
        int viewModelGetTextColorComAndroidWidgetViewViewVISIBLEViewGONE = 0;
        int viewModelGetVisibilityJavaLangBooleanViewGONEViewVISIBLEViewGONEViewVISIBLE = 0;

        app.companydetail.CompanyViewModel viewModel = (mViewModel);
        // 0x1bf is bits 0 to 5 plus 0x80 and 0x100. If only 0x40 is set, every LiveData step is
        // skipped.
        if ((dirtyFlags & 0x1bfL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {
                // With a null model, null is registered, which removes any observer slot 0 held
                // before.
                androidx.lifecycle.LiveData subtitleHiddenData = (viewModel != null) ? viewModel.getSubtitleHidden() : null;
                updateLiveDataRegistration(0, subtitleHiddenData);
                if (subtitleHiddenData != null) {
                    viewModelGetVisibility = (java.lang.Boolean) subtitleHiddenData.getValue();
                }
                viewModelGetVisibilityJavaLangBooleanViewGONEViewVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetVisibility);
                // The branch bits 0x200 and 0x400 are written to the local copy only; mDirtyFlags
                // is not changed.
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelGetVisibilityJavaLangBooleanViewGONEViewVISIBLE) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // True means hidden, so true maps to GONE and false or null maps to VISIBLE.
                viewModelGetVisibilityJavaLangBooleanViewGONEViewVISIBLEViewGONEViewVISIBLE = ((viewModelGetVisibilityJavaLangBooleanViewGONEViewVISIBLE) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x182L) != 0) {
                androidx.lifecycle.LiveData subtitleData = (viewModel != null) ? viewModel.getSubtitle() : null;
                updateLiveDataRegistration(1, subtitleData);
                if (subtitleData != null) {
                    viewModelGetSubtitle = (java.lang.String) subtitleData.getValue();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                androidx.lifecycle.LiveData actionVisibleData = (viewModel != null) ? viewModel.getActionVisible() : null;
                updateLiveDataRegistration(2, actionVisibleData);
                if (actionVisibleData != null) {
                    viewModelGetIsProblemGetValue = (java.lang.Boolean) actionVisibleData.getValue();
                }
                if((dirtyFlags & 0x184L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetIsProblemGetValue)) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // The reverse rule: true shows the action button, and false or null hides it with
                // GONE.
                viewModelGetTextColorComAndroidWidgetViewViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetIsProblemGetValue)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x188L) != 0) {
                androidx.lifecycle.LiveData hasProblemData = (viewModel != null) ? viewModel.getHasProblem() : null;
                updateLiveDataRegistration(3, hasProblemData);
                if (hasProblemData != null) {
                    statusFlagGetValue = (java.lang.Boolean) hasProblemData.getValue();
                }
                if((dirtyFlags & 0x188L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(statusFlagGetValue)) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // For example, hasProblem true picks status_problem, and false or null picks
                // status_normal. The colour is resolved against the subtitle view's context.
                viewModelGetTextColor = androidx.databinding.ViewDataBinding.getColorFromResource(this.mSubtitleText, androidx.databinding.ViewDataBinding.safeUnbox(statusFlagGetValue) ? app.core.ColorRes.status_problem : app.core.ColorRes.status_normal);
            }
            if ((dirtyFlags & 0x190L) != 0) {
                androidx.lifecycle.LiveData isFavoriteData = (viewModel != null) ? viewModel.getIsFavorite() : null;
                updateLiveDataRegistration(4, isFavoriteData);
                if (isFavoriteData != null) {
                    viewModelZGetValue = (java.lang.Boolean) isFavoriteData.getValue();
                }
                if((dirtyFlags & 0x190L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelZGetValue)) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // AppCompatResources loads the drawable, including vector drawables on older
                // platform versions. True picks ic_favorite_on, and false or null picks
                // ic_favorite_off.
                viewModelZHJavaLangObjectNullViewModelZGetValueViewModelZGetValueActionsDetailsImageCloseActionsDetailsImageOpen = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mFavoriteButton.getContext(), androidx.databinding.ViewDataBinding.safeUnbox(viewModelZGetValue) ? app.core.DrawableRes.ic_favorite_on : app.core.DrawableRes.ic_favorite_off);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                androidx.lifecycle.LiveData titleData = (viewModel != null) ? viewModel.getTitle() : null;
                updateLiveDataRegistration(5, titleData);
                if (titleData != null) {
                    viewModelGetTitle = (java.lang.String) titleData.getValue();
                }
            }
        }
        // Listeners are attached only on the initial bind. They read mViewModel at click time, so
        // a new model needs no reattachment.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mBackButton.setOnClickListener(mCallback1);
            this.mFavoriteButton.setOnClickListener(mCallback2);
            this.mActionButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mFavoriteButton, viewModelZHJavaLangObjectNullViewModelZGetValueViewModelZGetValueActionsDetailsImageCloseActionsDetailsImageOpen);
        }
        // The button and its background share one visibility value, so they appear and vanish
        // together.
        if ((dirtyFlags & 0x184L) != 0) {

            this.mActionButton.setVisibility(viewModelGetTextColorComAndroidWidgetViewViewVISIBLEViewGONE);
            this.mActionBackground.setVisibility(viewModelGetTextColorComAndroidWidgetViewViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // The resolved colour is wrapped as a drawable and set as the subtitle's background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mSubtitleText, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetTextColor));
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mSubtitleText, viewModelGetSubtitle);
        }
        // For example, when subtitleHidden emits true, slot 0 sets 0x1; 0x1 & 0x181 is non-zero,
        // so the subtitle turns GONE while the title and icons are left alone.
        if ((dirtyFlags & 0x181L) != 0) {

            this.mSubtitleText.setVisibility(viewModelGetVisibilityJavaLangBooleanViewGONEViewVISIBLEViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleText, viewModelGetTitle);
        }
        // Asks the included banner to run its own pending bindings within the same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.mSpeedtestBanner);
    }
    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if either this binding or the included banner has any.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mSpeedtestBanner.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x100 replaces other pending bits, but every view update still runs
            // because each mask includes 0x100. The banner is invalidated too, so both re-bind
            // fully.
            mDirtyFlags = 0x100L;
        }
        mSpeedtestBanner.invalidateAll();
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.subtitleHidden
        flag 1 (0x2L): viewModel.subtitle
        flag 2 (0x4L): viewModel.actionVisible
        flag 3 (0x8L): viewModel.hasProblem
        flag 4 (0x10L): viewModel.isFavorite
        flag 5 (0x20L): viewModel.title
        flag 6 (0x40L): speedtest banner
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): initial bind
        flags 9 to 16: branch results of the conditions above
    flag mapping end*/
}

/*
 * Binds a side navigation drawer, made of one header include and ten item includes, to a
 * HomeViewModel. A LiveData<Boolean> picks which items are visible, and item clicks call view
 * model methods. setViewModel, invalidateAll and onFieldChange OR bits into mDirtyFlags under the
 * object lock and request a rebind. executeBindings then takes and clears those bits, updates only
 * the views they cover and runs each include's own bindings. Listeners are built once in the
 * constructor, each with a number that onClick switches on. Lifecycle owner, invalidation and
 * pending-binding checks are passed through to every include.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import callback.ClickCallback;
import com.telrarel.downdetector.R;
import app.core.TextRes;
import home.HomeViewModel;

@SuppressWarnings("unchecked")
public class SideNavDrawerBinding extends SideNavContentBinding
        implements ClickCallback.ClickCallbackListener {
    /**
     * Describes the included layouts for mapBindings. There are 12 view slots, and slot 0, the
     * root, carries eleven includes whose bindings land at indexes 1 to 11: a header layout first,
     * then ten item layouts.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Passed as null to mapBindings, so no id-to-index map for extra views is supplied.
     */
    private static final SparseIntArray sViewsWithIds = null; 

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(12);
        INCLUDES.setIncludes(0, new String[] {"side_nav_header", "side_nav_content_item", "side_nav_content_item", "side_nav_content_item", "side_nav_content_item", "side_nav_content_item", "side_nav_content_item", "side_nav_content_item", "side_nav_content_item", "side_nav_content_item", "side_nav_content_item"},
                new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
                new int[] {R.layout.side_nav_header, R.layout.side_nav_content_item, R.layout.side_nav_content_item, R.layout.side_nav_content_item, R.layout.side_nav_content_item, R.layout.side_nav_content_item, R.layout.side_nav_content_item, R.layout.side_nav_content_item, R.layout.side_nav_content_item, R.layout.side_nav_content_item, R.layout.side_nav_content_item});
    }
    /**
     * Root LinearLayout, taken from slot 0 of the mapped bindings.
     */
    private final android.widget.LinearLayout mRoot;
    // The view model under the name this binding uses (the base holds it as viewModel).
    private HomeViewModel mViewModel;
    /**
     * One click listener per nav item, each created once in the constructor with this binding and
     * a number. That number is the case onClick runs, so mCallback4, set on navHome, leads to
     * onHomeClick.
     */
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback7;
    
    /**
     * Pending work as bits, guarded by synchronized(this). 0x2000 means everything (set by
     * invalidateAll), 0x1000 a new view model, 0x20 a liveStatus change, and 0x1 to 0x800 the
     * field-change handlers. It starts at -1 (all bits set) until the constructor's invalidateAll
     * replaces it with 0x2000.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root with INCLUDES and returns the 12-slot array that the private
     * constructor unpacks.
     */
    public SideNavDrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, sViewsWithIds));
    }
    private SideNavDrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 holds the header binding and slots 2 to 11 hold the item bindings. The casts hand
        // them to the base constructor in its parameter order, not in slot order.
        super(bindingComponent, root, 12
            , (app.ui.binding.TeamSpinnerBinding) bindings[1]
            , (app.ui.binding.SideNavItemBinding) bindings[5]
            , (app.ui.binding.SideNavItemBinding) bindings[3]
            , (app.ui.binding.SideNavItemBinding) bindings[4]
            , (app.ui.binding.SideNavItemBinding) bindings[9]
            , (app.ui.binding.SideNavItemBinding) bindings[11]
            , (app.ui.binding.SideNavItemBinding) bindings[6]
            , (app.ui.binding.SideNavItemBinding) bindings[10]
            , (app.ui.binding.SideNavItemBinding) bindings[2]
            , (app.ui.binding.SideNavItemBinding) bindings[7]
            , (app.ui.binding.SideNavItemBinding) bindings[8]
            );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        // Clears the tag left on the root view after mapping.
        this.mRoot.setTag(null);
        // Registers each include as a child of this binding so that rebind requests from an
        // include are routed through this one.
        setContainedBinding(this.includeHeader);
        setContainedBinding(this.navHome);
        setContainedBinding(this.navSettings);
        setContainedBinding(this.navSupport);
        setContainedBinding(this.navAbout);
        setContainedBinding(this.navRate);
        setContainedBinding(this.navShare);
        setContainedBinding(this.navFeedback);
        setContainedBinding(this.navLegal);
        setContainedBinding(this.navLogout);
        setContainedBinding(this.navHelp);
        // Associates the root view with this binding so the binding can be found from the view
        // later.
        setRootTag(root);
        // listeners
        mCallback4 = new ClickCallback(this, 4);
        mCallback8 = new ClickCallback(this, 8);
        mCallback9 = new ClickCallback(this, 9);
        mCallback5 = new ClickCallback(this, 5);
        mCallback6 = new ClickCallback(this, 6);
        mCallback2 = new ClickCallback(this, 2);
        mCallback3 = new ClickCallback(this, 3);
        mCallback10 = new ClickCallback(this, 10);
        mCallback1 = new ClickCallback(this, 1);
        mCallback7 = new ClickCallback(this, 7);
        // Runs last, so the first executeBindings sees 0x2000 and sets every title, listener and
        // visibility, plus the header's view model.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2000 alone passes all three masks that
                // executeBindings tests (0x3020, 0x3000, 0x2000), so any other pending bit is
                // already covered.
                mDirtyFlags = 8192;
        }
        // Each include is invalidated too, so the executeBindingsOn calls at the end of
        // executeBindings rebuild them fully.
        includeHeader.invalidateAll();
        navLegal.invalidateAll();
        navSettings.invalidateAll();
        navSupport.invalidateAll();
        navHome.invalidateAll();
        navShare.invalidateAll();
        navLogout.invalidateAll();
        navHelp.invalidateAll();
        navAbout.invalidateAll();
        navFeedback.invalidateAll();
        navRate.invalidateAll();
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each include gets the same owner. LiveData is observed only once an owner is set, both
        // in the includes and for liveStatus here.
        super.setLifecycleOwner(lifecycleOwner);
        this.includeHeader.setLifecycleOwner(lifecycleOwner);
        this.navLegal.setLifecycleOwner(lifecycleOwner);
        this.navSettings.setLifecycleOwner(lifecycleOwner);
        this.navSupport.setLifecycleOwner(lifecycleOwner);
        this.navHome.setLifecycleOwner(lifecycleOwner);
        this.navShare.setLifecycleOwner(lifecycleOwner);
        this.navLogout.setLifecycleOwner(lifecycleOwner);
        this.navHelp.setLifecycleOwner(lifecycleOwner);
        this.navAbout.setLifecycleOwner(lifecycleOwner);
        this.navFeedback.setLifecycleOwner(lifecycleOwner);
        this.navRate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit or any include reports pending work. The
        // include checks run outside the lock and stop at the first true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeHeader.hasPendingBindings()) {
            return true;
        }
        if (navLegal.hasPendingBindings()) {
            return true;
        }
        if (navSettings.hasPendingBindings()) {
            return true;
        }
        if (navSupport.hasPendingBindings()) {
            return true;
        }
        if (navHome.hasPendingBindings()) {
            return true;
        }
        if (navShare.hasPendingBindings()) {
            return true;
        }
        if (navLogout.hasPendingBindings()) {
            return true;
        }
        if (navHelp.hasPendingBindings()) {
            return true;
        }
        if (navAbout.hasPendingBindings()) {
            return true;
        }
        if (navFeedback.hasPendingBindings()) {
            return true;
        }
        if (navRate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed object changes. localFieldId is the slot it was registered
        // under, for example 5 for liveStatus via updateLiveDataRegistration(5, ...) in
        // executeBindings. An unknown slot returns false, which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onItemEnabledChanged((app.ui.binding.SideNavItemBinding) object, fieldId);
            case 1 :
                return onItemTitleChanged((app.ui.binding.SideNavItemBinding) object, fieldId);
            case 2 :
                return onItemSummaryChanged((app.ui.binding.SideNavItemBinding) object, fieldId);
            case 3 :
                return onItemSubtitleChanged((app.ui.binding.SideNavItemBinding) object, fieldId);
            case 4 :
                return onHeaderChanged((app.ui.binding.TeamSpinnerBinding) object, fieldId);
            case 5 :
                return onLiveStatusChanged((androidx.lifecycle.LiveData) object, fieldId);
            case 6 :
                return onItemIconChanged((app.ui.binding.SideNavItemBinding) object, fieldId);
            case 7 :
                return onItemColorChanged((app.ui.binding.SideNavItemBinding) object, fieldId);
            case 8 :
                return onItemHintChanged((app.ui.binding.SideNavItemBinding) object, fieldId);
            case 9 :
                return onItemVisibilityChanged((app.ui.binding.SideNavItemBinding) object, fieldId);
            case 10 :
                return onItemValueChanged((app.ui.binding.SideNavItemBinding) object, fieldId);
            case 11 :
                return onItemBadgeChanged((app.ui.binding.SideNavItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onItemEnabledChanged(SideNavItemBinding SideNavItem, int fieldId) {
        // fieldId 0 stands for a change of the whole object. Only then is bit 0x1 set and true
        // returned, so a rebind follows. The handlers below follow the same pattern, each with its
        // own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onItemTitleChanged(SideNavItemBinding SideNavItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onItemSummaryChanged(SideNavItemBinding SideNavItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onItemSubtitleChanged(SideNavItemBinding SideNavItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets bit 0x10.
     */
    private boolean onHeaderChanged(TeamSpinnerBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 is liveStatus. Its bit 0x20 lies inside the 0x3020 mask, so a new value re-reads
     * liveStatus and redoes the item visibilities.
     */
    private boolean onLiveStatusChanged(androidx.lifecycle.LiveData<Boolean> LiveStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onItemIconChanged(SideNavItemBinding SideNavItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onItemColorChanged(SideNavItemBinding SideNavItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onItemHintChanged(SideNavItemBinding SideNavItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onItemVisibilityChanged(SideNavItemBinding SideNavItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onItemValueChanged(SideNavItemBinding SideNavItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onItemBadgeChanged(SideNavItemBinding SideNavItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them in one locked step. A change arriving during this
        // pass sets fresh bits and requests its own rebind instead of being folded into this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean liveStatusGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxLiveStatusGetViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxLiveStatusGetViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> liveStatus = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxLiveStatusGet = false;
        // Read once, so the whole pass uses one view model even if setViewModel runs meanwhile.
        HomeViewModel viewModel = mViewModel;

        // 0x3020 is full invalidate (0x2000), new view model (0x1000) and liveStatus change
        // (0x20). Any of these means the boolean must be read again.
        if ((dirtyFlags & 0x3020L) != 0) {


                if (viewModel != null) {
                    // read viewModel.liveStatus
                    liveStatus = viewModel.getLiveStatus();
                }
                // Called even when liveStatus is null, so slot 5 tracks the current LiveData,
                // including having none after a null view model.
                updateLiveDataRegistration(5, liveStatus);
                

                if (liveStatus != null) {
                    // read viewModel.liveStatus.get()
                    liveStatusGet = liveStatus.getValue();
                }
            // safeUnbox maps null to false, so a missing view model, a null LiveData or an unset
            // value all give the false layout.
            androidxDatabindingViewDataBindingSafeUnboxLiveStatusGet = ViewDataBinding.safeUnbox(liveStatusGet);
            // These bits go into the local snapshot only and record which branch was taken.
            // mDirtyFlags is not touched.
            if((dirtyFlags & 0x3020L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxLiveStatusGet) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                } else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveStatus.get()) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxLiveStatusGetViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxLiveStatusGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveStatus.get()) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxLiveStatusGetViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxLiveStatusGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3020L) != 0) {

            // With true, the header, home, rate, share and help are shown and support, about,
            // feedback, legal and logout are hidden. False or null does the reverse, since the two
            // ints are always opposites. navSettings keeps its own visibility.
            this.includeHeader.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxLiveStatusGetViewVISIBLEViewGONE);
            this.navHome.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxLiveStatusGetViewVISIBLEViewGONE);
            this.navSupport.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxLiveStatusGetViewGONEViewVISIBLE);
            this.navAbout.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxLiveStatusGetViewGONEViewVISIBLE);
            this.navRate.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxLiveStatusGetViewVISIBLEViewGONE);
            this.navShare.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxLiveStatusGetViewVISIBLEViewGONE);
            this.navFeedback.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxLiveStatusGetViewGONEViewVISIBLE);
            this.navLegal.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxLiveStatusGetViewGONEViewVISIBLE);
            this.navLogout.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxLiveStatusGetViewGONEViewVISIBLE);
            this.navHelp.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxLiveStatusGetViewVISIBLEViewGONE);
        }
        // The header gets the view model on a full invalidate or a new view model, but not on a
        // liveStatus change alone.
        if ((dirtyFlags & 0x3000L) != 0) {

                this.includeHeader.setViewModel(viewModel);
        }
        // Titles and listeners do not depend on the view model, so they are set only on a full
        // invalidate (0x2000).
        if ((dirtyFlags & 0x2000L) != 0) {

                // Strings are read from the root view's resources each time this branch runs.
                // navAbout is the only item also given a subtitle.
                this.navHome.setTitle(getRoot().getResources().getString(TextRes.nav_home));
                this.navHome.setClickListener(mCallback4);
                this.navSettings.setTitle(getRoot().getResources().getString(TextRes.nav_settings));
                this.navSettings.setClickListener(mCallback2);
                this.navSupport.setTitle(getRoot().getResources().getString(TextRes.nav_support));
                this.navSupport.setClickListener(mCallback3);
                this.navAbout.setClickListener(mCallback8);
                this.navAbout.setSubtitle(getRoot().getResources().getString(TextRes.nav_about_summary));
                this.navAbout.setTitle(getRoot().getResources().getString(TextRes.nav_about));
                this.navRate.setClickListener(mCallback10);
                this.navRate.setTitle(getRoot().getResources().getString(TextRes.nav_rate));
                this.navShare.setTitle(getRoot().getResources().getString(TextRes.nav_share));
                this.navShare.setClickListener(mCallback5);
                this.navFeedback.setTitle(getRoot().getResources().getString(TextRes.nav_feedback));
                this.navFeedback.setClickListener(mCallback9);
                this.navLegal.setClickListener(mCallback1);
                this.navLegal.setTitle(getRoot().getResources().getString(TextRes.nav_legal));
                this.navLogout.setTitle(getRoot().getResources().getString(TextRes.nav_logout));
                this.navLogout.setClickListener(mCallback6);
                this.navHelp.setClickListener(mCallback7);
                this.navHelp.setTitle(getRoot().getResources().getString(TextRes.nav_help));
        }
        // Runs each include's pending bindings right away, after the values above were pushed into
        // them, so one pass updates parent and includes together.
        ViewDataBinding.executeBindingsOn(includeHeader);
        ViewDataBinding.executeBindingsOn(navLegal);
        ViewDataBinding.executeBindingsOn(navSettings);
        ViewDataBinding.executeBindingsOn(navSupport);
        ViewDataBinding.executeBindingsOn(navHome);
        ViewDataBinding.executeBindingsOn(navShare);
        ViewDataBinding.executeBindingsOn(navLogout);
        ViewDataBinding.executeBindingsOn(navHelp);
        ViewDataBinding.executeBindingsOn(navAbout);
        ViewDataBinding.executeBindingsOn(navFeedback);
        ViewDataBinding.executeBindingsOn(navRate);
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , View callbackView) {
        // localize variables for thread safety
        // viewModel
        HomeViewModel viewModel = mViewModel;
        // context of the root view
        android.content.Context viewModelGetContext = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel was read once into a local, and with no view model a click does nothing. Each
        // case matches the number given to one listener; for example, 6 is navLogout's mCallback6.
        switch(sourceId) {
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onHomeClick();
                }
                break;
            }
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onAboutClick();
                }
                break;
            }
            case 9: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onFeedbackClick();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onShareClick();
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Logout is the only action handed a Context, taken from the drawer's root
                    // view.
                    viewModelGetContext = getRoot().getContext();


                    viewModel.onLogoutClick(viewModelGetContext);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSettingsClick();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSupportClick();
                }
                break;
            }
            case 10: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRateClick();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onLegalClick();
                }
                break;
            }
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onHelpClick();
                }
                break;
            }
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is accepted and cast to HomeViewModel, so a non-null value of
        // another type throws ClassCastException. Any other id returns false.
        if (12 == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Property 12 is the same id that setVariable accepts.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

}

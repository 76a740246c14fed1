/*
 * Drives the header from a HomeViewModel. setViewModel, LiveData changes reported through
 * onFieldChange, and invalidateAll each set bits in mDirtyFlags and schedule a pass.
 * executeBindings copies and clears those bits, re-registers the clear-visible and search-text
 * LiveData, and writes the clear icon's visibility and the search text; on a full rebind it also
 * attaches the click listeners and the inverse text watcher. Clicks reach onClick by ClickCallback
 * id, and search edits flow back through mNameListener. The banner binding is invalidated, flushed
 * and given the lifecycle owner together with this one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.AppBarLayout;
import home.HomeViewModel;
import app.core.IdRes;
import com.telrarel.downdetector.R;
import app.data.crash.DefaultLiveData;
import callback.ClickCallback;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds the header: title and icon clicks, clear-icon visibility, two-way search text through
 * getSearchText, and the included speed-test banner.
 */
public class IncludeAppbarBindingImpl extends IncludeAppbarBinding implements ClickCallback.ClickCallbackListener {

    /**
     * Static, so the include and id tables are built once and shared by every instance.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 11 matches the binding count passed to mapBindings. The banner layout is included inside
        // index 0, and its binding lands at index 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Tells mapBindings to treat the banner layout included under the root (slot 0) as a
        // nested binding stored in slot 6, which the constructor casts to
        // SpeedtestBannerBaseBinding.
        sIncludes.setIncludes(0
            , new String[] {"include_speedtest_app_banner"}
            , new int[] {6}
            , new int[] {R.layout.include_speedtest_app_banner});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.container, 7);
        sViewsWithIds.put(IdRes.icon, 8);
        sViewsWithIds.put(IdRes.background, 9);
        // Index 0 is the app bar, which is also the root. Indices 1-5 are menuButton, search,
        // clearIcon, cancelButton and title, and 7-10 are found by id.
        sViewsWithIds.put(IdRes.group, 10);
    }
    /**
     * Built once in the constructor and attached only on a full rebind, so the same listener
     * objects stay on the views for the whole life of the binding.
     */
    private final View.OnClickListener mOnClickCallback;
    private final View.OnClickListener mOnClickCallback2;
    private final View.OnClickListener mOnClickCallback3;
    private final View.OnClickListener mOnClickCallback4;
    // listeners
    // writes the edited search text back into the view model
    private InverseBindingListener mNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs after each edit of the search field and reads the field's current text as a
            // String.
            final String searchText = TextViewBindingAdapter.getTextString(search);
            // Read once; when no view model is set, the edit is not written anywhere.
            final HomeViewModel viewViewModel = viewModel;
            if (viewViewModel != null) {
                final MutableLiveData searchTextLiveData = viewViewModel.getSearchText();
                if (searchTextLiveData != null) {
                    // LiveData.setValue must run on the main thread, which is where text watchers
                    // fire. The new value triggers onChangeSearchText and a pass that writes the
                    // same text back into the field.
                    searchTextLiveData.setValue(searchText);
                }
            }
        }
    };

    // bits 0x1-0x4: observed fields, 0x8: view model, 0x10: full rebind
    private long mDirtyFlags = -1L;

    public IncludeAppbarBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        // mapBindings fills the array from the view tree before the private constructor casts each
        // slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private IncludeAppbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: 0 is getClearVisible, 1 getSearchText and 2 the banner.
        super(bindingComponent, root, 3
                , (AppBarLayout) bindings[0]
                , (View) bindings[9]
                , (TextView) bindings[5]
                , (ImageView) bindings[8]
                , (ImageView) bindings[4]
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (EditText) bindings[2]
                , (Group) bindings[10]
                , (SpeedtestBannerBaseBinding) bindings[6]
                , (ConstraintLayout) bindings[7]
        );
        // Only views found by layout tag have their tags cleared; the id-mapped views in slots 7
        // to 10 keep theirs.
        this.appBar.setTag(null);
        this.title.setTag(null);
        this.cancelButton.setTag(null);
        this.menuButton.setTag(null);
        this.clearIcon.setTag(null);
        this.search.setTag(null);
        // Registers the banner as a child binding so its pending work is tracked with this one.
        setContainedBinding(this.speedtestBanner);
        setRootTag(root);
        // Callback ids map to handlers in onInternalClick: 4 is title, 3 cancelButton, 2 clearIcon
        // and 1 menuButton. The callback field-name suffixes do not follow the ids.
        this.mOnClickCallback = new ClickCallback(this, 4);
        this.mOnClickCallback2 = new ClickCallback(this, 2);
        this.mOnClickCallback3 = new ClickCallback(this, 3);
        this.mOnClickCallback4 = new ClickCallback(this, 1);
        // Sets 0x10 and invalidates the banner, so the first pass attaches the listeners and reads
        // both LiveData values; those reads give null while no view model is set.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as having pending bindings while the included banner does.
        if (speedtestBanner.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed. 0x10 lies in every mask that executeBindings tests (0x1b, 0x19,
            // 0x1a and 0x10), so this one bit refreshes everything.
            mDirtyFlags = 16L;
        }
        // A full rebind also reaches the banner.
        speedtestBanner.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 1 match the ids passed to updateLiveDataRegistration in executeBindings; any
        // other slot is ignored and returns false.
        switch (localFieldId) {
            case 0: {
                return onChangeClearVisible((MutableLiveData) object, fieldId);
            }
            case 1: {
                return onChangeSearchText((DefaultLiveData) object, fieldId);
            }
            case 2: {
                return onChangeSpeedtestBanner((SpeedtestBannerBaseBinding) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeSpeedtestBanner(SpeedtestBannerBaseBinding banner, int id) {
        // The banner's own bindings run at the end of every executeBindings() pass, whatever this bit says.
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            // Sets 0x4, which schedules a pass; that pass flushes the banner through
            // executeBindingsOn.
            mDirtyFlags |= 4L;
        }
        return true;
    }
    private boolean onChangeClearVisible(MutableLiveData liveData, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x1 is in mask 0x19, so the next pass re-reads only the clear visibility.
            mDirtyFlags |= 1L;
        }
        return true;
    }
    private boolean onChangeSearchText(DefaultLiveData liveData, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x2 is in mask 0x1a, so the next pass re-reads the search text and writes it to
            // the field without touching the clear visibility.
            mDirtyFlags |= 2L;
        }
        return true;
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // super re-attaches this binding's LiveData observers to the new owner.
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the banner's LiveData observers use the same lifecycle.
        speedtestBanner.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 12 is the viewModel id. A value that is not a HomeViewModel throws ClassCastException,
        // and any other id returns false.
        if (12 == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setViewModel(HomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is in both 0x19 and 0x1a, so a new view model re-reads clear visibility and
            // search text.
            mDirtyFlags |= 8L;
        }
        // Notifies the property-change callbacks registered on this binding for id 12.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public final void onClick(final int sourceId, final View view) {
        // Each case drops the click when no view model is set.
        switch (sourceId) {
            case 1: {
                final HomeViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onMenuClick();
                }
                break;
            }
            case 2: {
                final HomeViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onClearClick();
                }
                break;
            }
            case 3: {
                final HomeViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onCancelClick();
                }
                break;
            }
            case 4: {
                final HomeViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onTitleClick();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses the same view model even if setViewModel runs at the
        // same time.
        final HomeViewModel viewModel = this.viewModel;
        // Stays 0 (View.VISIBLE) unless the clear-visible value reads as false. A null value
        // counts as false and gives 8 (View.GONE).
        int clearIconVisibility = 0;
        String searchText;
        // 0x1b is full rebind | view model | fields 0 and 1.
        if ((dirtyFlags & 0x1bL) != 0) {
            // 0x19 is full rebind | view model | field 0.
            long clearDirtyFlags = dirtyFlags & 0x19L;
            // Example: after setViewModel alone the flags are 0x8. 0x8 & 0x19 is 0x8, so the
            // clear-visible LiveData is fetched; 0x8 & 0x10 is 0, so the listeners are left alone.
            if (clearDirtyFlags != 0) {
                LiveData clearVisibleLiveData;
                if (viewModel != null) {
                    clearVisibleLiveData = viewModel.getClearVisible();
                } else {
                    clearVisibleLiveData = null;
                }
                // Replaces the observer in slot 0 with one on the current LiveData, or drops it
                // when null, so a replaced view model's old LiveData no longer updates this
                // header.
                updateLiveDataRegistration(0, clearVisibleLiveData);
                // With no view model the LiveData is null too, which also ends in false and a
                // hidden icon.
                boolean clearVisible = ViewDataBinding.safeUnbox(clearVisibleLiveData != null ? (Boolean) clearVisibleLiveData.getValue() : null);
                if (clearDirtyFlags != 0) {
                    dirtyFlags |= clearVisible ? 64L : 32L;
                }
                if (!clearVisible) {
                    clearIconVisibility = 8;
                }
            }
            // 0x1a is full rebind | view model | field 1.
            if ((dirtyFlags & 0x1aL) != 0) {
                DefaultLiveData searchTextLiveData;
                if (viewModel != null) {
                    searchTextLiveData = viewModel.getSearchText();
                } else {
                    searchTextLiveData = null;
                }
                // Slot 1 follows the search-text LiveData the same way, so its changes arrive as
                // bit 0x2.
                updateLiveDataRegistration(1, searchTextLiveData);
                if (searchTextLiveData != null) {
                    // The raw value is cast to String; a null value is passed on to setText
                    // unchanged.
                    searchText = (String) searchTextLiveData.getValue();
                } else {
                    searchText = null;
                }
            } else {
                searchText = null;
            }
        } else {
            searchText = null;
        }
        // Listeners and the text watcher never change, so they are set only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            this.title.setOnClickListener(this.mOnClickCallback);
            this.cancelButton.setOnClickListener(this.mOnClickCallback3);
            this.menuButton.setOnClickListener(this.mOnClickCallback4);
            this.clearIcon.setOnClickListener(this.mOnClickCallback2);
            // Only the inverse listener is passed; the other hooks are null.
            TextViewBindingAdapter.setTextWatcher(this.search, null, null, null, mNameListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Guarded by the same 0x19 mask as the read, so the visibility written here is always
            // the value just computed.
            this.clearIcon.setVisibility(clearIconVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The text written here may be the very text that mNameListener just sent up;
            // TextViewBindingAdapter.setText skips the write when the contents are unchanged, so
            // an edit is not written back over itself.
            TextViewBindingAdapter.setText(this.search, searchText);
        }
        // Runs on every pass, regardless of the flags, so the banner's pending changes are applied
        // together with this layout.
        ViewDataBinding.executeBindingsOn(speedtestBanner);
    }
}

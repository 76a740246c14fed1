/*
 * Binds a progress-and-list layout to a CompanyTweetsViewModel and keeps a count label, a progress
 * bar and an empty-text view in step with four LiveData values. Each LiveData is registered in its
 * own observed slot. When one changes, onFieldChange sets that slot's dirty bit and the library
 * schedules executeBindings. setViewModel marks 0x10 and invalidateAll marks 0x20, and either bit
 * makes executeBindings re-read all four values. executeBindings takes and clears the flags under
 * the lock, computes values only for dirty groups and writes each view under the same mask. Clicks
 * on the empty text go to the model's onEmptyTextClick.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickCallback;
import app.core.IdRes;
import app.core.TextRes;
import app.tweets.CompanyTweetsViewModel;
import app.data.crash.BindingAdapters;

public class ProgressListBinding extends ListBaseBinding implements ClickCallback.ClickCallbackListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the list is found by id (slot 4). Slots 1 to 3 (the count label, progress bar and
        // empty text) are found by their binding tags.
        sViewsWithIds.put(IdRes.list, 4);
    }
    // views
    private final ConstraintLayout mRootLayout;
    private final TextView mCountView;
    private final View.OnClickListener mClickListener;

    // bits 0x1-0x8: observed LiveData fields, 0x10: view model, 0x20: full rebind
    private long mDirtyFlags = -1L;

    public ProgressListBinding(final DataBindingComponent bindingComponent,
            final View root) {
        // 5 covers indices 0 to 4: the root, count label, progress bar, empty text and list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProgressListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed slots. These match local field ids 0-3 in onFieldChange and the
        // registration indices in executeBindings().
        super(bindingComponent, root, 4
                , (ProgressBar) bindings[2]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[3]
        );
        this.progressBar.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mCountView = (TextView) bindings[1];
        this.mCountView.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        this.mClickListener = new ClickCallback(this, 1);
        // mDirtyFlags starts at -1, with every bit set. This call narrows it to 0x20, the
        // full-rebind bit, so the first executeBindings() pass writes every view.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any pending bit, including the full-rebind bit, means executeBindings() still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 alone is enough, since it is part of every mask in executeBindings; all views
            // are rewritten and the empty-text listener is attached.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot matches the updateLiveDataRegistration index in executeBindings(): 0 is getCount, 1
        // getStatus, 2 getProgressVisible and 3 getEmptyTextVisible. Each handler sets one bit
        // (0x1, 0x2, 0x4 or 0x8) and returns true only for field id 0.
        switch (localFieldId) {
            case 0: {
                return onChangeVisible((LiveData<Integer>) object, fieldId);
            }
            case 1: {
                return onChangeStatus((MutableLiveData<Integer>) object, fieldId);
            }
            case 2: {
                return onChangeCount((MutableLiveData<Boolean>) object, fieldId);
            }
            case 3: {
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }
    /**
     * Serves slot 0, the count LiveData. LiveData changes arrive with field id 0; any other id is
     * ignored and returns false.
     */
    private boolean onChangeVisible(LiveData<Integer> liveData, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }
    /**
     * Serves slot 1, the status LiveData; bit 0x2 reruns only the status block.
     */
    private boolean onChangeStatus(MutableLiveData<Integer> liveData, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }
    /**
     * Serves slot 2, the progress LiveData; bit 0x4 reruns only the progress block.
     */
    private boolean onChangeCount(MutableLiveData<Boolean> liveData, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        return true;
    }
    /**
     * Serves slot 3, the empty-text-visible LiveData; bit 0x8 reruns only the empty-text
     * visibility block.
     */
    private boolean onChangeLoading(LiveData<Boolean> liveData, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        return true;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((CompanyTweetsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setViewModel(CompanyTweetsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 is in every mask checked in executeBindings(), so a new view model re-reads all four LiveData
            // and re-registers each slot.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public final void onClick(final int sourceId, final View view) {
        // Read once, so the null check and the call see the same model.
        final CompanyTweetsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onEmptyTextClick();
        }
    }
    @Override
    protected void executeBindings() {
        // Stays true unless the status value is null, and decides the count label's visibility.
        boolean statusHasValue = true;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the flags are taken. A model set during this pass marks 0x10 again, so a
        // later pass picks it up.
        final CompanyTweetsViewModel viewModel = this.viewModel;
        String emptyTextString;
        Integer statusValue;
        int countViewVisibility;
        int progressBarVisibility;
        int emptyTextVisibility;

        // 0x3f joins every trigger bit. When none is set, the else branch leaves placeholders that
        // no write below uses.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 means count changed, new model or full rebind. Example: a count change alone
            // gives flags 0x1, which passes this mask but fails 0x32, 0x34 and 0x38, so only the
            // empty text's string is rewritten.
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData countValue;
                if (viewModel != null) {
                    countValue = viewModel.getCount();
                } else {
                    countValue = null;
                }
                // Passing null when there is no model drops whatever slot 0 observed before, so an
                // old model's LiveData stops triggering passes.
                updateLiveDataRegistration(0, countValue);
                Integer countGetValue = countValue != null ? (Integer) countValue.getValue() : null;
                // The count is passed as the format argument even when it or the model is null.
                emptyTextString = emptyText.getResources().getString(TextRes.count_format, countGetValue);
            } else {
                emptyTextString = null;
            }

            long statusDirtyFlags = dirtyFlags & 0x32L;
            if (statusDirtyFlags != 0) {
                LiveData statusLiveData;
                if (viewModel != null) {
                    statusLiveData = viewModel.getStatus();
                } else {
                    statusLiveData = null;
                }
                updateLiveDataRegistration(1, statusLiveData);
                if (statusLiveData != null) {
                    statusValue = (Integer) statusLiveData.getValue();
                } else {
                    statusValue = null;
                }
                // A missing status value hides the count label: 8 is View.GONE and 0 is
                // View.VISIBLE.
                if (statusValue == null) {
                    statusHasValue = false;
                }
                if (statusDirtyFlags != 0) {
                    dirtyFlags |= statusHasValue ? 0x80L : 0x40L;
                }
                if (!statusHasValue) {
                    countViewVisibility = 8;
                } else {
                    countViewVisibility = 0;
                }
            } else {
                // These are placeholders for a pass where status is not dirty; the writes under
                // 0x32 are skipped then, so they never reach the view.
                statusValue = null;
                countViewVisibility = 0;
            }

            long progressDirtyFlags = dirtyFlags & 0x34L;
            if (progressDirtyFlags != 0) {
                LiveData progressLiveData;
                if (viewModel != null) {
                    progressLiveData = viewModel.getProgressVisible();
                } else {
                    progressLiveData = null;
                }
                updateLiveDataRegistration(2, progressLiveData);
                // safeUnbox turns null into false, so a missing model, LiveData or value hides the
                // progress bar.
                boolean progressVisible = ViewDataBinding.safeUnbox(progressLiveData != null ? (Boolean) progressLiveData.getValue() : null);
                if (progressDirtyFlags != 0) {
                    dirtyFlags |= progressVisible ? 0x200L : 0x100L;
                }
                if (!progressVisible) {
                    progressBarVisibility = 8;
                } else {
                    progressBarVisibility = 0;
                }
            } else {
                progressBarVisibility = 0;
            }

            long emptyTextDirtyFlags = dirtyFlags & 0x38L;
            if (emptyTextDirtyFlags != 0) {
                LiveData emptyTextLiveData;
                if (viewModel != null) {
                    emptyTextLiveData = viewModel.getEmptyTextVisible();
                } else {
                    emptyTextLiveData = null;
                }
                updateLiveDataRegistration(3, emptyTextLiveData);
                // Same rule as the progress bar: null or false hides the empty text.
                boolean emptyTextVisible = ViewDataBinding.safeUnbox(emptyTextLiveData != null ? (Boolean) emptyTextLiveData.getValue() : null);
                if (emptyTextDirtyFlags != 0) {
                    dirtyFlags |= emptyTextVisible ? 0x800L : 0x400L;
                }
                if (!emptyTextVisible) {
                    emptyTextVisibility = 8;
                } else {
                    emptyTextVisibility = 0;
                }
            } else {
                emptyTextVisibility = 0;
            }
        } else {
            emptyTextString = null;
            statusValue = null;
            countViewVisibility = 0;
            progressBarVisibility = 0;
            emptyTextVisibility = 0;
        }
        // Each write is guarded by the mask that computed its value, so a placeholder from a
        // skipped block is never applied.
        if ((dirtyFlags & 0x34L) != 0) {
            BindingAdapters.setVisibilityWithDelay(progressBar, progressBarVisibility, 0);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // statusValue may be null here; in that case the next line sets the label to gone.
            BindingAdapters.setTextResource(mCountView, statusValue);
            BindingAdapters.setVisibilityWithDelay(mCountView, countViewVisibility, 0);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Attached only on full rebinds, because onClick reads the current view model at click
            // time.
            emptyText.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(emptyText, emptyTextString);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            emptyText.setVisibility(emptyTextVisibility);
        }
    }
}

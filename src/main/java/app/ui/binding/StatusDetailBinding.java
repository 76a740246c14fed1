/*
 * Binds a comments status layout to a CompanyCommentsViewModel. Four LiveData values on the model
 * (title, comment count, loading and has-more-comments) are observed in slots 0 to 3, and a change
 * to any one sets only its own bit in dirtyFlags. executeBindings takes and clears the bits,
 * recomputes only the values whose bit, the view-model bit or the full-rebind bit is set, and then
 * pushes text and visibility onto the title, empty text and loading bar. The empty text also acts
 * as a button: its single click callback calls showMore on the current model. Every read and write
 * of dirtyFlags goes through the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickCallback;
import app.company.comments.CompanyCommentsViewModel;
import app.core.IdRes;
import app.core.TextRes;
import app.data.crash.BindingAdapters;

@SuppressWarnings("EnhancedSwitchMigration")
public class StatusDetailBinding extends StatusBinding implements ClickCallback.ClickCallbackListener
{

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only the item list is found by id, at index 4. The root, title, loading bar and empty text
     * at indexes 0 to 3 are located by tag and have their tags cleared in the constructor.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static
    {
        viewIdMap.put(IdRes.itemList, 4);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final TextView titleText;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener clickListener;

    // 0x1 title, 0x2 comment count, 0x4 loading, 0x8 has more comments, 0x10 view model, 0x20 rebind everything
    private long dirtyFlags = -1;

    public StatusDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        // 5 is the length of the bindings array, one slot per view the constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private StatusDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // The local field count of 4 matches the four LiveData registration slots used in
        // executeBindings.
        super(bindingComponent, root, 4,
                // views
                (androidx.recyclerview.widget.RecyclerView) bindings[4],
                (android.widget.TextView) bindings[3], (android.widget.ProgressBar) bindings[2]);

        this.emptyText.setTag(null);
        this.loadingBar.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);

        setRootTag(root);
        // listeners
        this.clickListener = new ClickCallback(this, 1);
        // Schedules the first full bind, which sets the click listener and computes every value.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // 0x20 alone is enough, because every mask tested in executeBindings includes it.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId)
        {
            // localFieldId is the slot passed to updateLiveDataRegistration: 0 is title, 1 comment
            // count, 2 loading and 3 has-more-comments. Each handler sets the matching bit: 0x1,
            // 0x2, 0x4 or 0x8.
            case 0:
            {
                return onChangeTitleLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
            }
            case 1:
            {
                return onChangeCommentCountLiveData((androidx.lifecycle.LiveData<Integer>) object, fieldId);
            }
            case 2:
            {
                return onChangeStateLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
            }
            case 3:
            {
                return onChangeVisibilityLiveData((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeTitleLiveData(androidx.lifecycle.MutableLiveData LiveData, int fieldId)
    {
        switch (fieldId)
        {
            // fieldId 0 is the whole-value change a LiveData reports; returning true asks the
            // library for a rebind, and any other fieldId is ignored.
            case 0:
            {
                synchronized (this)
                {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCommentCountLiveData(androidx.lifecycle.LiveData<Integer> LiveData,
                                                 int fieldId)
    {
        switch (fieldId)
        {
            case 0:
            {
                synchronized (this)
                {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeStateLiveData(androidx.lifecycle.MutableLiveData LiveData, int fieldId)
    {
        switch (fieldId)
        {
            case 0:
            {
                synchronized (this)
                {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeVisibilityLiveData(androidx.lifecycle.LiveData<Boolean> LiveData,
                                               int fieldId)
    {
        switch (fieldId)
        {
            case 0:
            {
                synchronized (this)
                {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        // Only variable id 12 is taken; any other id returns false and leaves the model unchanged.
        boolean variableSet = true;
        // 12 is the id of the viewModel variable
        if (12 == variableId)
        {
            setViewModel((CompanyCommentsViewModel) variable);
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CompanyCommentsViewModel viewModel)
    {
        this.viewModel = viewModel;
        synchronized (this)
        {
            // 0x10 is part of all four masks in executeBindings, so a new model refreshes title,
            // count, loading and has-more state together.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            // Flags are taken and cleared in one locked step, so a change arriving mid-bind sets
            // fresh bits and causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CompanyCommentsViewModel viewModel = this.viewModel;
        java.lang.Integer viewModelTitleValue = null;
        int viewModelTitleVisibility = 0;
        java.lang.String viewModelCommentCountText = null;
        int viewModelLoadingVisibility = 0;
        int viewModelHasMoreCommentsVisibility = 0;

        if ((dirtyFlags & 0x3FL) != 0)
        {

            // 0x31 is title 0x1, model 0x10 and full rebind 0x20. For example, a comment-count
            // change sets only 0x2, so this block is skipped and the title keeps its previous text
            // and visibility.
            if ((dirtyFlags & 0x31L) != 0)
            {
                // read viewModel != null ? viewModel.title : null
                androidx.lifecycle.LiveData<Integer> viewModelTitle = null;
                if (viewModel != null)
                {
                    viewModelTitle = viewModel.getTitle();
                }
                // Re-registering on every pass moves observation to the current model's LiveData;
                // passing null drops the old registration.
                updateLiveDataRegistration(0, viewModelTitle);

                if (viewModelTitle != null)
                {
                    viewModelTitleValue = viewModelTitle.getValue();
                }

                boolean viewModelTitleValueJavaLangObjectNull = viewModelTitleValue != null;
                if (viewModelTitleValueJavaLangObjectNull)
                {
                    dirtyFlags |= 0x80L;
                }
                else
                {
                    dirtyFlags |= 0x40L;
                }
                // A null title value, including the case with no model, hides the title with GONE;
                // any non-null value makes it VISIBLE.
                viewModelTitleVisibility = viewModelTitleValueJavaLangObjectNull ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x32L) != 0)
            {
                // read viewModel != null ? viewModel.commentCount : null
                androidx.lifecycle.LiveData<Integer> viewModelCommentCount = null;
                if (viewModel != null)
                {
                    viewModelCommentCount = viewModel.getCommentCount();
                }
                updateLiveDataRegistration(1, viewModelCommentCount);

                java.lang.Integer viewModelCommentCountValue = null;
                if (viewModelCommentCount != null)
                {
                    viewModelCommentCountValue = viewModelCommentCount.getValue();
                }

                // With no model or no count value, the format argument is null.
                viewModelCommentCountText = emptyText.getResources()
                        .getString(TextRes.commentCountLabel, viewModelCommentCountValue);
            }
            if ((dirtyFlags & 0x34L) != 0)
            {
                // read viewModel != null ? viewModel.loading : null
                androidx.lifecycle.LiveData<Boolean> viewModelLoading = null;
                if (viewModel != null)
                {
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(2, viewModelLoading);

                // safeUnbox turns a null Boolean into false, so a missing model or an unset
                // loading value gives GONE.
                boolean viewModelLoadingValue = safeUnbox(viewModelLoading != null ?
                                                          viewModelLoading.getValue() :
                                                          null);
                if (viewModelLoadingValue)
                {
                    dirtyFlags |= 0x200L;
                }
                else
                {
                    dirtyFlags |= 0x100L;
                }
                viewModelLoadingVisibility = viewModelLoadingValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x38L) != 0)
            {
                // read viewModel != null ? viewModel.hasMoreComments : null
                androidx.lifecycle.LiveData<Boolean> viewModelHasMoreComments = null;
                if (viewModel != null)
                {
                    viewModelHasMoreComments = viewModel.getHasMoreComments();
                }
                updateLiveDataRegistration(3, viewModelHasMoreComments);

                // The same unboxing applies here: a null or false has-more value hides the empty
                // text, and true shows it.
                boolean viewModelHasMoreCommentsValue = safeUnbox(viewModelHasMoreComments != null ?
                                                                  viewModelHasMoreComments.getValue() :
                                                                  null);
                if (viewModelHasMoreCommentsValue)
                {
                    dirtyFlags |= 0x800L;
                }
                else
                {
                    dirtyFlags |= 0x400L;
                }
                viewModelHasMoreCommentsVisibility = viewModelHasMoreCommentsValue ? View.VISIBLE : View.GONE;
            }
        }
        // The click listener is set only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0)
        {
            this.emptyText.setOnClickListener(this.clickListener);
        }
        // Each view update below uses the same mask as the block that computed its value, so a
        // view is touched only when its value was recomputed in this pass.
        if ((dirtyFlags & 0x32L) != 0)
        {
            TextViewBindingAdapter.setText(this.emptyText, viewModelCommentCountText);
        }
        if ((dirtyFlags & 0x38L) != 0)
        {
            this.emptyText.setVisibility(viewModelHasMoreCommentsVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0)
        {
            // The loading bar follows the loading value alone, with 0 passed as the third
            // argument, the same as for the title below.
            BindingAdapters.setVisibilityWithDelay(this.loadingBar, viewModelLoadingVisibility, 0);
        }
        if ((dirtyFlags & 0x31L) != 0)
        {
            // Text and visibility both come from the one title value, so when it is null,
            // setTextResource receives null while the title is hidden.
            BindingAdapters.setTextResource(this.titleText, viewModelTitleValue);
            BindingAdapters.setVisibilityWithDelay(this.titleText, viewModelTitleVisibility, 0);
        }
    }

    /**
     * The model is read once into a local, so a concurrent setViewModel cannot null it between the
     * check and the call; with no model the click is ignored.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0)
    {
        // localize variables for thread safety
        CompanyCommentsViewModel viewModel = this.viewModel;
        if (viewModel != null)
        {
            viewModel.showMore();
        }
    }
}

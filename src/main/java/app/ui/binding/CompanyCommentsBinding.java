/*
 * Binds the all-comments layout to a CommentsViewModel and forwards clicks on the icon to the
 * model's onIconClick. Construction maps seven views into an array, hands six of them to the base
 * class in its parameter order, clears the binding tags and calls invalidateAll. That call leaves
 * only the full-rebind bit 0x2 set and schedules a pass. executeBindings attaches the icon
 * listener only while that bit is set, and setComments just stores the model and marks bit 0x1. No
 * fields are observed, so onFieldChange returns false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.telrarel.downdetector.company.comments.all.CommentsViewModel;
import app.core.IdRes;
import callback.ClickCallback;

public class CompanyCommentsBinding extends CommentsAllBaseBinding implements ClickCallback.ClickCallbackListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 6 here is the comments list. Slot 1, the icon, has no id entry and is found by its
     * binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.app_bar, 2);
        sViewsWithIds.put(IdRes.container, 3);
        sViewsWithIds.put(IdRes.divider, 4);
        sViewsWithIds.put(IdRes.title, 5);
        sViewsWithIds.put(IdRes.comments_list, 6);
    }
    // views
    private final ConstraintLayout mRootLayout;
    private final View.OnClickListener mClickListener;

    /**
     * -1 marks everything as pending until the constructor's invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1L;

    public CompanyCommentsBinding(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CompanyCommentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the CommentsAllBaseBinding order, where the list (slot 6) comes before
        // the divider and the icon.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[2]
                , (RecyclerView) bindings[6]
                , (View) bindings[4]
                , (ImageView) bindings[1]
                , (TextView) bindings[5]
                , (ConstraintLayout) bindings[3]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.icon.setTag(null);
        setRootTag(root);
        this.mClickListener = new ClickCallback(this, 1);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 12 is the only one handled; other ids return false, so the caller can tell
        // the variable was not applied.
        if (12 == variableId) {
            setComments((CommentsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setComments(CommentsViewModel comments) {
        this.mComment = comments;
        synchronized (this) {
            // executeBindings() does not read bit 0x1. The click handler reads mComment when clicked, so a new
            // model takes effect without any view being rewritten.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only the full-rebind bit writes a view. A pass triggered by setComments alone finds just
        // 0x1 and changes nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            this.icon.setOnClickListener(this.mClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(final int sourceId, final View view) {
        // The local copy keeps the null check and the call on the same reference.
        final CommentsViewModel comment = mComment;
        if (comment != null) {
            comment.onIconClick();
        }
    }
}

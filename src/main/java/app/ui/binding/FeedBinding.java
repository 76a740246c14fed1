/*
 * Binds the feed layout to a feed view model: the constructor maps seven views, wires one click
 * callback and schedules the first pass. Only the action icon gets behaviour. On the initial bind
 * executeBindings attaches the callback, and each click reads mFeed at that moment and calls reset
 * on it. setFeed and setVariable replace the model and mark it dirty, but no view reads the model
 * during a pass, so changing it only changes what the next click acts on.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FeedBinding extends FeedBaseBinding implements callback.ClickCallback.ClickCallbackListener  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id land in slots 2 to 6. Slot 0 is the root and slot 1, the action icon,
        // is not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.core.IdRes.recycler_view, 2);
        sViewsWithIds.put(app.core.IdRes.app_bar, 3);
        sViewsWithIds.put(app.core.IdRes.container, 4);
        sViewsWithIds.put(app.core.IdRes.divider, 5);
        sViewsWithIds.put(app.core.IdRes.subtitle, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    private final android.view.View.OnClickListener mCallback1;

    public FeedBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover indices 0 to 6, which the private constructor casts.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FeedBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Local field count 0 because nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mActionIcon.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new callback.ClickCallback(this, 1);
        // Sets the initial-bind flag 0x2 and schedules executeBindings, which attaches the
        // listener.
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 12 is the feed. Any other id returns false so the caller knows nothing was set.
        if (12 == variableId) {
            setFeed((com.telrarel.downdetector.company.twitter.all.TwitterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeed(@Nullable com.telrarel.downdetector.company.twitter.all.TwitterViewModel Feed) {
        this.mFeed = Feed;
        // Bit 0x1 is raised under the same lock executeBindings takes, so a pass running at that
        // moment either sees it or leaves it for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        com.telrarel.downdetector.company.twitter.all.TwitterViewModel feed = mFeed;
        boolean feedJavaLangObjectNull = false;

        // The model is copied to a local first, so a concurrent setFeed cannot null it between the
        // check and the call. With no model, a click does nothing.
        feedJavaLangObjectNull = (feed) != (null);
        if (feedJavaLangObjectNull) {

            feed.reset();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so flags raised while views are being updated survive
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the initial-bind bit matters here. A feed change (0x1) is cleared without touching
        // a view, because the listener reads mFeed when clicked.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mActionIcon.setOnClickListener(mCallback1);
        }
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

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, dropping a pending 0x1. That bit has no effect in
            // executeBindings, so no view update is lost.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feed
        flag 1 (0x2L): initial bind
    flag mapping end*/
}

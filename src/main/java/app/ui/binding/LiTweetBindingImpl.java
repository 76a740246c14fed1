/*
 * Fills LiTweetBinding from the li_tweet view tree. mapBindings collects five slots via the id
 * table, and the private constructor casts them into the base fields. It then clears the root's
 * tag, tags the root with this binding and marks a pass pending. Because nothing is bound, the
 * pending flag is the only state, set by invalidateAll and cleared by executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.core.IdRes;

/**
 * Binding for the header item. It has no variables, so it only tracks a single stale flag.
 */
public class LiTweetBindingImpl extends LiTweetBinding {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The root is not listed here; it reaches slot 0 and is passed as rootLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The root layout takes slot 0 and the id'd views take slots 1–4. The constructor passes
        // slots 4, 3, 2 for title, subtitle and footer, so argument order differs from slot order.
        sViewsWithIds.put(IdRes.iconImage, 1);
        sViewsWithIds.put(IdRes.footerText, 2);
        sViewsWithIds.put(IdRes.subtitleText, 3);
        sViewsWithIds.put(IdRes.titleText, 4);
    }

    /**
     * Non-zero from the start; invalidateAll then sets it to 1, and only executeBindings returns
     * it to 0.
     */
    private long dirtyFlags = -1;

    public LiTweetBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus four id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LiTweetBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                );
        // Initialize members
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldID, Object object, int fieldID) {
        // There are no observed fields, so every notification is declined and causes no rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist: every id is reported as set, and the value is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound here. Clearing the flag is the only effect.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Returns if current binding has pending unexecuted data.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single stale bit; executeBindings resets it to zero.
            dirtyFlags = 1;
        }
        // Asks the base class to schedule executeBindings, which here only clears the flag.
        requestRebind();
    }
}

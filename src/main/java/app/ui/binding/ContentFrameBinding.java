/*
 * Binds a layout whose only tracked view is a root FrameLayout and which declares no variables.
 * The constructor maps that single view, clears its tag, tags the root and then calls
 * invalidateAll, which marks the binding dirty and asks for a rebind. executeBindings has nothing
 * to apply, so it only clears the dirty flag that hasPendingBindings reports.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ContentFrameBinding extends FrameBinding {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both tables are null, so mapBindings finds views by their binding tags alone, with no
     * include or id lookup.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starting at -1 sets every bit, so the binding reports pending work from construction until
     * the first executeBindings.
     */
    private long dirtyFlags = -1;

    public ContentFrameBinding(
        DataBindingComponent bindingComponent, @NonNull View root) {
        // One view slot is mapped; index 0 is the FrameLayout handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ContentFrameBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Zero local observable fields, so onFieldChange is never reached with a real field.
        super(bindingComponent, root, 0
        , (FrameLayout) bindings[0]
        );
        // Initialize members
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldID, Object object, int fieldID) {
        // No observed fields exist, so no change can ask for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as set although nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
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
            // Any non-zero value makes hasPendingBindings true until executeBindings runs.
            dirtyFlags = 1;
        }
        requestRebind();
    }
}

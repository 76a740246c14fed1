/*
 * Concrete binding for the three-button bar. The constructor maps the root and three buttons out
 * of the view tree through viewIdMap and hands the buttons to the base in button order. Since no
 * variables or observed fields exist, the dirty flag only tracks whether a rebind has run: it is
 * set by invalidateAll and cleared by executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.core.IdRes;

@SuppressWarnings("EnhancedSwitchMigration")
public class TimeSelectionButtonsBindingImpl extends TimeSelectionButtonsBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each button's view id to its slot in the bindings array. Slot 0 is the root layout, so
     * the values start at 1.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The slots do not follow the button names: thirdButton is slot 1 and firstButton is slot
        // 2. The private constructor therefore passes bindings[2], [3] and [1] as buttonOne,
        // buttonTwo and buttonThree.
        viewIdMap.put(IdRes.thirdButton, 1);
        viewIdMap.put(IdRes.firstButton, 2);
        viewIdMap.put(IdRes.secondButton, 3);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true even before
     * invalidateAll runs.
     */
    private long dirtyFlags = -1;

    public TimeSelectionButtonsBindingImpl(@NonNull DataBindingComponent bindingComponent,
                            @NonNull View root) {
        // Four slots: the root plus the three buttons, filled by walking the view tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private TimeSelectionButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange never has anything to report.
        super(bindingComponent, root, 0,
                // views
                (AppCompatButton) bindings[2], (AppCompatButton) bindings[3],
                (AppCompatButton) bindings[1]);

        // mapBindings always places the root view in slot 0, and its tag is cleared once mapping
        // is done.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Ties this binding to root before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * True from construction until the first executeBindings, and again after every invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough here because executeBindings only clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // this layout binds no variables, so only the pending flags are cleared
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}

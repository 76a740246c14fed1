/*
 * Base for bindings whose layouts have no expressions. It passes zero observed fields to
 * ViewDataBinding and turns every abstract hook into a no-op.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the bindings whose layouts hold no binding expressions (the screen fills their views
 * itself): nothing is ever pending or executed, no field is observed, and no variable is taken
 * unless a subclass overrides setVariable.
 */
public abstract class NoExpressionBinding extends ViewDataBinding {

    protected NoExpressionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * Sets no flag and requests no rebind, so executeBindings is never scheduled from here.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id; a subclass that takes a variable must override this and
        // return true for its own id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}

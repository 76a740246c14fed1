/*
 * Wraps a Kotlin one-argument function as a LiveData Observer, passing each changed value to that
 * function.
 */
package app.data.crash;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class ObserverAdapter implements Observer, FunctionAdapter {
    private final kotlin.jvm.functions.Function1 function;

    ObserverAdapter(kotlin.jvm.functions.Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final kotlin.Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    @Override
    public final boolean equals(Object other) {
        // Equality looks only at the wrapped function: any Observer that is also a FunctionAdapter
        // with an equal delegate counts as equal. hashCode uses the same delegate to stay
        // consistent with equals.
        Observer observer = other instanceof Observer ? (Observer)other : null;
        return observer != null && observer instanceof FunctionAdapter ? Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}

/*
 * Follows the same pattern as ClickCallback, but for Kotlin's Function0: invoke passes the stored
 * sourceId to the listener.
 */
package callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A no-argument callback (a Kotlin `() -> Unit`) a binding hands to an adapter: it calls the
 * binding back with the id the binding gave it.
 */
public final class FunctionCallback implements Function0<Unit> {

    private final FunctionCallbackListener listener;
    private final int sourceId;

    public FunctionCallback(FunctionCallbackListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public Unit invoke() {
        listener.onInvoke(sourceId);
        return Unit.INSTANCE;
    }

    public interface FunctionCallbackListener {
        /**
         * The returned Unit is ignored: invoke always returns Unit.INSTANCE.
         */
        Unit onInvoke(int sourceId);
    }
}

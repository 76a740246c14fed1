/*
 * Forwards each Callback event to a listener, tagged with a fixed source id, so one listener can
 * serve several callbacks. The event code arrives as the listener's position argument.
 */
package app.callback;

import app.data.crash.Callback;

/**
 * The Callback a binding hands to an adapter (a spinner's selection): each event goes back to the
 * binding with the id the binding gave this callback.
 */
public final class ItemSelectedCallback implements Callback {

    private final CallbackListener listener;
    private final int sourceId;

    public ItemSelectedCallback(CallbackListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onEvent(int code, Object data) {
        listener.onCallbackItemSelected(sourceId, code, data);
    }

    public interface CallbackListener {
        void onCallbackItemSelected(int sourceId, int position, Object data);
    }
}

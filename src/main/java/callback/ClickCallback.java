/*
 * One ClickCallbackListener can serve many views: each view gets its own instance with a distinct
 * sourceId, and the listener tells the views apart by that id.
 */
package callback;

import android.view.View;

/**
 * The click listener a binding creates for each clickable view of its layout: it hands the click
 * to the binding with the id the binding gave that view.
 */
public final class ClickCallback implements View.OnClickListener {

    private final ClickCallbackListener listener;
    private final int sourceId;

    public ClickCallback(ClickCallbackListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // listener is stored without a check, so it must be non-null by the time a click arrives.
        listener.onClick(sourceId, view);
    }

    public interface ClickCallbackListener {
        void onClick(int sourceId, View view);
    }
}

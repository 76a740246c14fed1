/*
 * Declares the analytics operations: logging an event, setting a user property, and registering a
 * named listener that receives results through EventCallback.
 */
package app.analytics;

import android.os.Bundle;

public interface AnalyticsBridge {
    void logEvent(String origin, String name, Bundle params);

    void setUserProperty(String origin, String name, Object value);

    ListenerToken registerListener(String listener, EventCallback callback);

    interface EventCallback {
        void onResult(int code, Bundle params);
    }

    interface ListenerToken {
    }
}

/*
 * Implements AnalyticsBridge on top of AppMeasurement as a process-wide singleton created by
 * initialize. Event logging and user properties pass through b_2 checks and are dropped silently
 * when any check fails, so callers get no error. Listeners are kept by name in a concurrent map.
 * Only the names "fiam" and "crash" produce a proxy, and any other name is refused with null.
 */
package app.analytics;

import K1.d_2;

import M1.b_2;
import M1.c_2;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppMeasurementBridge implements AnalyticsBridge {
    private final AppMeasurement measurement;
    final Map listeners;
    /**
     * Volatile so that the double-checked lock in initialize does not hand another thread a partly
     * built instance.
     */
    private static volatile AnalyticsBridge instance = null;

    public static AnalyticsBridge initialize(d_2 configuration, Context context, E2.d_2 events) {
        // These arguments are checked on every call, even after the instance exists. Later calls
        // ignore them and return the first instance.
        Preconditions.checkNotNull(configuration);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(events);
        Preconditions.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (AppMeasurementBridge.class) {
                if (instance == null) {
                    // The Bundle is sized for one entry. It stays empty unless configuration.t()
                    // is true, in which case it carries dataCollectionDefaultEnabled from
                    // configuration.s().
                    Bundle bundle = new Bundle(1);
                    if (configuration.t()) {
                        events.a(K1.a_2.class, Runnable::run, event -> {
                            throw null;
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", configuration.s());
                    }
                    instance = new AppMeasurementBridge(AppMeasurement.zza(context, bundle));
                }
            }
        }
        return instance;
    }

    private AppMeasurementBridge(AppMeasurement measurement) {
        Preconditions.checkNotNull(measurement);
        this.measurement = measurement;
        this.listeners = new ConcurrentHashMap();
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        // A null params becomes an empty Bundle so that the b_2 checks never see null. The checks
        // then run in turn, and the first failure returns without logging.
        if (params == null) {
            params = new Bundle();
        }
        if (!b_2.a(origin)) {
            return;
        }
        if (!b_2.b(name, params)) {
            return;
        }
        if (!b_2.d(origin, name, params)) {
            return;
        }
        measurement.logEventInternal(origin, name, params);
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        if (!b_2.a(origin)) {
            return;
        }
        if (!b_2.c(origin, name)) {
            return;
        }
        measurement.setUserPropertyInternal(origin, name, value);
    }

    @Override
    public ListenerToken registerListener(String listener, EventCallback callback) {
        Object proxy;
        Preconditions.checkNotNull(callback);
        if (!b_2.a(listener)) {
            return null;
        }
        // A name already in the map returns null rather than replacing its proxy, so the first
        // registration is kept.
        if (!this.isListenerRegistered(listener)) {
            proxy = null;
            if ("fiam".equals(listener)) {
                proxy = new M1.a_2(measurement, callback);
            } else if ("crash".equals(listener)) {
                proxy = new c_2(measurement, callback);
            }
            if (proxy == null) {
                return null;
            }
            this.listeners.put(listener, proxy);
            return new ListenerToken(){};
        }
        return null;
    }

    private boolean isListenerRegistered(String listener) {
        if (listener.isEmpty()) {
            return false;
        }
        if (!this.listeners.containsKey(listener)) {
            return false;
        }
        return this.listeners.get(listener) != null;
    }
}

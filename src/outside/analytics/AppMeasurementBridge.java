/*
 * Stands between callers and the measurement SDK. forwardEvent logs an event only if its origin is
 * not in EventRules' blocked list and EventRules accepts its name and parameters. createListener
 * keeps at most one handler per origin in a concurrent map. Handlers are built only for the
 * origins "fiam" and "clx", and each one wraps the SDK and the caller's listener.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import listener.MeasurementListener;

import measurement.ClxHandler;
import measurement.EventRules;
import measurement.FiamHandler;

import registration.RegistrationHandle;

import java.util.concurrent.ConcurrentHashMap;

public final class AppMeasurementBridge implements EventSink {
    public static volatile AppMeasurementBridge instance;
    public final AppMeasurementSdk sdk;
    public final ConcurrentHashMap listeners;

    public AppMeasurementBridge(AppMeasurementSdk appMeasurementSdk) {
        // A null SDK fails here at construction rather than on the first event.
        Preconditions.checkNotNull(appMeasurementSdk);
        this.sdk = appMeasurementSdk;
        this.listeners = new ConcurrentHashMap();
    }

    public final void forwardEvent(String origin, String name, Bundle params) {
        if (!EventRules.blockedOrigins.contains(origin) && EventRules.hasValidParams(params, name) && EventRules.isAllowed(origin, name, params)) {
            // A "clx" "_ae" event gets "_r" set to 1 before logging, and this changes the caller's
            // Bundle in place.
            if ("clx".equals(origin) && "_ae".equals(name)) {
                params.putLong("_r", 1L);
            }

            this.sdk.logEvent(origin, name, params);
        }

    }

    public final RegistrationHandle createListener(String origin, MeasurementListener callback) {
        Preconditions.checkNotNull(callback);
        if (!EventRules.blockedOrigins.contains(origin)) {
            // Register only when no handler exists yet for this origin
            if (origin.isEmpty() || !this.listeners.containsKey(origin) || this.listeners.get(origin) == null) {
                Object listener;
                if ("fiam".equals(origin)) {
                    listener = new FiamHandler(this.sdk, callback);
                } else if ("clx".equals(origin)) {
                    listener = new ClxHandler(this.sdk, callback);
                } else {
                    listener = null;
                }

                if (listener != null) {
                    this.listeners.put(origin, listener);
                    return new RegistrationHandle();
                }
            }
        }

        // Null means no handler was registered: the origin is blocked, already has a handler, or
        // is neither "fiam" nor "clx".
        return null;
    }
}

/*
 * Adapts a location source into a FunctionWithThrowable whose argument is a LocationManager,
 * calling one of two static methods of r_2 chosen by kind.
 */
package app.location;

import android.location.LocationManager;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.location.impl.r_2;

public final class LocationFunction implements FunctionWithThrowable {

    public final int kind;

    public final r_2 locationSource;

    public LocationFunction(final r_2 locationSource, final int kind) {
        this.kind = kind;
        this.locationSource = locationSource;
    }

    @Override
    public final Object apply(final Object locationManager) {
        // Kind 0 calls r_2.b and any other kind calls r_2.a, both with the stored source and the
        // argument cast to LocationManager.
        switch (kind) {
            case 0:
                return r_2.b(locationSource, (LocationManager)locationManager);
            default:
                return r_2.a(locationSource, (LocationManager)locationManager);
        }
    }
}

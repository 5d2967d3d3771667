// Stand-in for Play services' LocationServices: gives a FusedLocationProviderClient that asks
// Android's own LocationManager instead of the Play services app.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}

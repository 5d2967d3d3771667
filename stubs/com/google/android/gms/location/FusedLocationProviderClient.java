// Stand-in for Play services' FusedLocationProviderClient: getLastLocation() asks Android's
// LocationManager for the last known fix of each enabled provider and gives the most recent.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * A completed task whose result is the newest known location (the more accurate one on a
     * tie), or null when there is none. Without location permission LocationManager throws
     * SecurityException, which is passed on.
     */
    public Task<Location> getLastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && isBetter(location, best)) {
                    best = location;
                }
            }
        }
        // Google Maps' task normally completes later through the Play services app, but this one
        // is already complete, so listeners added to it run with the result at once.
        return Tasks.forResult(best);
    }

    private static boolean isBetter(Location candidate, Location best) {
        if (best == null) {
            return true;
        }
        if (candidate.getTime() != best.getTime()) {
            return candidate.getTime() > best.getTime();
        }
        return candidate.hasAccuracy()
                && (!best.hasAccuracy() || candidate.getAccuracy() < best.getAccuracy());
    }
}

/*
 * Static values shared by every screen; each one holds whatever was last assigned, so a screen
 * reads the value set before it was opened.
 */
package app.api.settings;

import android.Manifest;

/**
 * App-wide values kept where any screen can read them: the runtime permissions the app asks for
 * at sign-in, the stop the ride screen is editing, and the Google API keys from the provider
 * settings reply (each key stays null until a reply carries it).
 */
public class Permissions {
    /** Both location permissions: Android 12 and later ignore a request for fine location alone. */
    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * BookRideFragment.openLocation sets it before opening a stop, and PickupDropoffFragment sends
     * it back as STOP_ID for type 1003.
     */
    public static int currentStopIndex;     // the stop being edited, counted from 1
    public static int stopCount;            // the number of stop rows built, at least 1

    public static String geocodingApiKey;
    public static String distanceMatrixApiKey;
    public static String placesApiKey;
}

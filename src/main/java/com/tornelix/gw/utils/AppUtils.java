/*
 * Keeps the app's process-wide state in static fields, with the helpers the screens share. The
 * login replies fill the session fields and the booking screens fill the booking ones; screens
 * read them directly, so values stay until overwritten or until the process ends. Helpers cover
 * dialogs, the keyboard, map icons, directions URLs, a plain HTTP GET, the device id in
 * preferences and the navigation menu. Some helpers need state set first: buildNavMenu before
 * showNavMenu, vehicleAdapter before showSelectedVehicle, and startAutoLogoutService before
 * wakeScreen.
 */
package com.tornelix.gw.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.tornelix.gw.structs.AccountData;
import com.tornelix.gw.structs.ActionOptions;
import com.tornelix.gw.structs.StringPair;
import com.tornelix.towncar.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import app.adapter.VehicleAdapter;
import app.api.data.CreditCardTypeMapper;
import app.api.payload.Account2;
import app.api.payload.Address3;
import app.api.payload.BookingOptions;
import app.api.payload.PassengerProfile;
import app.api.payload.PaymentMethod;
import app.api.payload.PlaceAddress;
import app.api.payload.RideInvoice;
import app.api.payload.SearchOptionResponse;
import app.api.payload.Trip;

/**
 * The app's shared state and helpers.
 */
public class AppUtils {

    private static final String TAG = "AppUtils";

    /** What an empty element of a SOAP reply reads as. */
    public static String emptyResponseMarker = "anyType{}";

    // The signed-in session, set by the login replies.
    public static Account2 currentAccount;                  // the login reply
    public static int profileType;                          // 1 books for others
    public static String bookerId;
    public static ArrayList<PlaceAddress> paymentOptions;   // linkedProfiles
    public static boolean passwordChangeRequired;
    public static int passwordType;                         // 0 PIN, 1 password
    public static boolean canLoginWithoutPin;               // CAN_LOGIN_WIHOUT_PIN
    public static boolean isSignedIn;                       // auto-logout armed
    public static boolean isPhoneEnabled;
    public static boolean isAutoLoginEnabled;
    public static boolean termsAccepted;                    // terms and conditions accepted
    public static boolean isBookingInProgress;
    public static boolean isLogoutWarningShowing;           // auto-logout warning on screen
    public static boolean isDebugMode;                      // R.bool.isEmpireFlow
    public static String appPackageName;
    /**
     * Read once, when the class loads.
     */
    public static final String deviceModel = Build.MODEL;

    /**
     * Null until the brand entity is loaded; loadLogoImage checks for that.
     */
    public static AccountData appConfig;
    public static ActionOptions autoLogoutSettings;
    public static String locateMyDriverTitle;

    // The booking in progress.
    public static PlaceAddress paymentMethod;               // the chosen linked profile
    public static BookingOptions userProfile;               // its options
    public static PaymentMethod defaultCard;
    public static ArrayList<PaymentMethod> cards;
    public static SearchOptionResponse userLocations;       // GetUserLocationsAll
    public static ArrayList<RideInvoice> rideInvoices;      // the rate of each vehicle type
    public static boolean ratesRequested;                   // rows wait for the rates
    public static int selectedMenuIndex;
    public static Location lastLocation;
    public static LatLng pickupLatLng;

    public static void logException(Exception ex) {
        // Logged at warning level with its stack trace; the exception is not rethrown.
        Log.w(TAG, ex);
    }

    public static void reportException(Exception ex) {
        Log.e(TAG, "Reported", ex);
    }

    /** Reads the server's local date and time, yyyy-MM-dd'T'HH:mm:ss. */
    public static Date parseDate(String text) {
        try {
            // A new formatter per call, since SimpleDateFormat is not safe to share between
            // threads. The text carries no zone, so it is read in the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(text);
        } catch (ParseException ex) {
            // A malformed text becomes an unchecked IllegalArgumentException, so callers need no
            // checked-exception handling.
            throw new IllegalArgumentException(ex);
        }
    }

    /** A random id made on first use and kept in the app's preferences. */
    public static synchronized String getDeviceUuid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "PREFS_FILE" + context.getString(R.string.app_name), Context.MODE_PRIVATE);
        String uuid = preferences.getString("DEVICE_UUID", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("DEVICE_UUID", uuid).apply();
        }
        return uuid;
    }

    /** The package's versionName, "" when it can't be read. */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            logException(ex);
            return "";
        }
    }

    public static boolean isValidEmail(String email) {
        // Null gives false instead of throwing, and the whole text must match Android's address
        // pattern.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True for digits going up or down by one (1234, 9876) or one digit repeated (1111), which
     * ChangePasswordFragment refuses as too weak. Text that isn't all digits is not sequential.
     */
    public static boolean isSequentialPin(String pin) {
        // Fewer than two digits never counts: "7" and "" give false.
        if (pin == null || pin.length() < 2 || !pin.matches("[0-9]+")) {
            return false;
        }
        // The first pair sets the direction: 1 going up, -1 going down, 0 repeated. "13" gives 2
        // and fails at once.
        int step = pin.charAt(1) - pin.charAt(0);
        if (step < -1 || step > 1) {
            return false;
        }
        for (int i = 2; i < pin.length(); i++) {
            // Every later pair must keep the same step. "1235" breaks from 3 to 5 and gives false,
            // and "9876" keeps -1 and gives true. There is no wrap round, so "8901" gives false.
            if (pin.charAt(i) - pin.charAt(i - 1) != step) {
                return false;
            }
        }
        return true;
    }

    /** The vehicle type whose id (VehicleTypeId, held as first name) is vehicleId; null if none. */
    public static PassengerProfile findVehicleById(ArrayList<PassengerProfile> vehicleTypes,
                                                   String vehicleId) {
        // A null list or null id gives null without looping; when ids repeat, the first match
        // wins.
        if (vehicleTypes != null && vehicleId != null) {
            for (PassengerProfile vehicle : vehicleTypes) {
                if (vehicleId.equals(vehicle.getFirstName())) {
                    return vehicle;
                }
            }
        }
        return null;
    }

    /** The name (VehicleTypeDescription, held as last name) of the vehicle type; "" if none. */
    public static String findVehicleName(ArrayList<PassengerProfile> vehicleTypes,
                                         String vehicleId) {
        PassengerProfile vehicle = findVehicleById(vehicleTypes, vehicleId);
        // A missing vehicle and a vehicle with no name both give "", so callers can use the result
        // as text directly.
        return vehicle == null || vehicle.getLastName() == null ? "" : vehicle.getLastName();
    }

    /** The card type name for its number, the reverse of CreditCardTypeMapper; else "Unknown". */
    public static String getCardTypeName(int cardType) {
        // Bounds-checked, so a negative or too-large type gives "Unknown" instead of an array
        // exception; with four names, type 4 gives "Unknown".
        return cardType >= 0 && cardType < CreditCardTypeMapper.NAMES.length
                ? CreditCardTypeMapper.NAMES[cardType] : "Unknown";
    }

    /** A payment with no card: type "Unknown", empty texts, numbers 0. */
    public static PaymentMethod createEmptyCard() {
        PaymentMethod card = new PaymentMethod();
        // Texts are set to "" rather than left null, so readers get empty strings.
        card.setCreditCardType("Unknown");
        card.setCreditCardNumber("");
        card.setCreditCardHolderName("");
        card.setCreditCardPostalCode("");
        return card;
    }

    /** A location not chosen yet: geoType -1. */
    public static Address3 createEmptyRide() {
        Address3 address = new Address3();
        address.setGeoType(-1);
        return address;
    }

    /** The airlines the app knows, code and name, from res/raw/airlines. */
    public static ArrayList<StringPair> loadAirlines(Context context) {
        ArrayList<StringPair> airlines = new ArrayList<>();
        // Read as UTF-8, and the reader is closed by try-with-resources even when a read fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.airlines), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int comma = line.indexOf(',');
                // Splits at the first comma only, so a name may hold commas: "XY,Name, More" gives
                // "XY" and "Name, More". Lines with no comma, or with the comma first, are
                // skipped.
                if (comma > 0) {
                    airlines.add(new StringPair(line.substring(0, comma), line.substring(comma + 1)));
                }
            }
        } catch (IOException ex) {
            // A read failure is logged and the pairs read so far are returned, so the list may be
            // partial or empty.
            logException(ex);
        }
        return airlines;
    }

    /** A message with one OK button; onOk may be null. */
    public static void showMessageDialog(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        // Not cancelable, so pressing OK is the only way to close it.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.dialog_ok, onOk).setCancelable(false).show();
    }

    public static void showTwoButtonDialog(Context context, String title, String message, String positiveText, String negativeText,
                                           DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, onPositive).setNegativeButton(negativeText, onNegative)
                .setCancelable(false).show();
    }

    /** A yes/no question. */
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener onYes, DialogInterface.OnClickListener onNo) {
        // No title; the buttons use the platform's yes and no strings.
        showTwoButtonDialog(context, null, message, context.getString(android.R.string.yes), context.getString(android.R.string.no), onYes, onNo);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** The provider's colour on the action bar. */
    public static void setActionBarColor(Activity activity, ActionBar actionBar) {
        // The colour is fixed to R.color.dark_blue, and actionBar must not be null.
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.dark_blue)));
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to hide from, so nothing happens.
        if (focus != null) {
            InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** A touch on the view, or on any of its views that is not a text field, hides the keyboard. */
    public static void attachHideKeyboardListener(View view, Activity activity) {
        // Text fields get no listener, so touching one still brings up the keyboard. Returning
        // false lets the touch reach the view's own handling.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                hideKeyboard(activity);
                return false;
            });
        }
        // Recurses through every child, so call it once on the root after the layout is set; views
        // added later get no listener.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                attachHideKeyboardListener(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }

    /** A marker icon drawn here: 5000 the pickup (green), 5001 the drop-off (red), any other a stop (blue). */
    public static BitmapDescriptor getMarkerIcon(int code) {
        // A 32-pixel square with a circle of radius 14 at its centre, which leaves a 2-pixel edge.
        Bitmap icon = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(code == 5000 ? Color.rgb(46, 139, 87) : code == 5001 ? Color.rgb(178, 34, 34) : Color.rgb(44, 111, 183));
        new Canvas(icon).drawCircle(16, 16, 14, paint);
        return BitmapDescriptorFactory.fromBitmap(icon);
    }

    /** True when neither GPS nor the network gives the device's location. */
    public static boolean isLocationDisabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as disabled; either provider being on is enough to
        // count as enabled.
        return manager == null || (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** The message followed by the phone number, with a button that dials it. */
    public static void showCallProviderDialog(Context context, String title, String message, String phone) {
        // A null message gives just the number; otherwise the trimmed message and one space come
        // before it. ACTION_DIAL only opens the dialer with the number filled in, so no call
        // permission is needed.
        showTwoButtonDialog(context, title, (message == null ? "" : message.trim() + " ") + phone,
                context.getString(R.string.call), context.getString(R.string.cancel),
                (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))), null);
    }

    public static String formatPassengerSummary(int adults, int children, int bags) {
        return adults + " adults, " + children + " children, " + bags + " bags";
    }

    /**
     * The directions web service's URL (R.string.directions_url) for a drive from origin through
     * the stops, in order, to destination, with the provider's Google key when it has one.
     */
    public static String buildDirectionsUrl(Context context, LatLng origin, LatLng destination,
                                            ArrayList<Marker> stops, Trip settings) {
        // Coordinates are appended as Java's double text: origin 40.5, -73.25 gives
        // "origin=40.5,-73.25".
        StringBuilder url = new StringBuilder(context.getString(R.string.directions_url))
                .append("?origin=").append(origin.latitude).append(',').append(origin.longitude)
                .append("&destination=").append(destination.latitude).append(',').append(destination.longitude);
        for (int i = 0; i < stops.size(); i++) {
            LatLng stop = stops.get(i).getPosition();
            // The first stop opens the waypoints parameter and each later stop is joined by %7C,
            // the URL-encoded "|". Two stops give "&waypoints=a,b%7Cc,d"; with no stops, the
            // parameter is left out.
            url.append(i == 0 ? "&waypoints=" : "%7C").append(stop.latitude).append(',').append(stop.longitude);
        }
        // The key is added only when the settings carry a non-empty one.
        if (settings != null && settings.getGooglePlacesApiKey() != null && !settings.getGooglePlacesApiKey().isEmpty()) {
            url.append("&key=").append(settings.getGooglePlacesApiKey());
        }
        return url.toString();
    }

    /** The body of a GET of the URL, as text. */
    public static String downloadUrl(String address) throws IOException {
        // The network call runs on the calling thread, so this must not be called on the main
        // thread, where Android throws NetworkOnMainThreadException.
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the response declares.
            return body.toString("UTF-8");
        } finally {
            // Disconnects even when reading fails. An HTTP error status makes getInputStream throw
            // IOException, which reaches the caller.
            connection.disconnect();
        }
    }

    /** The vehicle list of the ride's screen, shared with the screens that change its vehicle. */
    public static VehicleAdapter vehicleAdapter;

    /** Puts only the vehicle type whose id is vehicleId in the shared adapter, selected. */
    public static void showSelectedVehicle(ArrayList<PassengerProfile> vehicleTypes, String vehicleId) {
        PassengerProfile vehicle = findVehicleById(vehicleTypes, vehicleId);
        // Cleared first, so an unknown id leaves the list empty instead of showing the previous
        // vehicle.
        vehicleAdapter.clear();
        if (vehicle != null) {
            vehicleAdapter.addItem(vehicle);
            // Selection is by name (last name), the same key VehicleTypeActivity uses.
            vehicleAdapter.selectedId = vehicle.getLastName();
        }
        vehicleAdapter.notifyDataSetChanged();
    }

    /**
     * The application context, not a screen's, so keeping it in a static field holds no activity
     * alive. wakeScreen needs startAutoLogoutService to have set it.
     */
    private static Context appContext;                      // for wakeScreen

    /** Starts the auto-logout idle timer (ServiceAutoLogout) of a signed-in session. */
    public static void startAutoLogoutService(Context context) {
        appContext = context.getApplicationContext();
        context.startService(new Intent(context, ServiceAutoLogout.class));
    }

    /** Turns the screen on for a few seconds. */
    public static void wakeScreen() {
        PowerManager power = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        // The timed acquire releases the lock by itself after 10,000 ms, so no release call
        // follows.
        power.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG)
                .acquire(10_000);
    }

    /**
     * Vibrates once for 500 ms.
     */
    public static void vibrate(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
    }

    /** A dialog-themed screen nine tenths of the screen wide. */
    public static void setDialogWidth(Activity activity, Window window) {
        // A 1080-pixel-wide display gives 972 pixels; the height follows the content.
        window.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9),
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /** Nothing in the app marks a menu item or view unavailable, so there is nothing to hide. */
    public static void hideUnavailableMenuItems(View view, Activity activity) {
    }

    /** Play services are not needed: location comes from Android's LocationManager (see stubs/). */
    public static boolean checkPlayServices(Activity activity) {
        return true;
    }

    /** The provider's logo (appConfig), when one was fetched; otherwise the view keeps its picture. */
    public static void loadLogoImage(android.widget.ImageView view) {
        // Does nothing without a config or logo bytes, and bytes that fail to decode leave the
        // view as it was.
        if (appConfig != null && appConfig.logoImageBytes != null) {
            android.graphics.Bitmap logo = android.graphics.BitmapFactory.decodeByteArray(appConfig.logoImageBytes, 0, appConfig.logoImageBytes.length);
            if (logo != null) {
                view.setImageBitmap(logo);
            }
        }
    }

    /** The entries of the signed-in screens' navigation menu, in the order of selectedMenuIndex. */
    public static String[] navMenu;

    /** Set at sign-in: book a ride (0), find a car (1), settings, log out. */
    public static void buildNavMenu(Activity activity) {
        navMenu = activity.getResources().getStringArray(R.array.nav_menu);
    }

    /**
     * The navigation menu of a main screen: Book a Ride and Find a Car open their screen in its
     * place, Settings over it, Log Out ends the session and opens the sign-in screen as a new task.
     */
    public static void showNavMenu(final Activity activity) {
        new AlertDialog.Builder(activity).setItems(navMenu, (dialog, which) -> {
            // Items 0 and 1 replace the current screen, unless selectedMenuIndex says it already
            // is that screen, in which case the tap does nothing.
            if (which == 0 || which == 1) {
                if (which != selectedMenuIndex) {
                    activity.startActivity(new Intent(activity, which == 0
                            ? com.tornelix.gw.activity.BookRideActivity.class : com.tornelix.gw.activity.FindACarActivity.class));
                    // Finishing keeps a single main screen on the back stack.
                    activity.finish();
                }
            } else if (which == 2) {
                // Settings opens without finishing, so Back returns to this screen.
                activity.startActivity(new Intent(activity, com.tornelix.gw.activity.SettingsActivity.class));
            } else {
                // An absent token is sent as an empty string.
                String token = activity.getSharedPreferences("PREFS_FILE" + activity.getString(R.string.app_name),
                        Context.MODE_PRIVATE).getString("SESSION_TOKEN", "");
                // the sign-in screen follows whatever the server answers: a session it no longer knows has ended too
                ServerApi.getInstance().logout(activity, record -> {
                    // Only isSignedIn is reset here; currentAccount and the other session fields
                    // keep their values until the next login writes them.
                    isSignedIn = false;
                    activity.stopService(new Intent(activity, ServiceAutoLogout.class));
                    // NEW_TASK with CLEAR_TASK drops every screen of the old task, so Back from
                    // the sign-in screen cannot reach a signed-in screen.
                    activity.startActivity(new Intent(activity, com.tornelix.gw.activity.LoginActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }, "YOUR_API_KEY", token);
            }
        }).show();
    }
}

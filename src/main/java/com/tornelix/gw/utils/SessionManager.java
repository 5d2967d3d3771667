/*
 * Holds the provider settings in memory and the user's names and meet-point option in private
 * preferences, behind one process-wide instance. setSettings replaces the settings and writes
 * their meet-point option through, while setUserName writes only preferences. The getters read
 * either the in-memory Trip or the preferences. The list getters hand out copies, so callers may
 * change what they get without touching the stored settings. After a restart the settings are an
 * empty Trip until setSettings runs again, while the preference values remain.
 */
package com.tornelix.gw.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tornelix.towncar.R;

import java.util.ArrayList;

import app.api.payload.AddOn;
import app.api.payload.Item;
import app.api.payload.PassengerProfile;
import app.api.payload.Trip;

/**
 * The signed-in user's names and the provider's settings (the Trip of
 * GetSessionProviderInfoForToken). The settings are kept in memory; the names and the meet-point
 * option, which the start-up screens read before any settings arrive, are kept in the app's
 * preferences too. The login reply itself is AppUtils.currentAccount.
 */
public class SessionManager {

    /**
     * Created lazily under the class lock; every later call returns it, whatever Context it is
     * given.
     */
    private static SessionManager instance;

    private final SharedPreferences preferences;
    private Trip settings = new Trip();

    private SessionManager(Context context) {
        preferences = context.getSharedPreferences(
                "PREFS_FILE" + context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the instance holds on to no activity.
            instance = new SessionManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Stores the provider settings of a GetSessionProviderInfoForToken reply. */
    public void setSettings(Trip settings) {
        // A null reply becomes an empty Trip, so the getters never see null settings.
        this.settings = settings == null ? new Trip() : settings;
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // getMeetPointFieldActiveOption sees the new value straight away.
        preferences.edit()
                .putInt("MEET_POINT_FIELD_ACTIVE_OPTION", this.settings.getMeetPointFieldActiveOption()).apply();
    }

    /** Stores the signed-in user's names. */
    public void setUserName(String firstName, String lastName) {
        preferences.edit()
                .putString("USER_FIRST_NAME", firstName)
                .putString("USER_LAST_NAME", lastName)
                .apply();
    }

    /** The provider settings; an empty Trip until a reply has been stored. */
    public Trip getSettings() {
        return settings;
    }

    /** The signed-in user, with only the first and last name set. */
    public PassengerProfile getUser() {
        PassengerProfile user = new PassengerProfile();
        // Before any names are stored, both are empty strings, not null.
        user.setFirstName(preferences.getString("USER_FIRST_NAME", ""));
        user.setLastName(preferences.getString("USER_LAST_NAME", ""));
        return user;
    }

    /**
     * MeetPointFieldActiveOption of the last settings stored, also after a restart: 1 means the
     * meet points are fetched after sign-in.
     */
    public int getMeetPointFieldActiveOption() {
        // 0 until settings are first stored.
        return preferences.getInt("MEET_POINT_FIELD_ACTIVE_OPTION", 0);
    }

    /** RateDisplayOption: 0 estimated rate, 1 estimated total, 2 no rates, 3 total and hourly. */
    public int getRateDisplayMode() {
        return settings.getRateDisplayOption();
    }

    /** A copy of the provider's vehicle types. */
    public ArrayList<PassengerProfile> getVehicleTypes() {
        // A null list gives an empty one rather than null.
        return settings.getVehicleTypes() == null
                ? new ArrayList<PassengerProfile>() : new ArrayList<>(settings.getVehicleTypes());
    }

    public String getDefaultVehicleId() {
        return settings.getDefaultVehicleTypeId();
    }

    /** A copy of the provider's payment-method configs. */
    public ArrayList<Item> getPaymentMethodConfigs() {
        return settings.getPaymentMethodConfigs() == null
                ? new ArrayList<Item>() : new ArrayList<>(settings.getPaymentMethodConfigs());
    }

    /** A copy of the provider ride fields. */
    public ArrayList<AddOn> getProviderRideFields() {
        return settings.getProviderRideFields() == null
                ? new ArrayList<AddOn>() : new ArrayList<>(settings.getProviderRideFields());
    }

    /** PhoneNumberReservations. */
    public String getPhoneNumber() {
        return settings.getPhoneNumberReservations();
    }

    /** BookingPickupTimeUnderThresholdMessage, shown with the phone number by "Contact Us". */
    public String getSupportMessage() {
        return settings.getBookingPickupTimeUnderThresholdMessage();
    }
}

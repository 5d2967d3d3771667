package com.tornelix.gw.utils;

import android.content.Context;
import android.util.Log;

import com.tornelix.gw.structs.AccountData;
import com.tornelix.gw.structs.ActionOptions;
import com.tornelix.gw.structs.StringPair;
import com.tornelix.towncar.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.api.payload.Address3;
import app.api.payload.PaymentMethod;
import app.api.payload.SearchOptionResponse;

/**
 * The app's shared state and helpers.
 */
public class AppUtils {

    private static final String TAG = "AppUtils";

    /** What an empty element of a SOAP reply reads as. */
    public static String emptyResponseMarker = "anyType{}";

    public static AccountData appConfig;
    public static ArrayList<PaymentMethod> cards;
    public static SearchOptionResponse currentRide;
    public static String locateMyDriverTitle;
    public static ActionOptions serverInfo;

    public static void logException(Exception ex) {
        Log.w(TAG, ex);
    }

    public static void reportException(Exception ex) {
        Log.e(TAG, "Reported", ex);
    }

    /** Reads the server's local date and time, yyyy-MM-dd'T'HH:mm:ss. */
    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(text);
        } catch (ParseException ex) {
            throw new IllegalArgumentException(ex);
        }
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
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.airlines), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int comma = line.indexOf(',');
                if (comma > 0) {
                    airlines.add(new StringPair(line.substring(0, comma), line.substring(comma + 1)));
                }
            }
        } catch (IOException ex) {
            logException(ex);
        }
        return airlines;
    }
}

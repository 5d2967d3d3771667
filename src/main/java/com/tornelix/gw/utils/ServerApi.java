/*
 * Wraps each booking-server operation as a SOAP request that is built on the caller's thread, sent
 * by send on a pooled worker thread and answered on the main thread. Public methods only pick an
 * operation name and build the body: from a KvmSerializable payload through body, from an api key
 * and session token through session, or by hand. The call overloads then name the reply element,
 * by default the operation plus "Result". send turns every transport failure, parse failure or
 * unreadable reply into the same -1000 record, so callbacks always get a non-null BaseRecord and
 * never an exception.
 */
package com.tornelix.gw.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tornelix.gw.structs.DoubleTypeHandler;
import com.tornelix.towncar.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.api.client.payload.PasswordResetRequest;
import app.api.payload.BaseRecord;
import app.api.payload.BookRideRequest;
import app.api.payload.DeviceLogin;
import app.api.payload.EmailTicketRequest;
import app.api.payload.EntityRequest;
import app.api.payload.LocationLookupRequest;
import app.api.payload.LoginRequest;
import app.api.payload.NearbySearchRequest;
import app.api.payload.PasswordChangeRequest;
import app.api.payload.PassengerProfile;
import app.api.payload.PlaceInfo;
import app.api.payload.ProviderRatingRequest;
import app.api.payload.ProviderResRequest;
import app.api.payload.RateRideRequest;
import app.api.payload.RecordList;
import app.api.payload.RideChangeRequest;
import app.api.payload.RideInvoice;
import app.api.payload.RidesListRequest;
import app.api.payload.SessionRequest;
import app.api.payload.TipAndRatingRequest;
import app.api.payload.TripEntry;

/**
 * The app's calls to the car service's booking server. Each request goes as a SOAP 1.1 envelope,
 * off the main thread, to the URL of R.string.server_url; the reply is read by ResponseParser and
 * handed to the callback on the main thread. A failed call comes back as a record with code -1000.
 */
public class ServerApi {

    /**
     * Receives the parsed reply, always on the main thread, so it may touch views directly.
     */
    public interface ResponseCallback {
        void onResult(BaseRecord record);
    }

    /**
     * Both the namespace of every request element and the prefix of the SOAPAction that send uses.
     */
    private static final String NAMESPACE = "http://tempuri.org/";
    /**
     * Created eagerly when the class loads; getInstance only returns it.
     */
    private static final ServerApi instance = new ServerApi();

    /**
     * A cached pool gives each concurrent request its own thread, so replies from overlapping
     * calls can come back in any order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Posts callbacks to the main looper whichever thread started the call.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    private ServerApi() {
    }

    public static ServerApi getInstance() {
        return instance;
    }

    /**
     * Most operations follow this shape: the payload's properties become the children of an
     * element named after the operation.
     */
    public void loginWithDeviceId(Context context, ResponseCallback callback, DeviceLogin request) {
        call(context, "UserLoginWithDeviceId2", body("UserLoginWithDeviceId2", request), callback);
    }

    public void fetchEntity(Context context, EntityRequest request, ResponseCallback callback) {
        call(context, "GetEntity", body("GetEntity", request), callback);
    }

    public void fetchMeetPoints(Context context, String apiKey, String sessionToken, LocationLookupRequest request) {
        // With a null callback, call sends the request but posts nothing, so its reply is read and
        // dropped.
        call(context, "GetMeetPointsList", body("GetMeetPointsList", request), null);
    }

    public void logout(Context context, ResponseCallback callback, String apiKey, String sessionToken) {
        // session wraps the key and token in a SessionRequest, so the body has the same children
        // as every other session-only request.
        call(context, "UserLogout", session("UserLogout", apiKey, sessionToken), callback);
    }

    /** The provider's registration requirements, before anyone signs in. */
    public void fetchRegistrationRequirements(Context context, String apiKey, String providerId, ResponseCallback callback) {
        // Built by hand from just the api key and provider id, since no session token exists
        // before sign-in.
        SoapObject body = new SoapObject(NAMESPACE, "GetRegistrationRequirements");
        body.addProperty("apiKey", apiKey);
        body.addProperty("providerId", providerId);
        call(context, "GetRegistrationRequirements", body, callback);
    }

    public void updatePassword(Context context, ResponseCallback callback, PasswordChangeRequest request) {
        call(context, "UpdateUserPassword2", body("UpdateUserPassword2", request), callback);
    }

    public void resetPassword(Context context, ResponseCallback callback, PasswordResetRequest request) {
        call(context, "ResetUserPassword", body("ResetUserPassword", request), callback);
    }

    /** The details of a linked profile: request carries the api key as name, the session token as address and the profile as region. */
    public void fetchLinkedProfile(Context context, ResponseCallback callback, PlaceInfo request) {
        // The profile id goes in a nested linkedProfileIdentifier element, added after the session
        // fields.
        SoapObject profile = new SoapObject(NAMESPACE, "linkedProfileIdentifier");
        profile.addProperty("profileId", request.getRegion().getName());
        SoapObject body = session("GetLinkedProfileDetail", request.getName(), request.getAddress());
        body.addProperty("linkedProfileIdentifier", profile);
        // This reply is read from the ...Response element, not the default ...Result.
        call(context, "GetLinkedProfileDetail", "GetLinkedProfileDetailResponse", body, callback);
    }

    public void fetchRideDetails(Context context, ResponseCallback callback, ProviderResRequest request) {
        call(context, "GetRideDetails", body("GetRideDetails", request), callback);
    }

    public void fetchRate(Context context, ResponseCallback callback, RateRideRequest request) {
        call(context, "GetRate", body("GetRate", request), callback);
    }

    public void changeRide(Context context, ResponseCallback callback, RideChangeRequest request) {
        call(context, "ChangeRide", body("ChangeRide", request), callback);
    }

    public void cancelRide(Context context, ResponseCallback callback, ProviderResRequest request) {
        call(context, "CancelRide", body("CancelRide", request), callback);
    }

    public void requestRideReceipt(Context context, ResponseCallback callback, EmailTicketRequest request) {
        call(context, "RequestRideReceipt2", body("RequestRideReceipt2", request), callback);
    }

    /**
     * Rates for every vehicle type of the provider, kept in AppUtils.rideInvoices, each with its
     * vehicle type as driver; refresh empties the list first. The callback may be null.
     */
    public void fetchRates(Context context, RateRideRequest request, ResponseCallback callback, boolean refresh) {
        // vehicleTypes is a copy, so the same list drives both the request items and the matching
        // in the reply, even if new settings arrive meanwhile.
        ArrayList<PassengerProfile> vehicleTypes = SessionManager.getInstance(context).getVehicleTypes();
        SoapObject items = new SoapObject(NAMESPACE, "getRateVehicleTypeInputItems");
        for (PassengerProfile vehicleType : vehicleTypes) {
            SoapObject item = new SoapObject(NAMESPACE, "GetRateVehicleTypeInputItem");
            item.addProperty("isShuttleShareRide", false);
            // The requested vehicle type is taken from the profile's first-name field, one input
            // item per type, in list order.
            item.addProperty("vehicleTypeRequested", vehicleType.getFirstName());
            items.addProperty("GetRateVehicleTypeInputItem", item);
        }
        SoapObject body = body("GetRateMultipleVehicleTypes", request);
        body.addProperty("getRateVehicleTypeInputItems", items);
        // The list is replaced before sending; without refresh, the new rates are appended to what
        // earlier calls stored.
        if (refresh) {
            AppUtils.rideInvoices = new ArrayList<>();
        }
        call(context, "GetRateMultipleVehicleTypes", body, record -> {
            // Runs on the main thread. A failed call, such as the -1000 record, is no RecordList,
            // so the list stays as it is and the callback still runs.
            if (record instanceof RecordList && ((RecordList) record).items != null) {
                for (TripEntry entry : ((RecordList) record).items) {
                    // Looked up by entry.note in the copied types; the fare record keeps the match
                    // as its driver.
                    entry.fareInfo.driver = AppUtils.findVehicleById(vehicleTypes, entry.note);
                    AppUtils.rideInvoices.add(entry.fareInfo);
                }
            }
            if (callback != null) {
                callback.onResult(record);
            }
        });
    }

    public void loginWithEmail(Context context, ResponseCallback callback, LoginRequest request) {
        call(context, "UserLoginWithEmailAddress2", body("UserLoginWithEmailAddress2", request), callback);
    }

    /** The provider's settings for the signed-in session; with them in, its idle time starts. */
    public void fetchProviderSettings(Context context, ResponseCallback callback, String apiKey, String sessionToken) {
        call(context, "GetSessionProviderInfoForToken", session("GetSessionProviderInfoForToken", apiKey, sessionToken), record -> {
            // Runs on the main thread once the settings reply is parsed. The idle timer only
            // starts for a signed-in user, and callback must not be null here.
            if (AppUtils.isSignedIn) ServiceAutoLogout.resetTimer();
            callback.onResult(record);
        });
    }

    public void fetchRides(Context context, ResponseCallback callback, RidesListRequest request) {
        call(context, "GetRidesList", body("GetRidesList", request), callback);
    }

    public void bookRide(Context context, ResponseCallback callback, BookRideRequest request) {
        call(context, "BookRide", body("BookRide", request), callback);
    }

    public void fetchLocations(Context context, ResponseCallback callback, String apiKey, String sessionToken) {
        call(context, "GetUserLocationsAll", session("GetUserLocationsAll", apiKey, sessionToken), callback);
    }

    public void fetchPaymentMethods(Context context, ResponseCallback callback, String apiKey, String sessionToken) {
        call(context, "GetUserPaymentMethodsAll", session("GetUserPaymentMethodsAll", apiKey, sessionToken), callback);
    }

    public void fetchAirports(Context context, ResponseCallback callback, String apiKey, String sessionToken) {
        call(context, "GetAirportsList", session("GetAirportsList", apiKey, sessionToken), callback);
    }

    public void fetchAirlines(Context context, ResponseCallback callback, String apiKey, String sessionToken) {
        call(context, "GetAirlinesList", session("GetAirlinesList", apiKey, sessionToken), callback);
    }

    /** The choices of a provider ride field that has a pick list. */
    public void fetchPickList(Context context, ResponseCallback callback, String apiKey, String sessionToken, String tagName) {
        SoapObject body = session("GetUserRideFieldPickList2", apiKey, sessionToken);
        // tagName picks which provider ride field's choices come back.
        body.addProperty("tagName", tagName);
        call(context, "GetUserRideFieldPickList2", body, callback);
    }

    public void fetchVehiclesNear(Context context, ResponseCallback callback, NearbySearchRequest request) {
        call(context, "GetVehiclesNearLocation", body("GetVehiclesNearLocation", request), callback);
    }

    public void fetchRideStatus(Context context, ResponseCallback callback, ProviderResRequest request) {
        call(context, "GetActiveRideStatus", body("GetActiveRideStatus", request), callback);
    }

    public void fetchRideFinalActions(Context context, ResponseCallback callback, ProviderResRequest request) {
        call(context, "GetRideFinalActions", body("GetRideFinalActions", request), callback);
    }

    public void submitRideFinalActions(Context context, ResponseCallback callback, TipAndRatingRequest request) {
        call(context, "SubmitRideFinalActions", body("SubmitRideFinalActions", request), callback);
    }

    public void submitRideReview(Context context, ResponseCallback callback, ProviderRatingRequest request) {
        // Another reply read from the ...Response element.
        call(context, "RideReviewSubmitRatings", "RideReviewSubmitRatingsResponse", body("RideReviewSubmitRatings", request), callback);
    }

    /** A request whose children are the payload's properties, in their order. */
    private static SoapObject body(String operation, KvmSerializable request) {
        // Copies the payload's properties in index order: PropertyInfo gives each child's element
        // name and getProperty its value.
        SoapObject body = new SoapObject(NAMESPACE, operation);
        // An empty table that getPropertyInfo's signature takes; nothing here reads it afterwards.
        Hashtable<?, ?> properties = new Hashtable<>();
        for (int i = 0; i < request.getPropertyCount(); i++) {
            PropertyInfo info = new PropertyInfo();
            request.getPropertyInfo(i, properties, info);
            body.addProperty(info.name, request.getProperty(i));
        }
        return body;
    }

    private static SoapObject session(String operation, String apiKey, String sessionToken) {
        SessionRequest request = new SessionRequest();
        request.setApiKey(apiKey);
        request.setSessionToken(sessionToken);
        return body(operation, request);
    }

    private void call(Context context, String operation, SoapObject body, ResponseCallback callback) {
        // The reply element defaults to the operation plus "Result", so GetRate is read from
        // GetRateResult.
        call(context, operation, operation + "Result", body, callback);
    }

    /** Sends the request off the main thread and hands the reply read as result to the callback on it. */
    private void call(Context context, String operation, String result, SoapObject body, ResponseCallback callback) {
        // The URL is read here on the calling thread, so the worker never touches the Context.
        String url = context.getString(R.string.server_url);
        executor.execute(() -> {
            BaseRecord record = send(url, operation, result, body);
            // With no callback the request still runs; only the post is skipped.
            if (callback != null) {
                mainThread.post(() -> callback.onResult(record));
            }
        });
    }

    private static BaseRecord send(String url, String operation, String result, SoapObject body) {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet switches ksoap2 to its .NET encoding style, and the DoubleTypeHandler is
        // registered on this envelope before the body is set.
        envelope.dotNet = true;
        new DoubleTypeHandler().register(envelope);
        envelope.setOutputSoapObject(body);
        HttpTransportSE transport = new HttpTransportSE(url);
        try {
            // The SOAPAction is NAMESPACE joined with the operation name.
            transport.call(NAMESPACE + operation, envelope);
            // The raw reply text goes to ResponseParser, which reads the element named by result.
            BaseRecord record = ResponseParser.getInstance().parseResponse(transport.responseDump, result);
            // A reply the parser could not read comes back as code 0 with no description.
            if (record != null && (record.getResultCode() != 0 || record.getResultDescription() != null)) {
                return record;
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        // Reached on an exception, a null record or the parser's empty record; all three give the
        // same -1000 record with its message from ResultCodes.
        BaseRecord failed = new BaseRecord();
        failed.setResultCode(-1000);
        failed.setResultDescription(ResultCodes.describe(-1000));
        return failed;
    }

    /** The signed-in user's e-mail address, names and phone number. */
    public void fetchUserInfo(Context context, ResponseCallback callback, String apiKey, String sessionToken) {
        // A session-only request, built like fetchLocations.
        call(context, "GetUserInfo2", session("GetUserInfo2", apiKey, sessionToken), callback);
    }
}

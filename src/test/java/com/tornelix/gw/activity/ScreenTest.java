/*
 * Base class for Robolectric screen tests. Before each test it starts a booking server on the port
 * of the app's server_url resource, seeded from a file, and after each test it stops it. The
 * static flags in AppUtils are reset first, because they would otherwise carry over from the
 * previous test in the same JVM. The helpers handle asynchronous ServerApi calls by polling the
 * main looper until a callback fills a one-element array. They also sign in and store the session
 * token in the app's preferences, and read or dismiss the latest alert dialog. startTheTimer keeps
 * the service controller so that stopServer can destroy it.
 */
package com.tornelix.gw.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.gw.utils.ServiceAutoLogout;
import com.tornelix.gw.utils.SessionManager;
import com.tornelix.towncar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.api.payload.Account2;
import app.api.payload.BaseRecord;
import app.api.payload.ConfigHolder;
import app.api.payload.LoginRequest;
import bookingserver.BookingServer;

/** Screens against the stand-in booking server, signed in as LoginActivity will sign in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected final Context context = RuntimeEnvironment.getApplication();
    protected BookingServer server;
    /**
     * This is set only by startTheTimer and stays null otherwise, which is why stopServer checks
     * it before destroying.
     */
    protected ServiceController<ServiceAutoLogout> service;

    @Before
    public void startServer() throws Exception {
        // These fields are static, so values left by an earlier test would leak into this one. The
        // chained assignment sets all four to false.
        AppUtils.passwordChangeRequired = AppUtils.isBookingInProgress = AppUtils.isLogoutWarningShowing = AppUtils.isSignedIn = false;
        AppUtils.autoLogoutSettings = null;
        // The port is taken from the app's own server_url so that ServerApi calls reach this
        // server. The seed path is relative to the directory the tests run from.
        server = BookingServer.start(Uri.parse(context.getString(R.string.server_url)).getPort(),
                Paths.get("stubs/bookingserver/seed.xml"));
    }

    @After
    public void stopServer() {
        if (service != null) service.destroy();
        server.stop();
    }

    protected SharedPreferences prefs() {
        // The name is "PREFS_FILE" plus the app_name resource. The tests compare values here with
        // what the screens store, so they only agree if this is the file the app uses.
        return context.getSharedPreferences("PREFS_FILE" + context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    protected static String text(View parent, int id) {
        // This throws ClassCastException when the view is not a TextView, and NullPointerException
        // when no view has the id.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (server replies come back on it). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // It runs at most 1000 rounds of a 10 ms sleep plus an idle, roughly ten seconds. The
        // sleep gives the server's thread time to answer, and the idle runs the callbacks posted
        // to the main looper. If the condition never holds, it returns without failing.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** As waitFor, failing with the message if the condition still does not hold. */
    protected static void waitFor(String message, BooleanSupplier condition) throws InterruptedException {
        waitFor(condition);
        // The condition is checked again because the loop may have ended by count rather than by
        // the condition.
        assertTrue(message, condition.getAsBoolean());
    }

    protected static BaseRecord await(Consumer<ServerApi.ResponseCallback> call) throws InterruptedException {
        // A one-element array is used because a lambda can only capture effectively final locals.
        // The callback fills it during waitFor's idles.
        BaseRecord[] reply = new BaseRecord[1];
        call.accept(record -> reply[0] = record);
        waitFor(() -> reply[0] != null);
        // This is null when no reply came within waitFor's limit. reply turns that case into a
        // failure.
        return reply[0];
    }

    /** As await, failing if no reply comes. */
    protected static BaseRecord reply(Consumer<ServerApi.ResponseCallback> call) throws InterruptedException {
        BaseRecord reply = await(call);
        assertNotNull("no reply", reply);
        return reply;
    }

    protected void storeToken(String token) {
        // commit writes synchronously, so the token is already stored when the next step reads it.
        prefs().edit().putString("SESSION_TOKEN", token).commit();
    }

    protected BaseRecord signIn(String email, String password) throws InterruptedException {
        LoginRequest request = new LoginRequest();
        request.setEmailAddress(email);
        request.setUserPassword(password);
        // Unlike signInFromDevice, this sends no api key or device id, and it may return null.
        return await(callback -> ServerApi.getInstance().loginWithEmail(context, callback, request));
    }

    /** Signs in as the ride screens' tests do: with the api key and a device id; a reply must come. */
    protected BaseRecord signInFromDevice(String email, String password) throws InterruptedException {
        LoginRequest request = new LoginRequest();
        request.setApiKey("YOUR_API_KEY");
        request.setEmailAddress(email);
        request.setUserPassword(password);
        request.setDeviceId("device-1");
        // The device id is the fixed "device-1", not the one AppUtils.getDeviceUuid computes.
        return reply(callback -> ServerApi.getInstance().loginWithEmail(context, callback, request));
    }

    /** Ann signed in from the device, her token stored and the provider's settings in SessionManager. */
    protected Account2 signInWithSettings() throws InterruptedException {
        // The cast assumes the login reply is an Account2; any other record type throws
        // ClassCastException here.
        Account2 account = (Account2) signInFromDevice("ann@example.com", "Secret12");
        storeToken(account.getSessionId());
        // The settings are fetched with the session id from this sign-in.
        ConfigHolder settings = (ConfigHolder) reply(callback -> ServerApi.getInstance().fetchProviderSettings(context, callback, "YOUR_API_KEY", account.getSessionId()));
        SessionManager.getInstance(context).setSettings(settings.getConfig());
        return account;
    }

    /** The session token, the password type and the forced change where the screens read them. */
    protected Account2 signInAs(String email, String password, int passwordType) throws InterruptedException {
        Account2 account = (Account2) signIn(email, password);
        storeToken(account.getSessionId());
        AppUtils.passwordType = passwordType;
        // Both are written straight into the static AppUtils fields; no server call is made for
        // them.
        AppUtils.passwordChangeRequired = account.isVerified();
        return account;
    }

    /** The message of the next dialog (after a server reply, if need be). */
    protected static String dialogMessage() throws InterruptedException {
        // Both conditions are needed: a dialog must exist and still be showing. The latest dialog
        // stays reachable after it is dismissed.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected static void dismissDialog() {
        // Idling after the click runs whatever the button's handler posted to the main looper.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signed in, the provider's settings loaded as the main screen loads them, the idle timer started. */
    protected void signInAndStartTheTimer() throws Exception {
        Account2 account = signInAs("ann@example.com", "Secret12", 1);
        // The reply is not kept. await is used only to wait until the fetch has finished.
        await(callback -> ServerApi.getInstance().fetchProviderSettings(context, callback, "YOUR_API_KEY", account.getSessionId()));
        startTheTimer();
    }

    /** The idle timer as the sign-in starts it. */
    protected void startTheTimer() {
        AppUtils.isSignedIn = true;
        // Under Robolectric, starting a service only records its intent. The service runs once it
        // is built from that intent and given create and startCommand (flags 0, start id 1).
        AppUtils.startAutoLogoutService(context);
        Intent started = shadowOf((Application) context).getNextStartedService();
        service = Robolectric.buildService(ServiceAutoLogout.class, started).create().startCommand(0, 1);
    }

    protected static void idleMinutes(int minutes) {
        // idleFor advances the main looper's clock and runs the tasks that fall due, so
        // minute-long timers fire without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    /** The next activity started (by the timer or a screen), or null. */
    protected Intent startedActivity() {
        // Each call takes one intent off the queue of started activities; a second call returns
        // the next one, or null.
        return shadowOf((Application) context).getNextStartedActivity();
    }
}

/*
 * Robolectric tests of the launch and sign-in flows. StartActivity opens the splash, and the
 * splash leads to LoginActivity or BookRideActivity depending on what signedUpWithMethod wrote to
 * the preferences. The tests answer the biometric prompt through ShadowBiometricPrompt with errors
 * or with success, tap to sign in through AutoLoginActivity, and sign in by e-mail after passing
 * the terms screen. Every test starts with location permission granted and termsAccepted false.
 * Screens are detected by taking intents off the started-activity queue, so every startedActivity
 * call consumes one.
 */
package com.tornelix.gw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.towncar.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBiometricPrompt;

import androidx.biometric.BiometricPrompt;

import app.api.payload.Account2;
import app.api.payload.LoginRequest;
import com.tornelix.gw.utils.ServerApi;

/** The start and the sign-in screens, from StartActivity to the main screen, against the stand-in server. */
public class SignInTest extends ScreenTest {

    @Before
    public void grantPermissions() {
        // The app asks for the location, so it is granted in advance to keep a permission request
        // from interrupting the flows.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // This is a static flag, reset so that the e-mail sign-in opens the terms screen first.
        AppUtils.termsAccepted = false;
    }

    /** This device signed up by an earlier e-mail sign-in, with the sign-in method chosen in the settings. */
    private void signedUpWithMethod(int method) throws InterruptedException {
        LoginRequest request = new LoginRequest();
        request.setEmailAddress("ann@example.com");
        request.setUserPassword("Secret12");
        // The device id is the one the app computes for this device, not the fixed one
        // signInFromDevice sends.
        request.setDeviceId(AppUtils.getDeviceUuid(context));
        String token = ((Account2) await(c -> ServerApi.getInstance().loginWithEmail(context, c, request))).getSessionId();
        // The token goes under both SESSION_TOKEN and REFERENCE_NUMBER. Method 1 sets only the
        // no-PIN flag, method 2 sets only the biometry flag, and any other value sets neither.
        prefs().edit().putString("SESSION_TOKEN", token).putString("REFERENCE_NUMBER", token)
                .putInt("SIGN_IN_METHOD", method).putBoolean("CAN_LOGIN_WIHOUT_PIN", method == 1)
                .putBoolean("CAN_LOGIN_WITH_BIOMETRY", method == 2).commit();
    }

    /** StartActivity, then the splash with its logo. */
    private void launch() {
        // setup drives create, start and resume. The only effect checked afterwards is the splash
        // intent that StartActivity queues.
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent splash = startedActivity();
        assertEquals(SplashScreenAlphaAnimActivity.class.getName(), splash.getComponent().getClassName());
        // The splash is built from that queued intent, since Robolectric does not start the
        // activity itself.
        SplashScreenAlphaAnimActivity screen = Robolectric.buildActivity(SplashScreenAlphaAnimActivity.class, splash).setup().get();
        ImageView logo = screen.findViewById(R.id.ivLogo);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertNotNull(logo.getDrawable());
    }

    /** Robolectric's biometric prompt, once shown, answers as the test tells it to. */
    private static void answer(Runnable answerPrompt) throws InterruptedException {
        // The prompt appears only after asynchronous work, so the test polls for it before
        // answering.
        waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        answerPrompt.run();
    }

    /** The next screen opened (after the splash's delay, or a server reply). */
    private String nextScreen() throws InterruptedException {
        Intent[] next = new Intent[1];
        // The intent is assigned inside the condition because the queue hands it out only once.
        waitFor(() -> (next[0] = startedActivity()) != null);
        assertNotNull("no screen opened", next[0]);
        // The package prefix is removed so the assertions compare simple class names.
        return next[0].getComponent().getClassName().replace("com.tornelix.gw.activity.", "");
    }

    @Test
    public void theFirstStartLeadsToTheSignInScreen() throws Exception {
        launch();
        // With no stored session, the first start lands on the sign-in screen.
        assertEquals("LoginActivity", nextScreen());
    }

    @Test
    public void theStoredSessionSignsInAtLaunch() throws Exception {
        signedUpWithMethod(1);
        launch();
        assertEquals("BookRideActivity", nextScreen());
        // The launch signs in with the stored token and keeps it as the current account's session.
        assertEquals(prefs().getString("SESSION_TOKEN", ""), AppUtils.currentAccount.getSessionId());
        assertEquals("the provider's password type", 1, AppUtils.passwordType);
    }

    @Test
    public void biometricSignInAtLaunchAndItsErrors() throws Exception {
        signedUpWithMethod(2);
        // Method 2 makes the launch show the biometric prompt instead of signing in directly.
        launch();
        // what the prompt answers on a device without biometric hardware
        answer(() -> ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_HW_NOT_PRESENT, "No hardware"));
        assertEquals("Error with Biometrics.", dialogMessage());
        // Dismissing the hardware error dialog leads to the sign-in screen.
        dismissDialog();
        assertEquals("LoginActivity", nextScreen());

        // The preferences are unchanged, so each new launch shows the prompt again.
        launch();
        answer(() -> ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_NEGATIVE_BUTTON, "Cancel"));
        assertEquals("Cancel leads to the sign-in screen", "LoginActivity", nextScreen());

        launch();
        answer(ShadowBiometricPrompt::authenticateCurrentSessionSuccessfully);
        assertEquals("BookRideActivity", nextScreen());
    }

    @Test
    public void tapToSignInWithTheStoredReferenceOrBiometricsAndTheirRetry() throws Exception {
        signedUpWithMethod(1);
        // After the earlier sign-in, the tap-to-sign-in link is visible, unlike in the e-mail test
        // below.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tvTapToSignIn).performClick();
        // AutoLoginActivity is built from the intent the tap queued.
        AutoLoginActivity tap = Robolectric.buildActivity(AutoLoginActivity.class, startedActivity()).setup().get();
        tap.findViewById(R.id.tvAutoLoginMessage).performClick();
        assertEquals("BookRideActivity", nextScreen());

        // The method switches to biometrics without a new sign-in.
        prefs().edit().putInt("SIGN_IN_METHOD", 2).putBoolean("CAN_LOGIN_WITH_BIOMETRY", true).commit();
        tap = Robolectric.setupActivity(AutoLoginActivity.class);
        tap.findViewById(R.id.tvAutoLoginMessage).performClick();
        // A timeout gives a dialog whose buttons are checked next.
        answer(() -> ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_TIMEOUT, "Timeout"));
        assertEquals("No Biometric entry was detected.", dialogMessage());
        assertEquals("Login Screen", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Try Again", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The positive button is "Try Again", so a new prompt is shown and answered just below.
        dismissDialog();
        answer(() -> ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_NO_BIOMETRICS, "None enrolled"));
        assertEquals("No Biometrics enrolled. Go to your device Settings and register for Face or Touch ID to use this feature.",
                dialogMessage());
        dismissDialog();
        // Dismissing the no-biometrics dialog leads to the sign-in screen.
        assertEquals("LoginActivity", nextScreen());
    }

    @Test
    public void signInWithTheEmailAddressAfterTheTermsOrBeRefused() throws Exception {
        // The InactivityLogout extra is what makes the inactivity message visible.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent(context, LoginActivity.class).putExtra("InactivityLogout", "You have been logged out due to inactivity."))
                .setup();
        LoginActivity login = screen.get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.tvInactivityMessage).getVisibility());
        assertEquals("no earlier sign-in, no tap to sign in", View.GONE, login.findViewById(R.id.tvTapToSignIn).getVisibility());
        // The test waits until passwordType is 1 before typing, so the screen's startup work has
        // finished.
        waitFor(() -> AppUtils.passwordType == 1);
        ((EditText) login.findViewById(R.id.etEmail)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.etPassword)).setText("wrong");

        // With the terms not yet accepted, the first tap opens the terms screen and not the
        // sign-in.
        login.findViewById(R.id.btnSignIn).performClick();
        Intent terms = startedActivity();
        assertEquals(CompanyInfoActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("https://towncar.example/terms", terms.getStringExtra("url"));
        CompanyInfoActivity termsScreen = Robolectric.buildActivity(CompanyInfoActivity.class, terms).setup().get();
        // The terms screen shows a dialog, which has to be dismissed before Accept can be tapped.
        dismissDialog();
        termsScreen.findViewById(R.id.btnAccept).performClick();
        // Pausing and resuming the sign-in screen returns to it after the terms; the sign-in with
        // the wrong password then goes ahead.
        screen.pause().resume();
        assertEquals("The e-mail address or password is incorrect.", dialogMessage());
        dismissDialog();

        ((EditText) login.findViewById(R.id.etPassword)).setText("Secret12");
        login.findViewById(R.id.btnSignIn).performClick();
        // With the right password the sign-in opens the main screen and finishes the sign-in
        // screen.
        assertEquals("BookRideActivity", nextScreen());
        assertTrue(login.isFinishing());
        String token = prefs().getString("SESSION_TOKEN", "");
        assertEquals(AppUtils.currentAccount.getSessionId(), token);
        // REFERENCE_NUMBER holds the same token as SESSION_TOKEN.
        assertEquals("the automatic sign-ins send this session", token, prefs().getString("REFERENCE_NUMBER", ""));

        // A fresh sign-in screen is used for the forgot-password link.
        login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tvForgotPassword).performClick();
        assertEquals(ResetPasswordActivity.class.getName(), startedActivity().getComponent().getClassName());
    }
}

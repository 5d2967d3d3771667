/*
 * Drives the account screens under Robolectric through ScreenTest's helpers, checking dialog
 * messages, started activities and stored preferences. change and reset are the shared steps for
 * the password and reset tests. Tests that need a session sign in first, and signInAs's third
 * argument chooses a pin (0) or an alpha-numeric password (1). The last tests cover the idle
 * timer, counting idle time with idleMinutes and reading the warning's launch from
 * startedActivity.
 */
package com.tornelix.gw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServiceAutoLogout;
import com.tornelix.towncar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The account screens, the settings and the automatic logout's timer. */
public class AccountScreensTest extends ScreenTest {

    /**
     * Reassigned by each test that opens the change screen; change always works on the current
     * one.
     */
    private ChangePasswordActivity screen;

    /** Types the entries, taps "Done" in the action bar and checks the dialog's message. */
    private void change(int message, String current, String entry, String again) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.etCurrentPassword)).setText(current);
        ((EditText) screen.findViewById(R.id.etNewPassword)).setText(entry);
        ((EditText) screen.findViewById(R.id.etReEnterPswd)).setText(again);
        // In this action bar's custom view, the btnCancelRide button is the "Done" button, as the
        // pin test checks.
        screen.getSupportActionBar().getCustomView().findViewById(R.id.btnCancelRide).performClick();
        // The typed entry is the failure label, so a wrong message names the case.
        assertEquals(entry, context.getString(message), dialogMessage());
        // Dismissed before the next attempt, so each check starts with no dialog open.
        dismissDialog();
    }

    @Test
    public void aPinIsChangedWhenTheServerRequiresItAndLaterFromTheSettings() throws Exception {
        signInAs("pat@example.com", "4821", 0);
        screen = Robolectric.setupActivity(ChangePasswordActivity.class);
        // Signing in with password type 0 leaves a forced change pending, so the screen opens with
        // this dialog.
        assertEquals(context.getString(R.string.force_reset_password_message), dialogMessage());
        dismissDialog();
        assertFalse("the forced change is told once", AppUtils.passwordChangeRequired);
        assertEquals("Done", text(screen.getSupportActionBar().getCustomView(), R.id.btnCancelRide));
        assertEquals(View.VISIBLE, screen.getSupportActionBar().getCustomView().findViewById(R.id.btnCancelRide).getVisibility());
        // Each line hits one check: a 3-digit pin, a confirmation of another length, two different
        // 4-digit pins, then 1234 and 7777, both refused as too weak.
        change(R.string.enter_new_password, "", "123", "123");
        change(R.string.enter_re_new_password, "", "1357", "13");
        change(R.string.equals_password, "", "1357", "1358");
        change(R.string.enter_stronger_password, "", "1234", "1234");
        change(R.string.enter_stronger_password, "", "7777", "7777");
        // The accepted pin closes the screen, and signing in with it gives the success code 999.
        change(R.string.password_change, "", "1357", "1357");
        assertTrue(screen.isFinishing());
        assertEquals(999, signIn("pat@example.com", "1357").getResultCode());

        // Opened a second time, the change again needs no current entry and succeeds straight
        // away.
        screen = Robolectric.setupActivity(ChangePasswordActivity.class);
        change(R.string.password_change, "", "2468", "2468");
        assertEquals(999, signIn("pat@example.com", "2468").getResultCode());
    }

    @Test
    public void aPasswordMustMeetItsFourRules() throws Exception {
        signInAs("ann@example.com", "Secret12", 1);
        screen = Robolectric.setupActivity(ChangePasswordActivity.class);
        // Password users (type 1) see the current-password row, which pin users leave empty.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llCurrentPassword).getVisibility());
        assertEquals(context.getString(R.string.re_new_password), text(screen.getWindow().getDecorView(), R.id.tvReNewPasscode));
        // length over 6, a digit, an uppercase letter, a special character
        String[][] marks = {{"abcdefg", "✓✗✗✗"}, {"abc1", "✗✓✗✗"}, {"ABC", "✗✗✓✗"}, {"a b!", "✗✗✗✓"}, {"Abcdef1!", "✓✓✓✓"}};
        // Each sample updates the four rule marks as it is typed, before any tap on Done; ✓ means
        // the rule holds.
        for (String[] mark : marks) {
            ((EditText) screen.findViewById(R.id.etNewPassword)).setText(mark[0]);
            View rules = screen.findViewById(R.id.llPasswordValidationView);
            assertEquals(mark[0], mark[1], text(rules, R.id.tvValidationLengthIcon) + text(rules, R.id.tvValidationDigitIcon)
                    + text(rules, R.id.tvValidationUppercaseIcon) + text(rules, R.id.tvValidationSpecialCharacterIcon));
        }
        // In turn: a confirmation mismatch, a missing current password, no special character, a
        // current password that is refused, then success.
        change(R.string.equals_password, "Secret12", "Abcdef1!", "Abcdef1?");
        change(R.string.enter_current_password, "", "Abcdef1!", "Abcdef1!");
        change(R.string.new_pass_does_not_meet_requirements, "Secret12", "Abcdefg1", "Abcdefg1");
        change(R.string.password_not_change, "Wrong12", "Abcdef1!", "Abcdef1!");
        change(R.string.password_change, "Secret12", "Abcdef1!", "Abcdef1!");
        assertTrue(screen.isFinishing());
        // The new password now signs in.
        assertEquals(999, signIn("ann@example.com", "Abcdef1!").getResultCode());
    }

    /** Opens the reset screen for the address, types both and taps "Done"; the dialog's message. */
    private String reset(String email, String typed, String again) throws InterruptedException {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent(context, ResetPasswordActivity.class).putExtra("USER_EMAIL", email)).setup().get();
        // The address passed in the extra is pre-filled in the confirmation field.
        assertEquals(email, text(reset.getWindow().getDecorView(), R.id.etReEmail));
        ((EditText) reset.findViewById(R.id.etEmail)).setText(typed);
        ((EditText) reset.findViewById(R.id.etReEmail)).setText(again);
        shadowOf(reset).clickMenuItem(R.id.menu_done);
        String message = dialogMessage();
        dismissDialog();
        // The screen closes exactly when the reset succeeded, which the start of the message
        // shows.
        assertEquals(message, message.startsWith("Password has been reset"), reset.isFinishing());
        return message;
    }

    @Test
    public void aPasswordIsResetAndEmailed() throws Exception {
        String ann = "ann@example.com";
        assertEquals(context.getString(R.string.enter_email), reset(ann, "", ann));
        assertEquals(context.getString(R.string.enter_re_email), reset(ann, ann, ""));
        assertEquals(context.getString(R.string.email_does_not_match), reset(ann, ann, "sam@example.com"));
        // A malformed address, here also differing in case, is refused with the same message as an
        // empty one.
        assertEquals(context.getString(R.string.enter_email), reset(ann, "ann@", "ANN@"));
        // An unknown address is refused with this message, and the screen stays open.
        assertEquals("No account uses that e-mail address.", reset("bob@example.com", "bob@example.com", "bob@example.com"));
        // the server answers from the user's password type: 1 (-607), 0 (-608), none (999)
        String[][] outcomes = {{ann, "Secret12", "the same alpha-numeric password as our website"},
                {"pat@example.com", "4821", "its own 4-digit pin"}, {"sam@example.com", "Secret34", "emailed to\nsam@example.com"}};
        for (String[] outcome : outcomes) {
            // Each reset succeeds with wording for that user's password type, and the old secret
            // then fails with -2.
            String message = reset(outcome[0], outcome[0], outcome[0]);
            assertTrue(message, message.contains(outcome[2]));
            assertEquals("the old password is gone", -2, signIn(outcome[0], outcome[1]).getResultCode());
        }

        // the screen is left before the reply comes
        ActivityController<ResetPasswordActivity> left = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent(context, ResetPasswordActivity.class).putExtra("USER_EMAIL", ann)).setup();
        ((EditText) left.get().findViewById(R.id.etEmail)).setText(ann);
        shadowOf(left.get()).clickMenuItem(R.id.menu_done);
        left.pause().stop().destroy();
        // Waits up to 1000 × 10 ms for the reply to be queued on the main looper, then runs it, so
        // a reply reaching a destroyed screen must not crash.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTermsAreAcceptedOrDeclined() throws Exception {
        for (boolean accept : new boolean[] {true, false}) {
            Intent intent = new Intent(context, CompanyInfoActivity.class)
                    .putExtra("url", "https://towncar.example/terms").putExtra("showDialog", true);
            CompanyInfoActivity terms = Robolectric.buildActivity(CompanyInfoActivity.class, intent).setup().get();
            assertEquals("https://towncar.example/terms", shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
            assertTrue(dialogMessage().startsWith("To register,  you must accept"));
            dismissDialog();
            // Set to the opposite first, so the assertion proves the click changed it.
            AppUtils.termsAccepted = !accept;
            terms.findViewById(accept ? R.id.btnAccept : R.id.btnDecline).performClick();
            assertEquals(accept, AppUtils.termsAccepted);
            assertTrue(terms.isFinishing());
        }
    }

    @Test
    public void eachSettingsPageOpensAndTheLastTwoNotWhileABookingIsInProgress() throws Exception {
        signInAs("ann@example.com", "Secret12", 1);
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        ListView pages = settings.findViewById(android.R.id.list);
        Class<?>[] opened = {GeneralSettingsActivity.class, ChangePasswordActivity.class,
                MyFavoriteLocationsActivity.class, MyPaymentMethodsActivity.class};
        for (boolean bookingInProgress : new boolean[] {false, true}) {
            // While a booking is in progress, the last two pages, favourite locations and payment
            // methods, start nothing.
            AppUtils.isBookingInProgress = bookingInProgress;
            for (int page = 0; page < opened.length; page++) {
                pages.performItemClick(pages.getAdapter().getView(page, null, pages), page, page);
                Intent next = shadowOf(settings).getNextStartedActivity();
                assertEquals(bookingInProgress && page >= 2 ? null : opened[page].getName(),
                        next == null ? null : next.getComponent().getClassName());
                if (page == 3 && next != null) {
                    // The payment-methods page is opened for real, and the test waits until its
                    // adapter is set.
                    ListView methods = Robolectric.buildActivity(MyPaymentMethodsActivity.class, next).setup().get()
                            .findViewById(android.R.id.list);
                    waitFor(() -> methods.getAdapter() != null);
                    assertEquals(1, methods.getAdapter().getCount());
                    // One card, shown as its brand, masked number, expiry and a default marker.
                    assertEquals("Visa ************1111  07/2027 (default)", methods.getAdapter().getItem(0));
                }
            }
        }
    }

    @Test
    public void theSignInMethodIsKeptWhereTheSignInReadsIt() {
        GeneralSettingsActivity general = Robolectric.setupActivity(GeneralSettingsActivity.class);
        int[][] choices = {{R.id.rbBiometric, 2}, {R.id.rbPassword, 0}, {R.id.rbNoPassword, 1}};
        for (int[] choice : choices) {
            // Each choice is stored as a SIGN_IN_METHOD number plus two flags: 2 biometric, 0
            // password, 1 no password.
            general.findViewById(choice[0]).performClick();
            // the keys SessionCheckTask and AutoLoginFragment read, in the same preferences
            assertEquals(choice[1], prefs().getInt("SIGN_IN_METHOD", -1));
            assertEquals(choice[1] == 2, prefs().getBoolean("CAN_LOGIN_WITH_BIOMETRY", false));
            assertEquals(choice[1] == 1, prefs().getBoolean("CAN_LOGIN_WIHOUT_PIN", false));
        }
        // A freshly opened screen shows the last choice stored.
        RadioGroup shown = Robolectric.setupActivity(GeneralSettingsActivity.class).findViewById(R.id.rgSignInMethod);
        assertEquals(R.id.rbNoPassword, shown.getCheckedRadioButtonId());
    }

    @Test
    public void theIdleTimeStartsWhenTheMainScreensSettingsComeWithoutATouch() throws Exception {
        signInAs("ann@example.com", "Secret12", 1);
        startTheTimer();
        BookRideActivity main = Robolectric.setupActivity(BookRideActivity.class);
        // The passenger spinner's adapter is waited for as the sign that the main screen's data is
        // in; no touch follows.
        waitFor("timed out", () -> ((Spinner) main.findViewById(R.id.spPassenger)).getAdapter() != null);
        idleMinutes(15);
        // 15 minutes matches the provider's idleMinutes checked in the last test.
        assertEquals(PopupAutoLogoutWarningActivity.class.getName(), startedActivity().getComponent().getClassName());
    }

    @Test
    public void theSettingsMenuIconOpensTheNavigationMenu() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        AppUtils.buildNavMenu(settings);
        // The home item opens the navigation menu instead of finishing the screen; its fourth
        // entry is Log Out.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertFalse(settings.isFinishing());
        assertEquals("Log Out", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[3]);
    }

    @Test
    public void theWarningOpensAfterTheProvidersIdleMinutes() throws Exception {
        signInAndStartTheTimer();
        // the provider's AutoLogoutSettings, read by the DOM reader ServerApi uses
        assertEquals(15, AppUtils.autoLogoutSettings.idleMinutes);
        assertEquals(30, AppUtils.autoLogoutSettings.countdownSeconds);
        assertEquals("You will be signed out soon.", AppUtils.autoLogoutSettings.message);
        GeneralSettingsActivity screen = Robolectric.setupActivity(GeneralSettingsActivity.class);
        idleMinutes(14);
        long now = SystemClock.uptimeMillis();
        // A touch after 14 minutes restarts the count, so 28 minutes in all pass with no warning,
        // and the warning comes 15 minutes after the touch.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idleMinutes(14);
        assertNull("a touch starts the idle time again", startedActivity());
        idleMinutes(1);
        Intent warning = startedActivity();
        assertEquals("com.tornelix.gw.activity.PopupAutoLogoutWarningActivity", warning.getComponent().getClassName());
        // The flag is needed to start an activity from the service's context.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, warning.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // With the warning marked as showing, the timeout that fires after 15 minutes opens
        // nothing more.
        AppUtils.isLogoutWarningShowing = true;
        ServiceAutoLogout.resetTimer();
        idleMinutes(16);
        assertNull("not while the warning shows", startedActivity());
    }
}

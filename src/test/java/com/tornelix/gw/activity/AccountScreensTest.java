package com.tornelix.gw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.towncar.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.api.payload.BaseRecord;

public class AccountScreensTest extends ScreenTest {

    private ChangePasswordActivity changePassword;

    /** Types the entries and taps "Done" in the action bar; the dialog's message. */
    private String submitChange(String current, String entry, String again) throws InterruptedException {
        ((EditText) changePassword.findViewById(R.id.etCurrentPassword)).setText(current);
        ((EditText) changePassword.findViewById(R.id.etNewPassword)).setText(entry);
        ((EditText) changePassword.findViewById(R.id.etReEnterPswd)).setText(again);
        changePassword.getSupportActionBar().getCustomView().findViewById(R.id.btnCancelRide).performClick();
        String message = dialogMessage();
        dismissDialog();
        return message;
    }

    @Test
    public void aPinIsChangedWhenTheServerRequiresItAndLaterFromTheSettings() throws Exception {
        signInAs("pat@example.com", "4821", 0);
        changePassword = Robolectric.setupActivity(ChangePasswordActivity.class);
        assertEquals(context.getString(R.string.force_reset_password_message), dialogMessage());
        dismissDialog();
        assertFalse("the forced change is told once", AppUtils.isRideActive);
        Button done = changePassword.getSupportActionBar().getCustomView().findViewById(R.id.btnCancelRide);
        assertEquals("Done", done.getText().toString());
        assertEquals(View.VISIBLE, done.getVisibility());

        assertEquals(context.getString(R.string.enter_new_password), submitChange("", "123", "123"));
        assertEquals(context.getString(R.string.enter_re_new_password), submitChange("", "1357", "13"));
        assertEquals(context.getString(R.string.equals_password), submitChange("", "1357", "1358"));
        assertEquals(context.getString(R.string.enter_stronger_password), submitChange("", "1234", "1234"));
        assertEquals(context.getString(R.string.enter_stronger_password), submitChange("", "7777", "7777"));
        assertEquals(context.getString(R.string.password_change), submitChange("", "1357", "1357"));
        assertTrue(changePassword.isFinishing());
        assertEquals(999, signIn("pat@example.com", "1357").getRecordId());

        changePassword = Robolectric.setupActivity(ChangePasswordActivity.class);
        assertEquals(context.getString(R.string.password_change), submitChange("", "2468", "2468"));
        assertEquals(999, signIn("pat@example.com", "2468").getRecordId());
    }

    @Test
    public void aPasswordMustMeetItsFourRules() throws Exception {
        signInAs("ann@example.com", "Secret12", 1);
        changePassword = Robolectric.setupActivity(ChangePasswordActivity.class);
        assertEquals(View.VISIBLE, changePassword.findViewById(R.id.llCurrentPassword).getVisibility());
        assertEquals(context.getString(R.string.re_new_password),
                ((TextView) changePassword.findViewById(R.id.tvReNewPasscode)).getText().toString());

        EditText entry = changePassword.findViewById(R.id.etNewPassword);
        int[] icons = {R.id.tvValidationLengthIcon, R.id.tvValidationDigitIcon, R.id.tvValidationUppercaseIcon,
                R.id.tvValidationSpecialCharacterIcon};
        String[][] marks = {{"abcdefg", "✓✗✗✗"}, {"abc1", "✗✓✗✗"}, {"ABC", "✗✗✓✗"}, {"a b!", "✗✗✗✓"}, {"Abcdef1!", "✓✓✓✓"}};
        for (String[] mark : marks) {
            entry.setText(mark[0]);
            StringBuilder shown = new StringBuilder();
            for (int icon : icons) {
                shown.append(((TextView) changePassword.findViewById(icon)).getText());
            }
            assertEquals(mark[0], mark[1], shown.toString());
        }

        assertEquals(context.getString(R.string.equals_password), submitChange("Secret12", "Abcdef1!", "Abcdef1?"));
        assertEquals(context.getString(R.string.enter_current_password), submitChange("", "Abcdef1!", "Abcdef1!"));
        assertEquals(context.getString(R.string.new_pass_does_not_meet_requirements), submitChange("Secret12", "Abcdefg1", "Abcdefg1"));
        assertEquals(context.getString(R.string.password_not_change), submitChange("Wrong12", "Abcdef1!", "Abcdef1!"));
        assertEquals(context.getString(R.string.password_change), submitChange("Secret12", "Abcdef1!", "Abcdef1!"));
        assertTrue(changePassword.isFinishing());
        assertEquals(999, signIn("ann@example.com", "Abcdef1!").getRecordId());
    }

    private ResetPasswordActivity openReset(String email) {
        return Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent(context, ResetPasswordActivity.class).putExtra("USER_EMAIL", email)).setup().get();
    }

    /** Types both addresses and taps "Done"; the dialog's message. */
    private String submitReset(ResetPasswordActivity reset, String email, String again) throws InterruptedException {
        ((EditText) reset.findViewById(R.id.etEmail)).setText(email);
        ((EditText) reset.findViewById(R.id.etReEmail)).setText(again);
        shadowOf(reset).clickMenuItem(R.id.menu_done);
        return dialogMessage();
    }

    @Test
    public void aPasswordIsResetAndEmailed() throws Exception {
        ResetPasswordActivity reset = openReset("ann@example.com");
        assertEquals("ann@example.com", ((EditText) reset.findViewById(R.id.etReEmail)).getText().toString());
        String[][] checks = {{"", "ann@example.com", "enter_email"}, {"ann@example.com", "", "enter_re_email"},
                {"ann@example.com", "sam@example.com", "email_does_not_match"}, {"ann@", "ANN@", "enter_email"}};
        for (String[] check : checks) {
            String expected = context.getString(context.getResources().getIdentifier(check[2], "string", context.getPackageName()));
            assertEquals(expected, submitReset(reset, check[0], check[1]));
            dismissDialog();
        }
        assertEquals("No account uses that e-mail address.", submitReset(reset, "bob@example.com", "bob@example.com"));
        dismissDialog();

        // the server answers from the user's password type: 1 (-607), 0 (-608), none (999)
        String[][] outcomes = {{"ann@example.com", "Secret12", "the same alpha-numeric password as our website"},
                {"pat@example.com", "4821", "its own 4-digit pin"}, {"sam@example.com", "Secret34", "emailed to\nsam@example.com"}};
        for (String[] outcome : outcomes) {
            reset = openReset(outcome[0]);
            String message = submitReset(reset, outcome[0], outcome[0]);
            assertTrue(message, message.contains(outcome[2]));
            dismissDialog();
            assertTrue(reset.isFinishing());
            assertEquals("the old password is gone", -2, signIn(outcome[0], outcome[1]).getRecordId());
        }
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
            AppUtils.isAirportMode = !accept;
            terms.findViewById(accept ? R.id.btnAccept : R.id.btnDecline).performClick();
            assertEquals(accept, AppUtils.isAirportMode);
            assertTrue(terms.isFinishing());
        }
    }
}

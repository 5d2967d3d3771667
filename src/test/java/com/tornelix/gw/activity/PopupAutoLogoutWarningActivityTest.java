/*
 * Tests the idle sign-out warning, from the idle timer opening it to either logout or the user
 * staying. idleUntilTheWarning signs in, starts the timer, lets fifteen idle minutes pass and
 * builds the warning from the intent the timer started, keeping its controller in warning. One
 * test lets the countdown run out and checks the login screen, the ended session and the stopped
 * timer. The other presses the stay button and checks that the idle time starts again from zero.
 */
package com.tornelix.gw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.gw.utils.ServiceAutoLogout;
import com.tornelix.towncar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class PopupAutoLogoutWarningActivityTest extends ScreenTest {

    /**
     * Kept so a test can destroy the warning once it has finished.
     */
    private ActivityController<PopupAutoLogoutWarningActivity> warning;

    /** The warning as the idle timer opens it, on a device whose notification sound plays. */
    private View idleUntilTheWarning() throws Exception {
        // Registers a 500 ms sound at the default notification URI, so the warning's media player
        // can load what it plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        signInAndStartTheTimer();
        idleMinutes(15);
        warning = Robolectric.buildActivity(PopupAutoLogoutWarningActivity.class, startedActivity()).setup();
        View screen = warning.get().getWindow().getDecorView();
        // The static flag records that the warning is showing.
        assertTrue(AppUtils.isLogoutWarningShowing);
        assertEquals("You will be signed out soon.", text(screen, R.id.tvWarningMessage));
        assertEquals("Sign out", text(screen, R.id.btnLogout));
        assertEquals("I'm still here", text(screen, R.id.btnStillWorking));
        return screen;
    }

    @Test
    public void theCountdownEndsInLogout() throws Exception {
        View screen = idleUntilTheWarning();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20_500));
        // Fits a countdown of about 30 seconds shown in whole seconds: 30 − 20.5 = 9.5 shows as
        // 00:09, and the next 10 seconds run past zero.
        assertEquals("00:09", text(screen, R.id.tvTimer));
        assertFalse(warning.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue("it closes at once; the login opens on the server's reply", warning.get().isFinishing());
        // The login screen opens only after the server replies, so the test destroys the warning
        // and then waits for the started intent.
        warning.destroy();
        waitFor(() -> shadowOf(warning.get()).peekNextStartedActivity() != null);
        Intent login = startedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("You have been logged out due to inactivity.", login.getStringExtra("InactivityLogout"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        String token = prefs().getString("SESSION_TOKEN", "");
        assertEquals("the session has ended", -5, await(callback ->
                ServerApi.getInstance().fetchPaymentMethods(context, callback, "YOUR_API_KEY", token)).getResultCode());
        // Logout also stops the idle timer service.
        assertEquals("and its idle timer", ServiceAutoLogout.class.getName(),
                shadowOf((Application) context).getNextStoppedService().getComponent().getClassName());
        // User activity on another screen after logout, followed by fifteen idle minutes, must not
        // open the warning again.
        Robolectric.setupActivity(ResetPasswordActivity.class).onUserInteraction();
        idleMinutes(15);
        assertNull("no warning once signed out", startedActivity());
    }

    @Test
    public void stillWorkingStartsTheIdleTimeAgain() throws Exception {
        idleUntilTheWarning().findViewById(R.id.btnStillWorking).performClick();
        assertTrue(warning.get().isFinishing());
        assertFalse(AppUtils.isLogoutWarningShowing);
        warning.destroy();
        // Fourteen minutes after the reset are not enough; the fifteenth opens the warning, so the
        // count started again from the button press.
        idleMinutes(14);
        assertNull(startedActivity());
        idleMinutes(1);
        assertEquals(PopupAutoLogoutWarningActivity.class.getName(), startedActivity().getComponent().getClassName());
    }
}

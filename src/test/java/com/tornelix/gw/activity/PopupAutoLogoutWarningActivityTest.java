package com.tornelix.gw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.towncar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class PopupAutoLogoutWarningActivityTest extends ScreenTest {

    /** The warning as the idle timer opens it. */
    private ActivityController<PopupAutoLogoutWarningActivity> idleUntilTheWarning() throws Exception {
        // a device whose notification sound plays
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        signInAndStartTheTimer();
        idleMinutes(15);
        ActivityController<PopupAutoLogoutWarningActivity> controller = Robolectric.buildActivity(
                PopupAutoLogoutWarningActivity.class, startedActivity()).setup();
        PopupAutoLogoutWarningActivity warning = controller.get();
        assertTrue(AppUtils.hasLoadedSettings);
        assertEquals("You will be signed out soon.", ((TextView) warning.findViewById(R.id.tvWarningMessage)).getText().toString());
        assertEquals("Sign out", ((Button) warning.findViewById(R.id.btnLogout)).getText().toString());
        return controller;
    }

    @Test
    public void theCountdownEndsInLogout() throws Exception {
        ActivityController<PopupAutoLogoutWarningActivity> controller = idleUntilTheWarning();
        PopupAutoLogoutWarningActivity warning = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20_500));
        assertEquals("00:09", ((TextView) warning.findViewById(R.id.tvTimer)).getText().toString());
        assertFalse(warning.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue("it closes at once; the login opens on the server's reply", warning.isFinishing());
        controller.destroy();
        waitFor(() -> shadowOf(warning).peekNextStartedActivity() != null);
        Intent login = startedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("You have been logged out due to inactivity.", login.getStringExtra("InactivityLogout"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        String token = prefs().getString("SESSION_TOKEN", "");
        assertEquals("the session has ended", -5, await(callback ->
                ServerApi.getInstance().fetchPaymentMethods(context, callback, "YOUR_API_KEY", token)).getRecordId());
    }

    @Test
    public void stillWorkingStartsTheIdleTimeAgain() throws Exception {
        ActivityController<PopupAutoLogoutWarningActivity> controller = idleUntilTheWarning();
        Button stillWorking = controller.get().findViewById(R.id.btnStillWorking);
        assertEquals("I'm still here", stillWorking.getText().toString());
        stillWorking.performClick();
        assertTrue(controller.get().isFinishing());
        assertFalse(AppUtils.hasLoadedSettings);
        controller.destroy();
        idleMinutes(14);
        assertNull(startedActivity());
        idleMinutes(1);
        assertEquals(PopupAutoLogoutWarningActivity.class.getName(), startedActivity().getComponent().getClassName());
    }
}

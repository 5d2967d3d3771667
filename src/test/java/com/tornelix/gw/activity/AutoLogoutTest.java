package com.tornelix.gw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServiceAutoLogout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AutoLogoutTest extends ScreenTest {

    @Test
    public void theWarningOpensAfterTheProvidersIdleMinutes() throws Exception {
        signInAndStartTheTimer();
        // the provider's AutoLogoutSettings, read by the DOM reader ServerApi uses
        assertEquals(15, AppUtils.serverInfo.selectedIndex);
        assertEquals(30, AppUtils.serverInfo.mode);
        assertEquals("You will be signed out soon.", AppUtils.serverInfo.message);
        assertEquals("I'm still here", AppUtils.serverInfo.stayLabel);
        assertEquals("Sign out", AppUtils.serverInfo.signOutLabel);

        GeneralSettingsActivity screen = Robolectric.setupActivity(GeneralSettingsActivity.class);
        idleMinutes(14);
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idleMinutes(14);
        assertNull("a touch starts the idle time again", startedActivity());
        idleMinutes(1);
        Intent warning = startedActivity();
        assertEquals("com.tornelix.gw.activity.PopupAutoLogoutWarningActivity", warning.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, warning.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        AppUtils.hasLoadedSettings = true;
        ServiceAutoLogout.resetTimer();
        idleMinutes(16);
        assertNull("not while the warning shows", startedActivity());
    }
}

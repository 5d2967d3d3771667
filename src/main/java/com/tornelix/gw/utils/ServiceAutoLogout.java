/*
 * Keeps at most one pending idle timeout on the main looper while the service runs. onStartCommand
 * records the instance and arms the timer, and resetTimer cancels and rearms it from the current
 * settings. The timeout uses the recorded instance to start the warning screen in a new task.
 * onDestroy clears the instance and the pending timeout, after which resetTimer arms nothing.
 */
package com.tornelix.gw.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.tornelix.gw.activity.PopupAutoLogoutWarningActivity;
import com.tornelix.gw.structs.ActionOptions;

/**
 * The idle timer of a signed-in session. When the provider's idle minutes
 * (AppUtils.autoLogoutSettings.idleMinutes, its sessionIdleMaximumMinutes) pass without a resetTimer,
 * it opens PopupAutoLogoutWarningActivity, unless the warning is already showing
 * (AppUtils.isLogoutWarningShowing). AppUtils.startAutoLogoutService starts it at sign-in; the timer
 * runs while the service does, from when the session's settings are in (ServerApi), and the
 * logouts stop it.
 */
public class ServiceAutoLogout extends Service {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set while the service is alive; it is the Context the warning starts from, and the guard
     * that keeps timers from running outside a session.
     */
    private static ServiceAutoLogout running;

    private static final Runnable idleTimeout = new Runnable() {
        @Override
        public void run() {
            if (running != null && !AppUtils.isLogoutWarningShowing) {
                Intent warning = new Intent(running, PopupAutoLogoutWarningActivity.class);
                // Needed because the activity is started from a Service, not from an activity's
                // task.
                warning.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                running.startActivity(warning);
            }
        }
    };

    /** Starts the idle time again. Without the settings, or with 0 idle minutes, no timer runs. */
    public static void resetTimer() {
        // Removing first keeps at most one timeout pending; 15 idle minutes posts it 900000 ms
        // after the last reset.
        handler.removeCallbacks(idleTimeout);
        ActionOptions settings = AppUtils.autoLogoutSettings;
        if (running != null && settings != null && settings.idleMinutes > 0) {
            handler.postDelayed(idleTimeout, settings.idleMinutes * 60_000L);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = this;
        resetTimer();
        // A process started again has no session, so the service isn't restarted with it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        running = null;
        handler.removeCallbacks(idleTimeout);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

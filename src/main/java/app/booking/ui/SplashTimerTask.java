/*
 * Fired by the splash Timer on its background thread, it posts a SessionCheckTask to the
 * activity's UI thread.
 */
package app.booking.ui;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {

    final SplashFragment fragment;

    SplashTimerTask(SplashFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getActivity().runOnUiThread(new SessionCheckTask(this));
    }
}

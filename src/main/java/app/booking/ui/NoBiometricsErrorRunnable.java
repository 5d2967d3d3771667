/*
 * Posted by BiometricCallback on ERROR_NO_BIOMETRICS, it shows a dialog on the UI thread asking
 * the user to enrol in device Settings, answered by NoBiometricsErrorListener.
 */
package app.booking.ui;

import com.tornelix.gw.utils.AppUtils;

class NoBiometricsErrorRunnable implements Runnable {
    final BiometricCallback callback;

    NoBiometricsErrorRunnable(BiometricCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run() {
        AppUtils.showMessageDialog(callback.task.timerTask.fragment.getActivity(), "Login Error", "No Biometrics enrolled. Go to your device Settings and register for Face or Touch ID to use this feature.", new NoBiometricsErrorListener(this));
    }
}

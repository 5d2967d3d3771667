/*
 * Runs on the UI thread, where BiometricCallback posts it, and shows the generic biometric error
 * dialog answered by BiometricErrorListener.
 */
package app.booking.ui;

import com.tornelix.gw.utils.AppUtils;

class BiometricErrorRunnable implements Runnable {
    final BiometricCallback callback;

    BiometricErrorRunnable(BiometricCallback callback)
    {
        this.callback = callback;
    }
    @Override
    public void run() {
        AppUtils.showMessageDialog(callback.task.timerTask.fragment.getActivity(), "Login Error", "Error with Biometrics.", new BiometricErrorListener(this));
    }
}

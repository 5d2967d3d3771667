/*
 * Posted by BiometricCallback on ERROR_TIMEOUT, it shows the no-entry dialog on the UI thread,
 * answered by NoBiometricEntryListener.
 */
package app.booking.ui;

import com.tornelix.gw.utils.AppUtils;

class NoBiometricEntryRunnable implements Runnable {
    final BiometricCallback callback;

    NoBiometricEntryRunnable(BiometricCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run() {
        AppUtils.showMessageDialog(callback.task.timerTask.fragment.getActivity(), "Login Error", "No Biometric entry was detected.", new NoBiometricEntryListener(this));
    }
}

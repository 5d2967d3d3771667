/*
 * Posted to the UI thread after a recognised biometric, it starts the token login with the token
 * that BiometricCallback kept.
 */
package app.booking.ui;

class BiometricLoginRunnable implements Runnable {

    final BiometricCallback callback;

    BiometricLoginRunnable(BiometricCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Log user in with saved token.
        this.callback.task.timerTask.fragment.loginWithToken(this.callback.token);
    }
}

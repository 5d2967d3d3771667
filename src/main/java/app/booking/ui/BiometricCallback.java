/*
 * Turns the outcome of the biometric prompt that SessionCheckTask starts into a splash-screen
 * action. BiometricPrompt calls these methods on the executor it was given, not on the main
 * thread, so each outcome is posted to the activity's UI thread. A match logs in with the saved
 * token, and Cancel goes to the login screen. Other errors show a dialog whose button also leads
 * to login.
 */
package app.booking.ui;

import android.util.Log;

import androidx.biometric.BiometricPrompt;

// Callback for Biometric Login process.
class BiometricCallback extends BiometricPrompt.AuthenticationCallback {

    /**
     * The task that built the prompt; its timerTask.fragment is the screen that every outcome acts
     * on.
     */
    final SessionCheckTask task;
    /**
     * Saved session token, passed to loginWithToken only on success.
     */
    final String token;

    BiometricCallback(SessionCheckTask task, String token)
    {
        this.task = task;
        this.token = token;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);

        // User clicked the negative button
        if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
            // Back is ignored on the splash screen, so Cancel leads to the login screen.
            task.timerTask.fragment.getActivity().runOnUiThread(task.timerTask.fragment::goToLogin);
            return;
        }
        Log.d("Biometry", "An unrecoverable error occurred");
        Log.d("Biometry", errorCode + " - " +  errString);
        // Only the no-enrolment and timeout codes get their own messages; every other code, such
        // as a user cancel, gets the generic error dialog.
        switch (errorCode) {
            case BiometricPrompt.ERROR_NO_BIOMETRICS:
                task.timerTask.fragment.getActivity().runOnUiThread(new NoBiometricsErrorRunnable(this));
                break;
            case BiometricPrompt.ERROR_TIMEOUT:
                task.timerTask.fragment.getActivity().runOnUiThread(new NoBiometricEntryRunnable(this));
                break;
            default:
                task.timerTask.fragment.getActivity().runOnUiThread(new BiometricErrorRunnable(this));
                break;

        }
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();

        // A non-match only logs: no screen changes, and the prompt itself stays up for another
        // try.
        Log.d("Biometry", "Fingerprint not recognised");

    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);

        Log.d("Biometry", "Fingerprint recognised successfully");

        task.timerTask.fragment.getActivity().runOnUiThread(new BiometricLoginRunnable(this));
    }
}

/*
 * Decides, on the UI thread after the splash delay, how a saved session is resumed. It reads the
 * shared preferences file named "PREFS_FILE" plus the app name. With no saved token it opens
 * LoginActivity directly. With a token, it shows a biometric prompt whose BiometricCallback
 * finishes the login, logs in with the token at once, or sends the user to the login screen.
 */
package app.booking.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.tornelix.gw.activity.LoginActivity;
import com.tornelix.gw.utils.AppUtils;
import com.tornelix.towncar.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class SessionCheckTask implements Runnable {

    final SplashTimerTask timerTask;

    SessionCheckTask(SplashTimerTask timerTask)
    {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {

        // SHOULD AUTO LOGIN?
        SharedPreferences sp = this.timerTask.fragment.getActivity().getSharedPreferences("PREFS_FILE" + this.timerTask.fragment.getString(R.string.app_name), Context.MODE_PRIVATE);
        // An absent token reads as "", which the emptiness check below treats as no session.
        String sessionToken = sp.getString("SESSION_TOKEN", "");
        // The CAN_LOGIN_WIHOUT_PIN flag is kept in AppUtils.canLoginWithoutPin; the key spelling
        // must stay as written.
        AppUtils.canLoginWithoutPin = sp.getBoolean("CAN_LOGIN_WIHOUT_PIN", false);
        // Method 2 or 3 permits the biometric prompt and 1 permits direct login; 0, the default,
        // and any other value end in goToLogin. Example: token "t", biometry off, method 1, flag
        // true gives loginWithToken("t"), while method 2 with biometry off gives goToLogin.
        int loginStyle = sp.getInt("SIGN_IN_METHOD", 0);

        if (!sessionToken.isEmpty()) {
            // Launch Biometry Prompt if user has enabled it
            if (sp.getBoolean("CAN_LOGIN_WITH_BIOMETRY", false) && (loginStyle == 2 || loginStyle == 3)) {
                // A new single-thread executor for each prompt; BiometricCallback's methods run on
                // it, which is why the callback posts back to the UI thread.
                ExecutorService newExecutor = Executors.newSingleThreadExecutor();
                FragmentActivity activity = this.timerTask.fragment.getActivity();
                // The callback keeps this task and the token, so a later success can reach the
                // fragment and log in with that token.
                final BiometricPrompt biometricPrompt = new BiometricPrompt(activity, newExecutor, new BiometricCallback(this, sessionToken));

                final BiometricPrompt.PromptInfo promptInfo =
                        new BiometricPrompt.PromptInfo.Builder()
                                .setTitle("Biometric Authentication")
                                .setSubtitle("Biometric ID for " + "\"" + this.timerTask.fragment.getResources().getString(R.string.app_name) + "\"")
                                .setDescription("Sign in to manage your rides.")
                                .setNegativeButtonText("Cancel")
                                .build();
                // authenticate returns at once; the outcome arrives later through
                // BiometricCallback.
                biometricPrompt.authenticate(promptInfo);
            } else if (loginStyle == 1 && AppUtils.canLoginWithoutPin) {
                this.timerTask.fragment.loginWithToken(sessionToken);
            } else {
                this.timerTask.fragment.goToLogin();
            }
        } else {
            // Unlike goToLogin, this start sets no FLAG_ACTIVITY_CLEAR_TOP.
            this.timerTask.fragment.getActivity().startActivity(new Intent(this.timerTask.fragment.getActivity(), LoginActivity.class));
            this.timerTask.fragment.getActivity().finish();
        }
    }
}

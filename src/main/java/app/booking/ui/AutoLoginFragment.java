/*
 * Restores a saved session and signs the user back in by device ID, then opens the first booking
 * screen. onActivityCreated fetches registration requirements, and initCallback stores the
 * password type that sendLoginRequest later sends. Tapping the message view runs
 * LoginClickListener, which reads stored preferences and chooses a biometric prompt, a direct
 * login request or the login screen. Biometric results are passed through nested runnables posted
 * to the UI thread, and then through dialog listeners. A successful loginCallback stores session
 * values in a preferences file and in AppUtils statics, then checks runtime permissions. Granted
 * permissions lead to openNextScreen; refused ones lead to a dialog that logs the user out.
 */
package app.booking.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.api.payload.Account;
import app.api.payload.Account2;
import app.api.payload.BaseRecord;
import app.api.payload.DeviceLogin;
import app.api.payload.EntityRequest;
import app.api.payload.LocationLookupRequest;
import app.api.settings.Permissions;
import com.google.gson.Gson;

import com.tornelix.gw.activity.BookRideActivity;
import com.tornelix.gw.activity.FindACarActivity;
import com.tornelix.gw.activity.LoginActivity;
import com.tornelix.gw.structs.AccountData;
import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.gw.utils.ServerApi.ResponseCallback;
import com.tornelix.gw.utils.SessionManager;
import com.tornelix.towncar.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the server service, the session manager and the last successful login response as instance
 * state. service and userSession stay null until onActivityCreated runs, so sendLoginRequest and
 * requestMeetPoints depend on that having happened first.
 */
@SuppressLint("SimpleDateFormat")
public class AutoLoginFragment extends Fragment {

    private final String TAG = "AutoLoginFragment";

    private View rootView = null;
    /**
     * Package-visible so the biometric retry listeners can call performClick on it, which restarts
     * the login choice.
     */
    TextView messageView = null;
    ImageView logoView = null;

    /**
     * Set to the ServerApi singleton in onActivityCreated and used for login and meet-point
     * requests.
     */
    private ServerApi service = null;
    private SessionManager userSession = null;
    /**
     * The last Account2 that loginCallback accepted. openNextScreen reads its session ID, and
     * openNextScreen is reached only through checkPermissions, which loginCallback calls after
     * setting this field.
     */
    Account2 response;

    /**
     * The registration requirements give the password type the login request sends and the
     * password change follows.
     */
    private ResponseCallback initCallback = new ResponseCallback() {
        @Override
        public void onResult(BaseRecord resp) {
            // Other result codes, or a record that is not an Account, leave AppUtils.passwordType
            // as it was.
            if (resp.getResultCode() == 999) {
                if (resp instanceof Account) {

                    // The Account's page-size value is what gets stored as the password type here.
                    AppUtils.passwordType = ((Account) resp).getPageSize();

                }

            }
        }
    };

    /**
     * Any result code other than 999 takes the failure path: a dialog, then LoginActivity. If the
     * record is not an Account2 or Play Services are missing, nothing happens and the user stays
     * on this screen.
     */
    private ResponseCallback loginCallback = new ResponseCallback() {
        @Override
        public void onResult(BaseRecord resp) {

            // 999 is the only result code treated as success.
            if (resp.getResultCode() == 999) {

                if (resp instanceof Account2) {

                    if (AppUtils.checkPlayServices(getActivity())) {
                        AppUtils.appPackageName = getActivity().getPackageName();

                        response = (Account2) resp;

                        // The preferences file name is "PREFS_FILE" followed by the app_name
                        // string, opened in mode 0 (private). Every read and write in this file
                        // uses the same name, so changing it in one place would split the stored
                        // values.
                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(

                                "PREFS_FILE" + getString(R.string.app_name), 0);

                        // commit writes synchronously, so the new token is already stored when
                        // later code such as showPermissionError reads SESSION_TOKEN.
                        sharedPreferences.edit().putString("SESSION_TOKEN", response.getSessionId()).commit();

                        // REFERENCE_NUMBER is seeded only once. Example: the stored value is empty
                        // and the login returns session "abc", so REFERENCE_NUMBER becomes "abc".
                        // A later login returning "def" updates SESSION_TOKEN to "def" but leaves
                        // REFERENCE_NUMBER at "abc", and that stored value is what later logins
                        // send.
                        if (sharedPreferences.getString("REFERENCE_NUMBER", "").isEmpty()) {

                            sharedPreferences.edit().putString("REFERENCE_NUMBER", response.getSessionId()).apply();

                        }

                        // Each response value is copied into an AppUtils static. The getter names
                        // do not match the field names, so check both sides before changing any
                        // pair.
                        AppUtils.profileType = response.getAttempts();
                        AppUtils.bookerId = response.getUsername();
                        AppUtils.paymentOptions = response.getDevices();

                        // currentAccount must be assigned before the next line reads isVerified()
                        // from it.
                        AppUtils.currentAccount = response;

                        AppUtils.passwordChangeRequired = AppUtils.currentAccount.isVerified();

                        // Runs after currentAccount and passwordChangeRequired are set, so
                        // anything it reads from AppUtils reflects this login.
                        AppUtils.buildNavMenu(getActivity());

                        // Last step, so all session state is stored before permissions are checked
                        // and the next screen may open.
                        checkPermissions();

                    } // end check play services

                } // end if instanceof Account2

            } else {

                // The server's result description is appended on a new line after the fixed
                // message.
                AppUtils.showMessageDialog(getActivity(), "Error", "Sorry, automatic login failed.\n" + resp.getResultDescription(),
                        new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                                SharedPreferences sharedPreferences = getActivity().getSharedPreferences(

                                        "PREFS_FILE" + getString(R.string.app_name), 0);

                                // Opens LoginActivity without FLAG_ACTIVITY_CLEAR_TOP, unlike
                                // goToLogin, and finishes the host activity.
                                Intent showIntent = new Intent(getActivity(), LoginActivity.class);
                                getActivity().startActivity(showIntent);
                                getActivity().finish();

                            }
                        });

            }

        }
    };

    /**
     * Reached from the permission-error dialog. It moves to the login screen only on a 999 result
     * while the current account is not active; otherwise the user stays here.
     */
    private ResponseCallback logoutCallback = new ResponseCallback() {

        @Override
        public void onResult(BaseRecord resp) {

            // Reads AppUtils.currentAccount, which loginCallback sets before the permission check
            // that can lead here.
            if ((resp.getResultCode() == 999) && (!AppUtils.currentAccount.isActive())) {

                SharedPreferences sharedPreferences = getActivity().getSharedPreferences(

                        "PREFS_FILE" + getString(R.string.app_name), 0);

                goToLogin();

            }

        }
    };

    /**
     * requestCode is not checked. Every entry in grantResults must be granted to continue, and an
     * empty grantResults array leaves isGranted true, so openNextScreen runs.
     */
    @Override
    public void onRequestPermissionsResult(

            int requestCode,
            String[] permissions,
            int[] grantResults) {

        boolean isGranted = true;

        for (int index : grantResults) {

            if (index != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
                break;

            }

        }

        if (isGranted) {

            openNextScreen();

        } else {

            showPermissionError();

        }

    }

    /**
     * Restores appConfig from the stored JSON only when it is null, then shows the logo. With no
     * stored JSON, Gson returns null, so appConfig stays null. Any exception is reported rather
     * than thrown, so onStart never fails here.
     */
    private void loadAccount() {
        try {

            if (AppUtils.appConfig == null) {

                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PREFS_FILE"
                        + getActivity().getResources().getString(R.string.app_name), 0);

                Gson jSerializer = new Gson();

                String json = sharedPreferences.getString("SELECTED_ACCOUNT_ENTIITY", "");
                AppUtils.appConfig = jSerializer.fromJson(json, AccountData.class);

            }

            AppUtils.loadLogoImage(logoView);

        } catch (Exception e) {

            AppUtils.reportException(e);

        }

    }

    /**
     * Runs loadAccount on every start, so the logo appears before any login happens.
     */
    @Override
    public void onStart() {

        super.onStart();

        loadAccount();

    }

    /**
     * Request code 1 goes to requestPermissions; the answer arrives in onRequestPermissionsResult,
     * which either opens the next screen or shows the permission error.
     */
    void checkPermissions() {

        if (!hasPermissions(getActivity(), Permissions.REQUIRED_PERMISSIONS)) {

            requestPermissions(Permissions.REQUIRED_PERMISSIONS, 1);

        } else {

            openNextScreen();

        }

    }

    void openNextScreen() {

        // The auto-logout timer starts with the first screen of the session, not at a login that
        // ends at the permission error.
        AppUtils.isSignedIn = true;
        AppUtils.startAutoLogoutService(getActivity());

        // A sync failure is only logged, and navigation continues with whatever appConfig holds.
        try {

            syncAccount();

        } catch (Exception e) {
            AppUtils.logException(e);
        }

        // Meet points are requested only when the option equals 1, using the session ID from the
        // accepted login response.
        if (userSession.getMeetPointFieldActiveOption() == 1) {

            requestMeetPoints(
                    getActivity(),
                    "YOUR_API_KEY",
                    response.getSessionId());
        }

        // A boolean resource chooses the first screen. Both branches finish the host activity, so
        // Back does not return to auto-login.
        if (getResources().getBoolean(R.bool.FindACar_OnLaunch)) {

            Intent findIntent = new Intent(getActivity(), FindACarActivity.class);
            getActivity().startActivity(findIntent);
            getActivity().finish();

        } else {

            Intent mainIntent = new Intent(getActivity(), BookRideActivity.class);
            getActivity().startActivity(mainIntent);
            getActivity().finish();


        }

    }

    /**
     * Reads appConfig.id before the token check, so appConfig must be non-null even when the
     * token is empty. An empty token sends no request.
     */
    public void refreshAccount(final Context context, String sessionToken) {

        EntityRequest request = new EntityRequest();
        request.setApiKey("YOUR_API_KEY");
        request.setSessionToken(sessionToken);
        request.setEntityId(AppUtils.appConfig.id);

        if (!sessionToken.equals("")) {

            // The callback ignores resp and reruns loadAccount. loadAccount reloads from
            // preferences only when appConfig is null, so an appConfig that is already set is left
            // unchanged.
            ServerApi.getInstance().fetchEntity(context, request, new ServerApi.ResponseCallback() {
                @Override
                public void onResult(BaseRecord resp) {

                    loadAccount();

                }
            });


        }

    }

    /**
     * An empty session token skips the request. Otherwise the apiKey and sessionToken parameters
     * go to fetchMeetPoints along with the request.
     */
    public void requestMeetPoints(Context context, String apiKey, String sessionToken) {

        LocationLookupRequest request = new LocationLookupRequest();
        request.setApiKey("YOUR_API_KEY");
        request.setSessionToken(sessionToken);

        if (!sessionToken.equals("")) {

            service.fetchMeetPoints(getActivity(), apiKey, sessionToken, request);


        }

    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing LoginActivity instance before
     * the host activity finishes.
     */
    public void goToLogin() {

        Intent showIntent = new Intent(getActivity(), LoginActivity.class);
        showIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(showIntent);
        getActivity().finish();

    }

    /**
     * Returns false at the first permission that is not granted. A null context, a null array or
     * an empty array all return true.
     */
    boolean hasPermissions(Context context, String... permissions) {

        if (context != null && permissions != null) {

            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {

                    return false;

                }
            }
        }

        return true;

    }

    /**
     * Builds a device-ID login with an empty password and sends it to loginCallback. The password
     * type is whatever AppUtils holds, so if the registration response has not arrived yet, an
     * earlier value is sent.
     */
    final void sendLoginRequest(String sessionToken) {

        DeviceLogin request = new DeviceLogin();
        request.setApiKey("YOUR_API_KEY");
        request.setDeviceType(4);
        request.setDeviceId(AppUtils.getDeviceUuid(getActivity()));

        request.setUserPassword("");

        request.setClientAppVersion(AppUtils.getAppVersion(getActivity()));
        request.setSessionProviderId(getResources().getString(R.string.PROVIDER_ID));

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(

                "PREFS_FILE" + getString(R.string.app_name), 0);

        // The argument is used only when the key is absent, not when the stored value is empty.
        // LoginClickListener passes the same key read with an empty default, so a missing key
        // yields an empty reference either way.
        request.setReferenceNumber(

                sharedPreferences.getString("REFERENCE_NUMBER", sessionToken));

        request.setPasswordType(AppUtils.passwordType);

        service.loginWithDeviceId(getActivity(), loginCallback, request);

    }

    /**
     * Shows the permission dialog, and on click logs out with the token read when the dialog was
     * built; logoutCallback then decides whether to navigate.
     */
    public void showPermissionError() {

        final ServerApi serverApi = ServerApi.getInstance();

        final String sessionToken = getActivity().getSharedPreferences("PREFS_FILE" + getString(R.string.app_name), 0)
                .getString("SESSION_TOKEN", "");

        AppUtils.showMessageDialog(getActivity(), "Permissions Error",
                "Please go to Settings to review and accept the required permissions. Once accepted, please login again.",
                new OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        serverApi
                                .logout(
                                        getActivity(),
                                        logoutCallback,
                                        "YOUR_API_KEY",
                                        sessionToken);

                    }
                });

    }

    /**
     * Reconciles the stored AccountData with the in-memory AppUtils.appConfig, which must be
     * non-null. If nothing is stored, or the stored copy has no logo bytes, a memory copy with
     * logo bytes is saved, and otherwise the account is fetched again. If the stored logo is older
     * than a memory logo that has bytes, memory is saved. In every other case the stored copy
     * replaces memory. Example: stored time earlier than memory time with memory bytes present
     * results in an overwrite. The method ends with loadAccount.
     */
    public void syncAccount() {

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PREFS_FILE"

                + getActivity().getResources().getString(R.string.app_name), 0);

        Gson jSerializer = new Gson();

        String json = sharedPreferences.getString("SELECTED_ACCOUNT_ENTIITY", "");

        AccountData acct = jSerializer.fromJson(json, AccountData.class);

        // Serialized before the branches because two of them store it.
        String newJson = jSerializer.toJson(AppUtils.appConfig);

        if ((acct == null) || (acct.logoImageBytes == null)) {

            if (AppUtils.appConfig.logoImageBytes == null) {

                refreshAccount(getActivity(), sharedPreferences.getString("SESSION_TOKEN", ""));

            } else {

                sharedPreferences.edit().putString("SELECTED_ACCOUNT_ENTIITY", newJson).apply();

            }

        } else if (acct.logoDateTime.before(AppUtils.appConfig.logoDateTime) && (AppUtils.appConfig.logoImageBytes != null)) {

            sharedPreferences.edit().putString("SELECTED_ACCOUNT_ENTIITY", newJson).apply();

        } else {

            AppUtils.appConfig = acct;

        }

        loadAccount();

    }

    /**
     * Sets service and userSession before any login path can use them. The
     * registration-requirements request runs asynchronously, and its result goes to initCallback.
     */
    @Override
    @SuppressLint("SimpleDateFormat")
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        service = ServerApi.getInstance();
        userSession = SessionManager.getInstance(getActivity());

        service.fetchRegistrationRequirements(
                getActivity(),
                "YOUR_API_KEY",
                getResources().getString(R.string.PROVIDER_ID),
                initCallback);

        AppUtils.appPackageName = getActivity().getPackageName();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent; the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.auto_login, null);

        // Static flags set whenever this view is created.
        AppUtils.isPhoneEnabled = true;
        AppUtils.isAutoLoginEnabled = true;

        logoView = (ImageView) rootView.findViewById(R.id.ivBackgroundLogo);

        messageView = (TextView) rootView.findViewById(R.id.tvAutoLoginMessage);

        // Login starts only from this tap, or from performClick in the retry listeners.
        messageView
                .setOnClickListener(new LoginClickListener(AutoLoginFragment.this));

        return rootView;

    }

    /**
     * Static nested class that holds the fragment explicitly. Each click reads preferences again,
     * so changes to sign-in settings apply on the next tap.
     */
    static class LoginClickListener implements View.OnClickListener {

        final AutoLoginFragment fragment;

        LoginClickListener(AutoLoginFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {

            SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences(

                    "PREFS_FILE" + fragment.getString(R.string.app_name), 0);

            // The reference number, not SESSION_TOKEN, is what the login sends.
            String sessionToken = sharedPreferences.getString("REFERENCE_NUMBER", "");

            boolean canLoginWithoutPin = sharedPreferences.getBoolean("CAN_LOGIN_WIHOUT_PIN", false);

            int signInMethod = sharedPreferences.getInt("SIGN_IN_METHOD", 0);

            // Sign-in methods 2 and 3 use biometrics, 1 uses a PIN.
            if ((sharedPreferences.getBoolean("CAN_LOGIN_WITH_BIOMETRY", false)) && (

                    (signInMethod == 2) || (signInMethod == 3)

            )) {

                // A new single-thread executor is created for each tap. Biometric callbacks run on
                // it, which is why BiometricCallback posts its work to the UI thread.
                ExecutorService newExecutor = Executors.newSingleThreadExecutor();

                FragmentActivity activity = fragment.getActivity();

                BiometricPrompt myBiometricPrompt = new BiometricPrompt(activity,

                        newExecutor, new BiometricCallback(LoginClickListener.this, sessionToken));

                final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()

                        .setTitle("Biometric Authentication")
                        .setSubtitle("Biometric ID for \"" + fragment.getResources().getString(R.string.app_name) + "\"")
                        .setDescription("Sign in to manage your rides.")
                        .setNegativeButtonText("Cancel")
                        .build();

                // Authentication results arrive in BiometricCallback, which keeps the reference
                // number read at tap time.
                myBiometricPrompt.authenticate(promptInfo);


            } else if ((signInMethod == 1) || canLoginWithoutPin) {

                // Reached by PIN method 1, or by any method when CAN_LOGIN_WIHOUT_PIN is true.
                // Example: method 2 without the biometry flag but with that flag set logs in
                // directly, while method 0 with neither flag goes to goToLogin.
                fragment.sendLoginRequest(sessionToken);

            } else {

                fragment.goToLogin();

            }

        }

    }//end LoginClickListener

    /**
     * Runs on the executor thread, so every UI step is wrapped in a runnable and posted with
     * runOnUiThread.
     */
    static class BiometricCallback extends BiometricPrompt.AuthenticationCallback {

        final LoginClickListener loginClickListener;
        final String referenceNumber;

        BiometricCallback(LoginClickListener customListener, String sessionToken) {

            super();

            this.loginClickListener = customListener;
            this.referenceNumber = sessionToken;

        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {

            super.onAuthenticationError(errorCode, errString);


            // The negative button (Cancel) does nothing here, leaving the user on the auto-login
            // screen.
            if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {

                Log.d("Biometry", "An unrecoverable error occurred");

                Log.d("Biometry", errorCode + " - " + errString);

                Runnable errorTask;

                // NO_BIOMETRICS shows a dialog that leads to the login screen. TIMEOUT and all
                // other errors show a dialog with Try Again and Login Screen buttons, differing
                // only in the message.
                switch (errorCode) {

                    case BiometricPrompt.ERROR_NO_BIOMETRICS:

                        errorTask = new NoBiometricsRunnable(BiometricCallback.this);

                        loginClickListener.fragment.getActivity().runOnUiThread(errorTask);

                        break;

                    case BiometricPrompt.ERROR_TIMEOUT:

                        errorTask = new BiometricEntryRunnable(BiometricCallback.this);

                        loginClickListener.fragment.getActivity().runOnUiThread(errorTask);

                        break;

                    default:

                        errorTask = new BiometricErrorRunnable(BiometricCallback.this);

                        loginClickListener.fragment.getActivity().runOnUiThread(errorTask);

                        break;

                }

            }

        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {

            super.onAuthenticationSucceeded(result);

            Log.d("Biometry", "Fingerprint recognised successfully");

            Runnable successTask = new BiometricSuccessRunnable(BiometricCallback.this);

            loginClickListener.fragment.getActivity().runOnUiThread(successTask);

        }

        /**
         * A rejected attempt is only logged; the prompt stays open for another try.
         */
        @Override
        public void onAuthenticationFailed() {

            super.onAuthenticationFailed();

            Log.d("Biometry", "Fingerprint not recognised");

        }

    }//end BiometricCallback

    /**
     * Shows the "no biometrics enrolled" dialog, whose single button goes to the login screen.
     */
    static class NoBiometricsRunnable implements Runnable {

        final BiometricCallback biometricCallback;

        NoBiometricsRunnable(BiometricCallback customBiometricCallback) {

            this.biometricCallback = customBiometricCallback;

        }

        @Override
        public void run() {

            AppUtils.showMessageDialog(biometricCallback.loginClickListener.fragment.getActivity(), "Login Error",
                    "No Biometrics enrolled. Go to your device Settings and register for Face or Touch ID to use this feature.",

                    new NoBiometricsLoginListener(this));

        }

    }//end NoBiometricsRunnable

    static class NoBiometricsLoginListener implements OnClickListener {

        final NoBiometricsRunnable runnable;

        NoBiometricsLoginListener(NoBiometricsRunnable customRunnable) {

            this.runnable = customRunnable;

        }

        /**
         * Opens LoginActivity and finishes the host activity, the same as the other login-screen
         * listeners.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {

            SharedPreferences sharedPreferences = runnable.biometricCallback.loginClickListener.fragment.getActivity()
                    .getSharedPreferences(

                            "PREFS_FILE" + runnable.biometricCallback.loginClickListener.fragment.getString(R.string.app_name), 0);

            Intent showIntent = new Intent(runnable.biometricCallback.loginClickListener.fragment.getActivity(), LoginActivity.class);
            runnable.biometricCallback.loginClickListener.fragment.getActivity().startActivity(showIntent);
            runnable.biometricCallback.loginClickListener.fragment.getActivity().finish();

        }

    } //end NoBiometricsLoginListener

    /**
     * Offers Try Again or Login Screen after a biometric timeout.
     */
    static class BiometricEntryRunnable implements Runnable {

        final BiometricCallback biometricCallback;

        BiometricEntryRunnable(BiometricCallback customBiometricCallback) {

            this.biometricCallback = customBiometricCallback;

        }

        @Override
        public void run() {

            AppUtils.showTwoButtonDialog(biometricCallback.loginClickListener.fragment.getActivity(), "Login Error",
                    "No Biometric entry was detected.",
                    "Try Again", "Login Screen",
                    new BiometricEntryRetryListener(this),
                    new BiometricEntryLoginListener(this));

        }

    }//end BiometricEntryRunnable

    static class BiometricEntryRetryListener implements OnClickListener {

        final BiometricEntryRunnable runnable;

        BiometricEntryRetryListener(BiometricEntryRunnable customRunnable) {

            this.runnable = customRunnable;

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            try {

                dialog.dismiss();

            } catch (Exception e) {

                AppUtils.logException(e);

            }

            // performClick reruns LoginClickListener, which reads preferences again and builds a
            // new prompt and executor.
            runnable.biometricCallback.loginClickListener.fragment.messageView.performClick();

        }

    } //end BiometricEntryRetryListener

    static class BiometricEntryLoginListener implements OnClickListener {

        final BiometricEntryRunnable runnable;

        BiometricEntryLoginListener(BiometricEntryRunnable customRunnable) {

            this.runnable = customRunnable;

        }

        /**
         * Opens LoginActivity without clearing the back stack and finishes the host activity.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {

            SharedPreferences sharedPreferences = runnable.biometricCallback.loginClickListener.fragment.getActivity()
                    .getSharedPreferences(

                            "PREFS_FILE" + runnable.biometricCallback.loginClickListener.fragment.getString(R.string.app_name), 0);

            Intent showIntent = new Intent(runnable.biometricCallback.loginClickListener.fragment.getActivity(), LoginActivity.class);
            runnable.biometricCallback.loginClickListener.fragment.getActivity().startActivity(showIntent);
            runnable.biometricCallback.loginClickListener.fragment.getActivity().finish();

        }

    }//end BiometricEntryLoginListener

    /**
     * Offers Try Again or Login Screen after any biometric error other than cancel, no enrolment
     * or timeout.
     */
    static class BiometricErrorRunnable implements Runnable {

        final BiometricCallback biometricCallback;

        BiometricErrorRunnable(BiometricCallback customBiometricCallback) {

            this.biometricCallback = customBiometricCallback;

        }

        @Override
        public void run() {

            AppUtils.showTwoButtonDialog(biometricCallback.loginClickListener.fragment.getActivity(), "Login Error",
                    "Error with Biometrics.",
                    "Try Again", "Login Screen",
                    new BiometricErrorRetryListener(this),
                    new BiometricErrorLoginListener(this));

        }

    }//end BiometricErrorRunnable

    static class BiometricErrorRetryListener implements OnClickListener {

        final BiometricErrorRunnable runnable;

        BiometricErrorRetryListener(BiometricErrorRunnable customRunnable) {

            this.runnable = customRunnable;

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            try {

                dialog.dismiss();

            } catch (Exception e) {

                AppUtils.logException(e);

            }

            // Retries the same way as after a timeout, through the message view's click listener.
            runnable.biometricCallback.loginClickListener.fragment.messageView.performClick();

        }

    } //end BiometricErrorRetryListener

    static class BiometricErrorLoginListener implements OnClickListener {

        final BiometricErrorRunnable runnable;

        BiometricErrorLoginListener(BiometricErrorRunnable customRunnable) {

            this.runnable = customRunnable;

        }

        /**
         * Opens LoginActivity and finishes the host activity.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {

            SharedPreferences sharedPreferences = runnable.biometricCallback.loginClickListener.fragment.getActivity()
                    .getSharedPreferences(

                            "PREFS_FILE" + runnable.biometricCallback.loginClickListener.fragment.getString(R.string.app_name), 0);

            Intent showIntent = new Intent(runnable.biometricCallback.loginClickListener.fragment.getActivity(), LoginActivity.class);
            runnable.biometricCallback.loginClickListener.fragment.getActivity().startActivity(showIntent);
            runnable.biometricCallback.loginClickListener.fragment.getActivity().finish();

        }

    }//end BiometricErrorLoginListener

    /**
     * Posted on the UI thread after authentication succeeds.
     */
    static class BiometricSuccessRunnable implements Runnable {

        final BiometricCallback biometricCallback;

        BiometricSuccessRunnable(BiometricCallback customBiometricCallback) {

            this.biometricCallback = customBiometricCallback;

        }

        @Override
        public void run() {

            // Sends the reference number captured when the user tapped, not a value read again
            // now.
            biometricCallback.loginClickListener.fragment.sendLoginRequest(biometricCallback.referenceNumber);

        }

    }


}

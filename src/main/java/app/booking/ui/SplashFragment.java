/*
 * Runs the splash screen: it shows an animated logo, fetches registration requirements, and after
 * a fixed delay hands control through SplashTimerTask and SessionCheckTask to resume any saved
 * session. A token login goes through loginWithToken to the server. On success loginCallback
 * stores the session in shared preferences and AppUtils, then permissions are checked and
 * navigateToNextScreen opens the first app screen. Failures and denied permissions end at the
 * login screen. Most state set here lives in static AppUtils fields.
 */
package app.booking.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.api.settings.Permissions;
import app.api.payload.Account;
import app.api.payload.Account2;
import app.api.payload.BaseRecord;
import app.api.payload.DeviceLogin;
import app.api.payload.EntityRequest;
import app.api.payload.LocationLookupRequest;
import com.google.gson.Gson;

import com.tornelix.gw.activity.BookRideActivity;
import com.tornelix.gw.activity.FindACarActivity;
import com.tornelix.gw.activity.LoginActivity;
import com.tornelix.gw.structs.AccountData;
import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.gw.utils.SessionManager;
import com.tornelix.towncar.R;

import java.util.Timer;
import java.util.TimerTask;

public class SplashFragment extends Fragment {

    /**
     * Set only by a successful login reply; navigateToNextScreen reads its session id, so it is
     * null until loginCallback succeeds.
     */
    Account2 session;

    /**
     * Delay of 3000 ms between onActivityCreated scheduling the timer and the session check.
     */
    final private int splashDelayMs = 3 * 1000;
    final int flowStep = 1;
    private View rootView = null;
    private ImageView logoView = null;
    private Animation logoAnimation = null;
    private ServerApi apiClient = null;
    private SessionManager sessionManager = null;
    private Timer splashTimer = null;

    /**
     * Created once with the fragment and scheduled in onActivityCreated. A TimerTask can be scheduled only once;
     * scheduling this same instance again throws IllegalStateException.
     */
    private TimerTask splashTask = new SplashTimerTask(this);
    /**
     * Handles the device login reply. Only a result code of 999 counts as success. Any other result
     * shows the result description and then opens the login screen.
     */
    private ServerApi.ResponseCallback loginCallback = new ServerApi.ResponseCallback() {
        @Override
        public void onResult(BaseRecord result) {

            if (result.getResultCode() == 999) {
                // When the reply is not an Account2 or the Play Services check fails, this
                // callback opens no screen.
                if (result instanceof Account2 && AppUtils.checkPlayServices(getActivity())) {
                    AppUtils.appPackageName = getActivity().getPackageName();
                    session = (Account2) result;
                    SharedPreferences sp = getActivity().getSharedPreferences("PREFS_FILE" + getString(R.string.app_name), Context.MODE_PRIVATE);
                    // Each successful login saves the new session id as SESSION_TOKEN, which
                    // SessionCheckTask reads on the next start.
                    sp.edit().putString("SESSION_TOKEN", session.getSessionId()).apply();
                    // REFERENCE_NUMBER is written only once, from the first successful session.
                    // Example: session "A" sets both keys to "A"; a later session "B" replaces
                    // SESSION_TOKEN only.
                    if (sp.getString("REFERENCE_NUMBER", "").isEmpty()) {
                        sp.edit().putString("REFERENCE_NUMBER", session.getSessionId()).apply();
                    }

                    AppUtils.profileType = session.getAttempts();
                    AppUtils.bookerId = session.getUsername();
                    AppUtils.paymentOptions = session.getDevices();

                    AppUtils.currentAccount = session;
                    AppUtils.passwordChangeRequired = session.isVerified();
                    AppUtils.buildNavMenu(getActivity());

                    // Leads to navigateToNextScreen either at once or through
                    // onRequestPermissionsResult.
                    checkPermissions();
                }
            } else {
                // The message is the fixed line plus the server's result description; its button
                // opens LoginActivity and finishes this activity.
                AppUtils.showMessageDialog(getActivity(), "Error", "Sorry, automatic login failed.\n" + result.getResultDescription(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    }
                });
            }
        }
    };

    /**
     * Builds a DeviceLogin request with an empty password and sends it; the reply arrives at
     * loginCallback. The password type is whatever fetchRegistrationRequirements has put in
     * AppUtils.passwordType by then.
     */
    final void loginWithToken(String token)
    {
        DeviceLogin deviceLogin = new DeviceLogin();
        deviceLogin.setApiKey("YOUR_API_KEY");
        deviceLogin.setDeviceType(4);
        deviceLogin.setDeviceId(AppUtils.getDeviceUuid(getActivity()));
        deviceLogin.setUserPassword("");
        deviceLogin.setClientAppVersion(AppUtils.getAppVersion(getActivity())); // Grab app version info.
        deviceLogin.setSessionProviderId(getResources().getString(R.string.PROVIDER_ID));

        SharedPreferences sp = getActivity().getSharedPreferences("PREFS_FILE" + getString(R.string.app_name), Context.MODE_PRIVATE);
        // The stored REFERENCE_NUMBER wins; the given token is sent only before any login has
        // stored one.
        deviceLogin.setReferenceNumber( sp.getString("REFERENCE_NUMBER", token));
        deviceLogin.setPasswordType(AppUtils.passwordType);
        deviceLogin.setUserPassword("");

        apiClient.loginWithDeviceId(getActivity(), loginCallback, deviceLogin);
    }

    /**
     * Every request code is handled alike. One result that is not PERMISSION_GRANTED shows the
     * permission error. An empty grantResults array, which Android delivers when the request is
     * interrupted, leaves allAccepted true and navigates on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean allAccepted = true;
        for(int i : grantResults)
        {
            if (i != PackageManager.PERMISSION_GRANTED)
            {
                allAccepted = false;
                break;
            }
        }
        if (allAccepted) {
            navigateToNextScreen();
        }
        else
        {
            showPermissionError();
        }
    }

    /**
     * Starts the animation loaded in onActivityCreated, which the lifecycle runs first, and
     * restarts it on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Start logo Animation
        logoView.startAnimation(logoAnimation);
    }

    /**
     * Requests Permissions.REQUIRED_PERMISSIONS with request code 1 when any is missing; the
     * answer arrives in onRequestPermissionsResult. Otherwise it moves on at once.
     */
    void checkPermissions()
    {
        if (!hasPermissions( getActivity(), Permissions.REQUIRED_PERMISSIONS) ) {
            requestPermissions( Permissions.REQUIRED_PERMISSIONS,1);
        }
        else
        {
            navigateToNextScreen();
        }
    }

    /**
     * A failure while loading account state is only logged, so the app still moves to its first
     * screen.
     */
    void navigateToNextScreen() {
        // The auto-logout timer starts with the first screen of the session, not at a login that
        // ends at the permission error.
        AppUtils.isSignedIn = true;
        AppUtils.startAutoLogoutService(getActivity());

        try {

            loadAccountState();

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }

        Intent intent = null;
        if (sessionManager.getMeetPointFieldActiveOption() == 1)
        {
           // session was set by loginCallback before checkPermissions led here.
           requestMeetPoints(getActivity(), "YOUR_API_KEY", session.getSessionId());
        }

        // Default to the book ride screen
        if (getResources().getBoolean(R.bool.FindACar_OnLaunch)) {
            // The FindACar_OnLaunch boolean resource picks the first screen; false opens
            // BookRideActivity.
            intent = new Intent(getActivity(), FindACarActivity.class);
        }
        else {
            intent = new Intent(getActivity(), BookRideActivity.class);
        }

        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * The request is built for AppUtils.appConfig.id, but nothing is sent when the token is empty.
     * Whatever the reply, its callback only runs loadSelectedAccount and does not read the reply.
     */
    public void refreshAccount(Context ctx, String sessionToken)
    {

        EntityRequest req = new EntityRequest();
        req.setApiKey("YOUR_API_KEY");
        req.setSessionToken(sessionToken);
        req.setEntityId(AppUtils.appConfig.id);

        // Execute server request.
        if (!sessionToken.equals("")) {

            ServerApi.getInstance().fetchEntity(ctx, req, new ServerApi.ResponseCallback() {
                @Override
                public void onResult(BaseRecord result) {
                    loadSelectedAccount();
                }
            });
        }
    }

    /**
     * Sends nothing when the session token is empty.
     */
    public void requestMeetPoints(Context ctx, String apiKey, String sessionToken) {

        // Format request.
        LocationLookupRequest req = new LocationLookupRequest();
        req.setApiKey("YOUR_API_KEY");
        req.setSessionToken(sessionToken);

        // Execute server request.
        if (!sessionToken.equals("")) {

            apiClient.fetchMeetPoints(getActivity(), apiKey, sessionToken, req);
        }
    }

    /**
     * Fills AppUtils.appConfig from the stored SELECTED_ACCOUNT_ENTIITY JSON only while it is
     * null. An empty stored string makes Gson return null, so the field stays null. Parse errors
     * are reported, not thrown.
     */
    private void loadSelectedAccount()
    {
        try {
            if (AppUtils.appConfig == null) {
                SharedPreferences sp = getActivity().getSharedPreferences("PREFS_FILE" + getActivity().getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
                Gson gson = new Gson();
                AccountData account = gson.fromJson(sp.getString("SELECTED_ACCOUNT_ENTIITY", ""), AccountData.class);
                AppUtils.appConfig = account;
            }
        }
        catch(Exception ex)
        {
            AppUtils.reportException(ex);
        }
    }

    /**
     * Reconciles the stored account JSON with the in-memory AppUtils.appConfig, keeping the copy
     * whose logo is newer, or asking the server when neither copy has logo bytes.
     */
    public void loadAccountState() {

        SharedPreferences sp = getActivity().getSharedPreferences("PREFS_FILE" + getActivity().getResources().getString(R.string.app_name), Context.MODE_PRIVATE);


        Gson gson = new Gson();
        AccountData account = gson.fromJson(sp.getString("SELECTED_ACCOUNT_ENTIITY", ""), AccountData.class);
        // Serialised up front because two of the three branches store it.
        String newJson = gson.toJson(AppUtils.appConfig);

        // If we have a stored value that is not older, then use it.
        if (account != null && account.logoImageBytes != null) {
            // Example: the stored logo is dated earlier and the in-memory config has bytes, so the
            // in-memory config overwrites the stored JSON. With an equal or later stored date, or
            // no in-memory bytes, the stored account replaces appConfig.
            if (account.logoDateTime.before(AppUtils.appConfig.logoDateTime) && AppUtils.appConfig.logoImageBytes != null) {
                sp.edit().putString("SELECTED_ACCOUNT_ENTIITY", newJson).apply();
            }
            else
                AppUtils.appConfig = account;
        } else if (AppUtils.appConfig.logoImageBytes == null) {
            // Neither copy has logo bytes, so the account is fetched again with the saved session
            // token.
            refreshAccount(getActivity(), sp.getString("SESSION_TOKEN", ""));
        }
        else
        {
            // No usable stored logo but one in memory, so the in-memory config is stored.
            sp.edit().putString("SELECTED_ACCOUNT_ENTIITY", newJson).apply();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set before the timer is scheduled, because loginWithToken, reached from the timer, uses
        // apiClient.
        apiClient = ServerApi.getInstance();
        sessionManager = SessionManager.getInstance( getActivity());

        logoView.setVisibility(View.VISIBLE);

        // SHOW SPLASH IMAGE
        logoView.setImageResource(R.drawable.provider_splash);

        logoAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.show_logo);

        // The password type the login request sends and the password change follows.
        apiClient.fetchRegistrationRequirements(getActivity(), "YOUR_API_KEY", getString(R.string.PROVIDER_ID), new ServerApi.ResponseCallback() {
            @Override
            public void onResult(BaseRecord result) {
                if (result.getResultCode() == 999 && result instanceof Account) {
                    // The Account reply's page size becomes AppUtils.passwordType; any other reply
                    // leaves it unchanged. If the reply arrives after the timer fires,
                    // loginWithToken sends the earlier value.
                    AppUtils.passwordType = ((Account) result).getPageSize();
                }
            }
        });

        // Launch the timer that moves on from the Splash Screen
        splashTimer = new Timer();
        // Schedules the single splashTask once; Timer runs it on its own background thread.
        splashTimer.schedule(splashTask, splashDelayMs);
    }

    /**
     * A splash closed before its delay (turned, or left) has no activity for the timer task to
     * run on, so the timer goes with it.
     */
    @Override
    public void onDestroy() {
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Load the content view
        rootView = inflater.inflate(R.layout.splash_screen, null);

        try {
            // A failed lookup of this boolean resource is reported and leaves the flag unchanged.
            AppUtils.isDebugMode = getActivity().getResources().getBoolean(R.bool.isEmpireFlow);
        }
        catch (Exception ex) { AppUtils.reportException(ex); }

        // onActivityCreated and onResume use logoView, and both run after onCreateView.
        logoView = rootView.findViewById(R.id.ivLogo);
        return rootView;
    }

    public void goToLogin()
    {
        // Launch default login screen
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        // CLEAR_TOP closes the activities above an existing LoginActivity in the task instead of
        // stacking a second one.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(loginIntent);
        getActivity().finish();
    }

    /**
     * Returns false at the first permission that is not granted. A null context, a null array or
     * an empty array returns true, so checkPermissions moves on without asking.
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
     * Its dialog button goes to goToLogin; there is no retry of the permission request.
     */
    public void showPermissionError()
    {

        AppUtils.showMessageDialog(getActivity(), "Permissions Error", "Please go to Settings to review and accept the required permissions. Once accepted, please login again.", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               goToLogin();
            }
        });
    }

}

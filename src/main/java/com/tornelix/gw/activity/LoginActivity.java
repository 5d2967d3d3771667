/*
 * Signs the user in with e-mail and password and hands off to the main screen. onCreate shows any
 * inactivity text and offers automatic sign-in when a reference number and a sign-in method are
 * stored. It also asks for the registration requirements in the background. signIn first detours
 * to the terms screen when the requirements demand acceptance, and onResume continues the sign-in
 * once the user comes back having accepted. A successful login stores the session in preferences
 * and in AppUtils. checkPermissions and onRequestPermissionsResult then reach openMainScreen only
 * when every required permission is granted.
 */
package com.tornelix.gw.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.api.payload.Account;
import app.api.payload.Account2;
import app.api.payload.BaseRecord;
import app.api.payload.LoginRequest;
import app.api.settings.Permissions;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.towncar.R;

/**
 * The sign-in screen: e-mail and password (UserLoginWithEmailAddress2), under the provider's
 * registration requirements (GetRegistrationRequirements): the password type, kept in
 * AppUtils.passwordType, and the terms, which are shown to be accepted first when the provider asks
 * for that. A signed-in session is kept where the splash keeps it; the main screen opens once the
 * permissions are granted. "Forgot password" opens the reset screen, and "Tap to sign in" the
 * automatic sign-in, offered when an earlier sign-in stored a reference number and a sign-in
 * method was chosen in the settings. Started with the extra "InactivityLogout" after an automatic
 * logout, whose text it shows.
 */
public class LoginActivity extends AppCompatActivity {

	private EditText emailText, passwordText;
	/**
	 * Stays null until the requirements reply succeeds. While it is null, signIn skips the terms
	 * check, so a quick tap can sign in before the reply arrives.
	 */
	private Account requirements;
	// the terms were opened by a sign-in, which goes on when they come back accepted
	private boolean signInAfterTerms;

	private final ServerApi.ResponseCallback requirementsCallback = new ServerApi.ResponseCallback() {
		@Override
		public void onResult(BaseRecord record) {
			if (record.getResultCode() == 999 && record instanceof Account) {
				requirements = (Account) record;
				// The record's page size carries the password type.
				AppUtils.passwordType = requirements.getPageSize();
			}
		}
	};

	private final ServerApi.ResponseCallback loginCallback = new ServerApi.ResponseCallback() {
		@Override
		public void onResult(BaseRecord record) {
			// Anything other than result code 999 with an Account2 record ends in an error dialog,
			// and the user stays on this screen.
			if (record.getResultCode() == 999 && record instanceof Account2) {
				Account2 session = (Account2) record;
				AppUtils.appPackageName = getPackageName();
				// A sign-in with the e-mail address signs this device up again, perhaps for another
				// user: the new session id is the reference number the automatic sign-ins send.
				getSharedPreferences("PREFS_FILE" + getString(R.string.app_name), Context.MODE_PRIVATE).edit()
						.putString("SESSION_TOKEN", session.getSessionId())
						.putString("REFERENCE_NUMBER", session.getSessionId()).apply();

				// Session fields are copied into AppUtils globals that later screens read.
				// Attempts become the profile type, username the booker id, devices the payment
				// options, and verified the password-change flag.
				AppUtils.profileType = session.getAttempts();
				AppUtils.bookerId = session.getUsername();
				AppUtils.paymentOptions = session.getDevices();
				AppUtils.currentAccount = session;
				AppUtils.passwordChangeRequired = session.isVerified();
				AppUtils.buildNavMenu(LoginActivity.this);

				// The main screen opens only through the permission check, never directly from
				// here.
				checkPermissions();
			} else {
				AppUtils.showMessageDialog(LoginActivity.this, getString(R.string.sign_in), record.getResultDescription(), null);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		setTitle(R.string.sign_in);
		AppUtils.setActionBarColor(this, getSupportActionBar());
		emailText = findViewById(R.id.etEmail);
		passwordText = findViewById(R.id.etPassword);

		// The extra is present only after an automatic logout. Otherwise the message view stays as
		// the layout defines it.
		String inactivity = getIntent().getStringExtra("InactivityLogout");
		if (inactivity != null) {
			TextView message = findViewById(R.id.tvInactivityMessage);
			message.setText(inactivity);
			message.setVisibility(View.VISIBLE);
		}

		SharedPreferences sp = getSharedPreferences("PREFS_FILE" + getString(R.string.app_name), Context.MODE_PRIVATE);
		// Both a non-empty reference number and a nonzero sign-in method are needed. A stored
		// number with method 0, for example, keeps the option hidden.
		if (!sp.getString("REFERENCE_NUMBER", "").isEmpty() && sp.getInt("SIGN_IN_METHOD", 0) != 0) {
			View tapToSignIn = findViewById(R.id.tvTapToSignIn);
			tapToSignIn.setVisibility(View.VISIBLE);
			tapToSignIn.setOnClickListener(v -> {
				// Finishing removes this screen from the back stack, so going back from automatic
				// sign-in does not return here.
				startActivity(new Intent(this, AutoLoginActivity.class));
				finish();
			});
		}
		// Passes whatever e-mail is typed at tap time, possibly empty, as USER_EMAIL.
		findViewById(R.id.tvForgotPassword).setOnClickListener(v -> startActivity(
				new Intent(this, ResetPasswordActivity.class).putExtra("USER_EMAIL", emailText.getText().toString())));
		findViewById(R.id.btnSignIn).setOnClickListener(v -> signIn());

		// Runs alongside the user's typing, and the result lands in requirementsCallback.
		ServerApi.getInstance().fetchRegistrationRequirements(this, "YOUR_API_KEY", getString(R.string.PROVIDER_ID), requirementsCallback);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the check, so a later resume, or a return with the terms
		// declined, does not sign in again.
		if (signInAfterTerms) {
			signInAfterTerms = false;
			// CompanyInfoActivity leaves the choice in AppUtils.termsAccepted
			if (AppUtils.termsAccepted) {
				signIn();
			}
		}
	}

	private void signIn() {
		AppUtils.hideKeyboard(this);
		// An active requirements record means the terms must be accepted before the login request
		// is sent.
		if (requirements != null && requirements.isActive() && !AppUtils.termsAccepted) {
			signInAfterTerms = true;
			// The requirements' account number carries the terms URL handed to the terms screen.
			startActivity(new Intent(this, CompanyInfoActivity.class)
					.putExtra("url", requirements.getAccountNumber()).putExtra("showDialog", true));
			return;
		}
		LoginRequest request = new LoginRequest();
		request.setApiKey("YOUR_API_KEY");
		request.setEmailAddress(emailText.getText().toString().trim());
		request.setUserPassword(passwordText.getText().toString());
		request.setDeviceType(4);
		request.setDeviceId(AppUtils.getDeviceUuid(this));
		request.setClientAppVersion(AppUtils.getAppVersion(this));
		request.setSessionProviderId(getString(R.string.PROVIDER_ID));
		ServerApi.getInstance().loginWithEmail(this, loginCallback, request);
	}

	private void checkPermissions() {
		// A single missing permission triggers a request for the whole list. The answer comes back
		// to onRequestPermissionsResult with request code 1.
		for (String permission : Permissions.REQUIRED_PERMISSIONS) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(Permissions.REQUIRED_PERMISSIONS, 1);
				return;
			}
		}
		openMainScreen();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		for (int result : grantResults) {
			// Any denied permission shows an error and leaves the user on this screen, signed in
			// but without the main screen.
			if (result != PackageManager.PERMISSION_GRANTED) {
				AppUtils.showMessageDialog(this, getString(R.string.permissions_error), getString(R.string.permissions_message), null);
				return;
			}
		}
		openMainScreen();
	}

	/** The auto-logout timer starts with the session on its first screen. */
	private void openMainScreen() {
		AppUtils.isSignedIn = true;
		AppUtils.startAutoLogoutService(this);
		// A boolean resource picks which screen opens first after sign-in.
		startActivity(new Intent(this, getResources().getBoolean(R.bool.FindACar_OnLaunch)
				? FindACarActivity.class : BookRideActivity.class));
		finish();
	}
}

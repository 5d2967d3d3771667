/*
 * Shows the auto-logout warning and settles it one of three ways. onCreate sets
 * AppUtils.isLogoutWarningShowing, alerts the user by waking the screen, vibrating and playing the
 * notification sound, reads AppUtils.autoLogoutSettings, builds the button handlers and timer in
 * setupListeners, then starts the countdown in showWarning, which must come after it. The stay
 * button resets ServiceAutoLogout's timer and closes; the logout button and the timer's end both
 * call logout, which sends the stored session token through ServerApi and closes at once. A later
 * server result of 999 runs navigateToLogin, which stops ServiceAutoLogout and opens
 * LoginActivity.
 */
package com.tornelix.gw.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.booking.core.BaseDialogActivity;
import app.api.payload.BaseRecord;

import com.tornelix.gw.structs.ActionOptions;
import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.gw.utils.ServiceAutoLogout;
import com.tornelix.towncar.R;

/**
 * Warning dialog shown before automatic logout. It counts down warningData.countdownSeconds
 * seconds, then logs out with reason 1 unless the user chooses to stay.
 */
public class PopupAutoLogoutWarningActivity extends BaseDialogActivity {
	private TextView warningMessageView, timerView;
	private Button logoutButton, stillWorkingButton;
	/**
	 * Created in setupListeners, started in showWarning, cancelled and set to null in onDestroy.
	 */
	CountDownTimer countDownTimer;
	/**
	 * Supplies the message, the two button labels and countdownSeconds.
	 */
	ActionOptions warningData;
	/**
	 * 0 when the user taps logout, 1 when the countdown ends; navigateToLogin reads it to decide
	 * whether to add the inactivity message.
	 */
	private int logoutReason = 0;

	/**
	 * Runs when the server answers the request sent by logout, by which time this activity has
	 * already been asked to finish.
	 */
	private ServerApi.ResponseCallback logoutCallback = new ServerApi.ResponseCallback()
	{
		@Override
		public void onResult(BaseRecord e)
		{
			// Only result code 999 leads to the login screen. Any other result causes no navigation
			// from here.
			if (e.getResultCode() == 999)
			{
				navigateToLogin();
			}
		}
	};

	/**
	 * The activity finishes whether or not the request throws. Navigation to login happens later,
	 * from logoutCallback.
	 */
	private void logout(int p_reason) {
		try {
			// Stored before the request so that navigateToLogin, reached through the callback,
			// sees the right reason.
			logoutReason = p_reason;
			// The preference file name is "PREFS_FILE" followed by the app name, so the session
			// token must be saved under that same name.
			SharedPreferences prfs = getSharedPreferences("PREFS_FILE" + getString(R.string.app_name),
					Context.MODE_PRIVATE);
			String token = prfs.getString("SESSION_TOKEN", "");
			ServerApi.getInstance().logout(this, logoutCallback, "CLIENT_TOKEN_PLACEHOLDER", token);
		} catch (Exception e) {
		}
		finish();
	}

	public void showWarning() {
		try {
			warningMessageView.setText(warningData.message);
			stillWorkingButton.setText(warningData.stayLabel);
			logoutButton.setText(warningData.signOutLabel);
			// If creating the timer failed in setupListeners, countDownTimer is null here; the
			// resulting exception is reported and shown in an error dialog instead of a countdown.
			countDownTimer.start();
		} catch (Exception e) {
			AppUtils.reportException(e);
			AppUtils.showMessageDialog(this, "Error", e.getMessage(), null);
		}
	}

	public void applyDialogWidth() {
		AppUtils.setDialogWidth(this, getWindow());
	}

	public void setupListeners() {
		try {
			logoutButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Reason 0 is a manual logout, so no inactivity message reaches the login
					// screen.
					logout(0);
				}
			});
		} catch (Exception e) {
			AppUtils.reportException(e);
		}
		try {
			stillWorkingButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Clearing the flag and resetting the service timer lets a later idle period
					// raise a fresh warning; onDestroy clears the flag again.
					AppUtils.isLogoutWarningShowing = false;
					ServiceAutoLogout.resetTimer();
					finish();
				}
			});
		} catch (Exception e) {
			AppUtils.reportException(e);
		}

		try {
			// Total time is countdownSeconds × 1000 ms with a tick each second, e.g. 60 gives
			// 60000 ms. The product is computed as an int, so countdownSeconds must stay at or
			// below 2147483 to fit.
			countDownTimer = new CountDownTimer(warningData.countdownSeconds * 1000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					// Example: millisUntilFinished 125400 gives 125 seconds, so minutes (125 %
					// 3600) / 60 = 2 and seconds 125 % 60 = 5, shown as "02:05"; whole hours are
					// dropped, so 3725 seconds also shows "02:05".
					long seconds = (millisUntilFinished / 1000);
					// remaining time as mm:ss
					timerView.setText(String.format("%02d:%02d", (((seconds) % 3600) / 60), (seconds % 60)));
				}

				@Override
				public void onFinish() {
					// Reason 1 makes navigateToLogin add the inactivity message.
					logout(1);
				}
			};
		} catch (Exception e) {
			AppUtils.reportException(e);
		}
	}

	public void navigateToLogin() {
		// the session has ended, as the menu's Log Out ends it: no idle timer after it
		AppUtils.isSignedIn = false;
		stopService(new Intent(this, ServiceAutoLogout.class));
		Intent intent = new Intent(this, LoginActivity.class);
		// Only the timer-driven logout passes this extra to LoginActivity.
		if (logoutReason == 1)
			intent.putExtra("InactivityLogout", "You have been logged out due to inactivity.");
		// A new task in place of the signed-in screens' one, so Back can't return to them.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	// Prevent exiting this dialog on BACK
	@Override
	public void onBackPressed() {
		// do nothing
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			// The dialog width is reapplied after a configuration change such as a rotation; any
			// failure here is ignored.
			applyDialogWidth();
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// Set first, so the flag is already true even if a later step throws; onDestroy clears
			// it.
			AppUtils.isLogoutWarningShowing = true;
			// The no-title feature must be requested before the content view is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.popupautologoutwarning);
			super.onCreate(savedInstanceState);
			AppUtils.wakeScreen();
			AppUtils.vibrate(this);
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
			r.play();
			// Outside touches don't dismiss the dialog; with Back ignored too, only the two
			// buttons or the end of the timer close it.
			setFinishOnTouchOutside(false);
			applyDialogWidth();
			warningMessageView = (TextView) this.findViewById(R.id.tvWarningMessage);
			timerView = (TextView) this.findViewById(R.id.tvTimer);
			logoutButton = (Button) this.findViewById(R.id.btnLogout);
			stillWorkingButton = (Button) this.findViewById(R.id.btnStillWorking);
			// Read before setupListeners, which needs countdownSeconds to build the timer.
			this.warningData = AppUtils.autoLogoutSettings;
			// Must come before showWarning, which starts the timer created here.
			setupListeners();
			showWarning();
		} catch (Exception e) {
			AppUtils.reportException(e);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops a pending onFinish from calling logout after the dialog has gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		AppUtils.isLogoutWarningShowing = false;
	}
}

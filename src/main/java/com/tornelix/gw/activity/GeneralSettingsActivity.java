/*
 * Shows a three-way radio choice of how sign-in works at launch. It starts from the stored value
 * and writes each new choice, with its two matching flags, straight back to the app's private
 * preferences.
 */
package com.tornelix.gw.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import app.booking.core.BaseActivity;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.towncar.R;

/** Settings page 0: how the app signs in at launch. */
public class GeneralSettingsActivity extends BaseActivity {

	@Override
	protected Fragment createFragment() {
		return new SignInMethodFragment();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getStringArray(R.array.settings_pages)[0]);
		AppUtils.setActionBarColor(this, getActionBarView());
	}

	/**
	 * The choice is kept where SessionCheckTask and AutoLoginFragment read it: SIGN_IN_METHOD 0 the
	 * password each time, 1 the stored session without one (with CAN_LOGIN_WIHOUT_PIN), 2
	 * biometrics (with CAN_LOGIN_WITH_BIOMETRY).
	 */
	public static class SignInMethodFragment extends Fragment {

		/**
		 * The array order is the stored value: 0, 1 and 2 map to rbPassword, rbNoPassword and
		 * rbBiometric, and the reverse lookup below depends on this order.
		 */
		private static final int[] METHOD_BUTTONS = {R.id.rbPassword, R.id.rbNoPassword, R.id.rbBiometric};

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.general_settings, container, false);
			final SharedPreferences prefs = getActivity().getSharedPreferences(
					"PREFS_FILE" + getString(R.string.app_name), Context.MODE_PRIVATE);
			RadioGroup methods = (RadioGroup) view.findViewById(R.id.rgSignInMethod);
			// 3, the other biometric method, shows as biometrics
			methods.check(METHOD_BUTTONS[Math.min(prefs.getInt("SIGN_IN_METHOD", 0), 2)]);
			// The listener is attached after check(), so the initial selection does not write to
			// preferences.
			methods.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					int method = 0;
					// The checked button's index becomes the stored method; for example,
					// rbBiometric gives 2.
					while (METHOD_BUTTONS[method] != checkedId) {
						method++;
					}
					// Both flags are rewritten every time, so at most one is true, and choosing
					// the password clears both. Picking biometrics while 3 is stored replaces it
					// with 2.
					prefs.edit().putInt("SIGN_IN_METHOD", method)
							.putBoolean("CAN_LOGIN_WIHOUT_PIN", method == 1)
							.putBoolean("CAN_LOGIN_WITH_BIOMETRY", method == 2)
							.apply();
				}
			});
			return view;
		}
	}
}

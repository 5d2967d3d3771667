/*
 * Hosts ChangePasswordFragment under a custom action bar whose views the fragment later takes
 * over. The bar must be set up here, before the fragment's view exists.
 */
package com.tornelix.gw.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import app.booking.core.BaseActivity;
import app.booking.ui.ChangePasswordFragment;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.towncar.R;

/** Change the password or PIN; opened from the settings, and when the server requires a change. */
public class ChangePasswordActivity extends BaseActivity {

	@Override
	protected Fragment createFragment() {
		return new ChangePasswordFragment();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ChangePasswordFragment takes its title, "Done" and back button from this custom view when
		// its view is made, which is after this (BaseActivity adds it with an async commit).
		getActionBarView().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBarView().setCustomView(R.layout.ridedetails_actionbar);
		// The layout hides btnCancelRide until a ride can be cancelled; here it is "Done".
		getActionBarView().getCustomView().findViewById(R.id.btnCancelRide).setVisibility(View.VISIBLE);
		AppUtils.setActionBarColor(this, getActionBarView());
	}
}

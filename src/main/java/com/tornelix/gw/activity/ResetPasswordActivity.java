/*
 * Hands BaseActivity a new ResetPasswordFragment through createFragment, and once the base
 * onCreate has run, colours the action bar from getActionBarView with the app's colour.
 */
package com.tornelix.gw.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.booking.core.BaseActivity;
import app.booking.ui.ResetPasswordFragment;

import com.tornelix.gw.utils.AppUtils;

/** Reset a forgotten password; started with the e-mail address as the USER_EMAIL extra. */
public class ResetPasswordActivity extends BaseActivity {

	@Override
	protected Fragment createFragment() {
		return new ResetPasswordFragment();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.setActionBarColor(this, getActionBarView());
	}
}

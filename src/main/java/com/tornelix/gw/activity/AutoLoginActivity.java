/*
 * Hosts AutoLoginFragment as the whole screen, supplied to BaseActivity through createFragment.
 */
package com.tornelix.gw.activity;

import androidx.fragment.app.Fragment;

import app.booking.core.BaseActivity;
import app.booking.ui.AutoLoginFragment;

/** Tap to sign in (AutoLoginFragment); offered by the sign-in screen. */
public class AutoLoginActivity extends BaseActivity {

	@Override
	protected Fragment createFragment() {
		return new AutoLoginFragment();
	}
}

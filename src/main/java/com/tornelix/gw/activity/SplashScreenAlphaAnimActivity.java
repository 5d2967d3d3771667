package com.tornelix.gw.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.booking.core.BaseActivity;
import app.booking.ui.SplashFragment;

import com.tornelix.gw.utils.AppUtils;

public class SplashScreenAlphaAnimActivity extends BaseActivity {
	@Override
	protected Fragment createFragment()
	{
		return new SplashFragment();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The signed-in flag is reset each time the splash screen is created.
		AppUtils.isSignedIn = false;
	}

	/**
	 * BACK is ignored so the splash screen cannot be dismissed.
	 */
	@Override
	public void onBackPressed() {
		// do nothing on back press
	}
}

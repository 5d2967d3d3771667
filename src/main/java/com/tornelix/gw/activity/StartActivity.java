/*
 * Starts Firebase with Crashlytics collection, then hands off to the splash screen and leaves the
 * back stack.
 */
package com.tornelix.gw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tornelix.gw.utils.AppUtils;

public class StartActivity extends Activity
{
	/**
	 * Back is ignored so the hand-off can't be interrupted.
	 */
	@Override
	public void onBackPressed()
	{
		// do nothing on back press
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A failed Firebase start is reported but doesn't stop the launch.
		try {
			FirebaseApp.initializeApp(getApplicationContext());
			FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
		} catch (Exception e) {
			AppUtils.reportException(e);
		}

		Intent intent = new Intent(this, SplashScreenAlphaAnimActivity.class);
		startActivity(intent);
		// Finishing right after starting the splash keeps this screen out of the back stack.
		finish();
	}
}

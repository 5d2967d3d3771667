/*
 * Hosts BookRideFragment with a menu-style home button. A user who must change their password is
 * sent to that screen first. Every OK result from the screens this activity starts is passed to
 * the fragment.
 */
package com.tornelix.gw.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.booking.core.BaseActivity;
import app.booking.ui.BookRideFragment;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.towncar.R;

/**
 * The main screen (BookRideFragment), the first after sign-in unless R.bool.FindACar_OnLaunch. The
 * home button opens the navigation menu. The screens the ride's form opens are started from here,
 * and their OK results go to the fragment by request code, as RideDetailsActivity routes them.
 */
public class BookRideActivity extends BaseActivity {

	@Override
	protected Fragment createFragment() {
		return new BookRideFragment();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.book_ride);
		getActionBarView().setDisplayHomeAsUpEnabled(true);
		getActionBarView().setHomeAsUpIndicator(R.drawable.ic_menu);
		AppUtils.setActionBarColor(this, getActionBarView());
		// a sign-in the server answered with passwordChangeRequired: the new password comes first
		if (AppUtils.passwordChangeRequired) {
			// The password screen opens on top of this one, so finishing it comes back here.
			startActivity(new Intent(this, ChangePasswordActivity.class));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are dropped, so the fragment only receives data from a completed
		// choice. The cast assumes the container still holds a BookRideFragment.
		if (resultCode == RESULT_OK) {
			((BookRideFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer))
					.onFormResult(requestCode, data);
		}
	}
}

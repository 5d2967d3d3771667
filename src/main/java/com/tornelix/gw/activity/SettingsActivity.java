/*
 * Hosts a SettingsFragment and opens one settings screen per page number through openSettingsPage.
 */
package com.tornelix.gw.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.booking.core.BaseActivity;
import app.booking.core.ui.SettingsFragment;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.towncar.R;

public class SettingsActivity extends BaseActivity {

	@Override
	protected Fragment createFragment() {
		return new SettingsFragment();
	}
	
	/**
	 * Pages 0 to 3 open general settings, change password, favourite locations and payment
	 * methods; any other number does nothing.
	 */
	public void openSettingsPage(int p_pageSelect) {

		Intent intent;
		switch (p_pageSelect) {
		case 0:
			intent = new Intent(this, GeneralSettingsActivity.class);
			startActivity(intent);
			break;
		case 1:
			intent = new Intent(this, ChangePasswordActivity.class);
			startActivity(intent);
			break;
		case 2:
			// Favourite locations and payment methods stay closed while
			// AppUtils.isBookingInProgress is true.
			if (AppUtils.isBookingInProgress)
				return;
			intent = new Intent(this, MyFavoriteLocationsActivity.class);
			startActivity(intent);
			break;
		case 3:
			if (AppUtils.isBookingInProgress)
				return;
			intent = new Intent(this, MyPaymentMethodsActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBarView().setDisplayHomeAsUpEnabled(true);
        // The up button shows a menu icon instead of the usual arrow.
        getActionBarView().setHomeAsUpIndicator(R.drawable.ic_menu);
        AppUtils.setActionBarColor(this, getActionBarView());
	}

	@Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}

/*
 * Hosts CompanyInfoFragment and colours the action bar. The activity itself reads none of the
 * extras its documentation lists, and it sets no result.
 */
package com.tornelix.gw.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.booking.core.BaseActivity;
import app.booking.ui.CompanyInfoFragment;

import com.tornelix.gw.utils.AppUtils;

/**
 * The terms and conditions to accept or decline; started with the extras "url" (the page) and
 * "showDialog" (true: first tell the user they must accept them to register). The choice is left
 * in AppUtils.termsAccepted.
 */
public class CompanyInfoActivity extends BaseActivity {

	@Override
	protected Fragment createFragment() {
		return new CompanyInfoFragment();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.setActionBarColor(this, getActionBarView());
	}
}

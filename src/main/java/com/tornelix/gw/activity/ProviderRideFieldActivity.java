/*
 * Hosts a ProviderRideFieldFragment and hands every activity result, whatever its request or
 * result code, to one listener registered through setListener. ProviderListListener is the
 * callback RideDetailsActivity uses to deliver a provider list returned under request 2106.
 */
package com.tornelix.gw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import app.booking.core.BaseActivity;
import app.api.payload.XmlField;
import app.booking.core.ui.ProviderRideFieldFragment;

import com.tornelix.gw.utils.AppUtils;

import java.util.ArrayList;

public class ProviderRideFieldActivity extends BaseActivity {	
	public interface ProviderListListener
	{
		void onProvidersLoaded(ArrayList<XmlField> providers);
	}
	public interface ActivityResultListener{
		void onActivityResult(int requestCode, int resultCode, Intent data);
	}
	/**
	 * When null, results go only to the base class and are otherwise dropped.
	 */
	private ActivityResultListener listener = null;

	@Override
	protected Fragment createFragment() {
		return new ProviderRideFieldFragment();
	}

	public void setListener(ActivityResultListener value)
	{
		this.listener = value;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Unlike the other hosting activities, no filtering by RESULT_OK or by request code
		// happens here; the listener decides.
		if(listener != null)
			listener.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows the up arrow that onOptionsItemSelected turns into finish().
		getActionBarView().setDisplayHomeAsUpEnabled(true);
		AppUtils.setActionBarColor(this, getActionBarView());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

}

/*
 * Fills the list from the settings_pages string array once its view exists, and sets the activity
 * title. The cast in onListItemClick means it works only inside SettingsActivity.
 */
package app.booking.core.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.tornelix.gw.activity.SettingsActivity;
import com.tornelix.towncar.R;

/** The settings pages, in SettingsActivity.openSettingsPage's order: a tap on row n opens page n. */
public class SettingsFragment extends ListFragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getActivity().setTitle(R.string.settings);
		setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.settings_pages)));
	}

	/**
	 * The position counts from 0, so the first row opens page 0.
	 */
	@Override
	public void onListItemClick(ListView list, View row, int position, long id) {
		((SettingsActivity) getActivity()).openSettingsPage(position);
	}
}

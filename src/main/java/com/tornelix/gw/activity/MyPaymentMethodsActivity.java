/*
 * Shows the signed-in user's payment methods in a list fragment hosted by BaseActivity, which gets
 * its content from createFragment. The fragment fetches the methods once its view exists and
 * formats each card as one text row. On failure it shows the server's message and an empty list.
 */
package com.tornelix.gw.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import java.util.ArrayList;
import java.util.Locale;

import app.api.payload.BaseRecord;
import app.api.payload.PaymentMethod;
import app.api.payload.PaymentMethodListResponse;
import app.booking.core.BaseActivity;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.towncar.R;

/** Settings page 3: the signed-in user's saved payment methods (GetUserPaymentMethodsAll). */
public class MyPaymentMethodsActivity extends BaseActivity {

	@Override
	protected Fragment createFragment() {
		return new PaymentMethodsFragment();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.my_payment_methods);
		AppUtils.setActionBarColor(this, getActionBarView());
	}

	/** One row a payment method: card type, number, expiry, and whether it is the default. */
	public static class PaymentMethodsFragment extends ListFragment {

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			// Shown whenever the adapter ends up empty, either because there are no cards or
			// because the fetch failed.
			setEmptyText(getString(R.string.no_payment_methods));
			String sessionToken = getActivity().getSharedPreferences("PREFS_FILE" + getString(R.string.app_name),
					Context.MODE_PRIVATE).getString("SESSION_TOKEN", "");
			ServerApi.getInstance().fetchPaymentMethods(getActivity(), new ServerApi.ResponseCallback() {
				@Override
				public void onResult(BaseRecord record) {
					// The fragment may have been detached before the reply arrives. It is ignored
					// then, since getActivity and getString need a host.
					if (getActivity() == null) {
						return;
					}
					ArrayList<String> rows = new ArrayList<>();
					if (record.getResultCode() == 999) {
						for (PaymentMethod card : ((PaymentMethodListResponse) record).getPaymentMethods()) {
							// For example, month 3 prints as "03", so a row reads like "VISA 1234
							// 03/..." followed by the default label. Locale.US keeps the digits
							// ASCII whatever the device locale.
							rows.add(String.format(Locale.US, "%s %s  %02d/%d%s", card.getCreditCardType(),
									card.getCreditCardNumber(), card.getCreditCardExpMonth(), card.getCreditCardExpYear(),
									card.isDefault() ? " " + getString(R.string.default_payment_method) : ""));
						}
					} else {
						AppUtils.showMessageDialog(getActivity(), getString(R.string.my_payment_methods), record.getResultDescription(), null);
					}
					// The adapter is set even on failure, so the list leaves its loading state and
					// shows the empty text.
					setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
				}
			}, "YOUR_API_KEY", sessionToken);
		}
	}
}

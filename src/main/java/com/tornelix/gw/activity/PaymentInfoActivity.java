/*
 * Lets the user pick a payment method for a ride and returns it as result extras. onCreate sets up
 * a single-choice list and fetches the user's cards. showChoices then walks the payment configs:
 * each credit-card config becomes one row per card of its type, other configs become single rows,
 * and the ride's current method is checked. add fills choices and the adapter together, so a row's
 * position indexes its object, and choose turns that object into the reply.
 */
package com.tornelix.gw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.gw.utils.SessionManager;
import com.tornelix.towncar.R;

import java.util.ArrayList;

import app.api.payload.Item;
import app.api.payload.PaymentMethod;
import app.api.payload.PaymentMethodListResponse;

/**
 * Chooses how the ride is paid: for the credit-card config, one of the user's cards
 * (GetUserPaymentMethodsAll); otherwise one of the other payment configs, e.g. direct bill.
 * Started by the ride's screen (request 2104) with the ride's PAYMENT_METHOD_ID,
 * PAYMENT_METHOD_TYPE and CREDIT_CARD_* extras; the ride's current method is shown checked. A tap
 * returns the chosen one in PAYMENT_METHOD_TYPE and PAYMENT_METHOD_ID, with the CREDIT_CARD_*
 * extras and CREDIT_CARD_IS_DEFAULT for a card.
 */
public class PaymentInfoActivity extends AppCompatActivity {

    /** What each row stands for: a PaymentMethod (a card) or an Item (a payment config). */
    private final ArrayList<Object> choices = new ArrayList<>();
    /**
     * The adapter starts empty, and rows appear only after the card fetch returns.
     */
    private ArrayAdapter<String> adapter;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_info);
        setTitle(R.string.payment_method);
        AppUtils.setActionBarColor(this, getSupportActionBar());

        list = findViewById(R.id.lvPaymentMethods);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice);
        list.setAdapter(adapter);
        // This relies on choices and the adapter being in the same order, which add keeps.
        list.setOnItemClickListener((parent, view, position, id) -> choose(choices.get(position)));

        String token = getSharedPreferences("PREFS_FILE" + getString(R.string.app_name), MODE_PRIVATE)
                .getString("SESSION_TOKEN", "");
        ServerApi.getInstance().fetchPaymentMethods(this, record -> {
            // A failed fetch still calls showChoices with no cards, so the non-card configs stay
            // choosable.
            ArrayList<PaymentMethod> cards = new ArrayList<>();
            if (record.getResultCode() == 999) {
                cards = ((PaymentMethodListResponse) record).getPaymentMethods();
            } else {
                AppUtils.showMessageDialog(this, getString(R.string.payment_method), record.getResultDescription(), null);
            }
            showChoices(cards);
        }, "YOUR_API_KEY", token);
    }

    /**
     * The payment configs in their order, the card config as the user's cards: those of the linked
     * profile the ride is booked for (AppUtils.userProfile), else the provider's.
     */
    private void showChoices(ArrayList<PaymentMethod> cards) {
        int currentType = getIntent().getIntExtra("PAYMENT_METHOD_TYPE", 0);
        String currentNumber = getIntent().getStringExtra("CREDIT_CARD_NUMBER");
        // The configs come from AppUtils.userProfile.getVehicles() when that is non-null, and
        // otherwise from the session's payment method configs.
        ArrayList<Item> configs = AppUtils.userProfile != null && AppUtils.userProfile.getVehicles() != null
                ? AppUtils.userProfile.getVehicles() : SessionManager.getInstance(this).getPaymentMethodConfigs();
        for (Item config : configs) {
            if (config.isCreditCard()) {
                for (PaymentMethod card : cards) {
                    // Cards whose type matches no credit-card config are never listed.
                    if (card.getPaymentMethodType() == config.getPaymentMethodType()) {
                        add(card, card.getCreditCardType() + " " + card.getCreditCardNumber(),
                                currentType == config.getPaymentMethodType() && card.getCreditCardNumber() != null
                                        && card.getCreditCardNumber().equals(currentNumber));
                    }
                }
            } else {
                // A non-card config is checked when its type equals the ride's current type.
                add(config, config.getDescription(), currentType == config.getPaymentMethodType());
            }
        }
    }

    private void add(Object choice, String label, boolean current) {
        choices.add(choice);
        adapter.add(label);
        if (current) {
            // The new row's position is choices.size() - 1. In single-choice mode a later match
            // replaces an earlier check.
            list.setItemChecked(choices.size() - 1, true);
        }
    }

    private void choose(Object choice) {
        Intent result = new Intent();
        if (choice instanceof PaymentMethod) {
            PaymentMethod card = (PaymentMethod) choice;
            // A card reply carries the full card details, so the ride screen can show it without
            // fetching again.
            result.putExtra("PAYMENT_METHOD_TYPE", card.getPaymentMethodType());
            result.putExtra("PAYMENT_METHOD_ID", card.getPaymentMethodId());
            result.putExtra("CREDIT_CARD_TYPE", card.getCreditCardType());
            result.putExtra("CREDIT_CARD_IS_DEFAULT", card.isDefault());
            result.putExtra("CREDIT_CARD_NUMBER", card.getCreditCardNumber());
            result.putExtra("CREDIT_CARD_HOLDER_NAME", card.getCreditCardHolderName());
            result.putExtra("CREDIT_CARD_EXP_YEAR", card.getCreditCardExpYear());
            result.putExtra("CREDIT_CARD_EXP_MONTH", card.getCreditCardExpMonth());
            result.putExtra("CREDIT_CARD_POSTAL_CODE", card.getCreditCardPostalCode());
        } else {
            result.putExtra("PAYMENT_METHOD_TYPE", ((Item) choice).getPaymentMethodType());
            // An id of 0 marks a payment config that has no card behind it.
            result.putExtra("PAYMENT_METHOD_ID", 0);
        }
        // RESULT_OK is set only on a tap. Leaving with Back returns the default RESULT_CANCELED,
        // and the ride keeps its method.
        setResult(RESULT_OK, result);
        finish();
    }
}

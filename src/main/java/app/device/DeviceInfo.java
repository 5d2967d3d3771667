/*
 * Two lookups over the session's payment-method configs. Each is a linear scan that returns at the
 * first match, so when entries are duplicated the earliest one wins.
 */
package app.device;

import android.content.Context;

import com.tornelix.gw.utils.SessionManager;

import app.api.payload.Item;

/**
 * What the payment screens read from the provider's payment-method configs (PaymentMethodConfigs)
 * that the session holds.
 */
public class DeviceInfo {

    /** The PaymentMethodType of the provider's credit-card config (IsCreditCard); -1 if none. */
    public static int getCardPaymentType(Context context) {
        for (Item item : SessionManager.getInstance(context).getPaymentMethodConfigs()) {
            if (item.isCreditCard()) {
                return item.getPaymentMethodType();
            }
        }
        // Reached only after every config has been checked and none is a credit card.
        return -1;
    }

    /** The description of the config for the given PaymentMethodType; "" if none. */
    public static String getPaymentMethodLabel(Context context, int paymentMethodType) {
        for (Item item : SessionManager.getInstance(context).getPaymentMethodConfigs()) {
            if (item.getPaymentMethodType() == paymentMethodType) {
                // A matching config whose description is null also yields "", so this method never
                // returns null.
                return item.getDescription() == null ? "" : item.getDescription();
            }
        }
        return "";
    }
}

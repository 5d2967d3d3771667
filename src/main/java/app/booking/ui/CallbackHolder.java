/*
 * Declares the single callback that passes the whole chosen payment method back in one call: its
 * type, its id, the default flag and the card details.
 */
package app.booking.ui;

/**
 * The listener RideDetailsActivity hands the payment screen's result (request 2104) to.
 */
public class CallbackHolder {

    public interface PaymentCallback {
        /** The chosen payment method; the card fields are empty for a method that is not a card. */
        void onPaymentMethodSelected(int paymentMethodType, int paymentMethodId, String cardType,
                                     boolean isDefault, String cardNumber, String holderName,
                                     int expYear, int expMonth, String postalCode);
    }
}

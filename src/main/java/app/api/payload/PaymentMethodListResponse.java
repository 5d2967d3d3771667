/*
 * A response record holding a list of payment methods. The list is stored and returned as the same
 * reference, and it stays null until it is set.
 */
package app.api.payload;

import java.util.ArrayList;

public class PaymentMethodListResponse extends BaseRecord {
    private ArrayList<PaymentMethod> paymentMethods;

    public ArrayList<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }
}

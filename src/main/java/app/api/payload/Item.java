/*
 * A bean for one payment-method config. Readers get the type, description, credit-card flag and
 * sort order; userCanSelect is stored with no getter.
 */
package app.api.payload;

/**
 * One payment-method config of the provider: PaymentMethodType, Description, IsCreditCard,
 * ThisUserCanSelect and DefaultOrder, the ascending sort key. Numbers start at 0, flags at false
 * and the description at null.
 */
public class Item {
    private int paymentMethodType;
    private String description;
    private boolean creditCard;
    private boolean userCanSelect;
    private int defaultOrder;

    public int getPaymentMethodType(){
        return paymentMethodType;
    }

    public String getDescription(){
        return description;
    }

    public boolean isCreditCard(){
        return creditCard;
    }

    /**
     * Lower values sort first; nothing here breaks ties between equal orders.
     */
    public int getDefaultOrder(){
        return defaultOrder;
    }

    public void setPaymentMethodType(int value){
        paymentMethodType=value;
    }

    public void setDescription(String value){
        description=value;
    }

    public void setCreditCard(boolean value){
        creditCard=value;
    }

    public void setUserCanSelect(boolean value){
        userCanSelect=value;
    }

    public void setDefaultOrder(int value){
        defaultOrder=value;
    }
}

package app.api.payload;

/**
 * One payment-method config of the provider: PaymentMethodType as index, Description,
 * IsCreditCard as taxable, ThisUserCanSelect as refundable and DefaultOrder as quantity, the
 * ascending sort key. Numbers start at 0, flags at false and the description at null.
 */
public class Item {
    private int index;
    private String description;
    private boolean taxable;
    private boolean refundable;
    private int quantity;

    public int getIndex(){
        return index;
    }

    public String getDescription(){
        return description;
    }

    public boolean isTaxable(){
        return taxable;
    }

    public int getQuantity(){
        return quantity;
    }

    public void setIndex(int value){
        index=value;
    }

    public void setDescription(String value){
        description=value;
    }

    public void setTaxable(boolean value){
        taxable=value;
    }

    public void setRefundable(boolean value){
        refundable=value;
    }

    public void setQuantity(int value){
        quantity=value;
    }
}

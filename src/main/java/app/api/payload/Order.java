/*
 * Holds one order as a Serializable bean with a getter and setter for each field. The fields are
 * an id, a Product list, shipping and billing addresses as plain strings, an item count, a
 * currency and a note.
 */
package app.api.payload;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {
    private String orderId;
    private List<Product> items;
    private String shippingAddress;

    private String billingAddress;
    /**
     * Set independently of items, so nothing here keeps itemCount equal to items.size(); a caller
     * that changes one must update the other.
     */
    private int itemCount;
    private String currency;
    private String note;

    public String getBillingAddress(){
        return billingAddress;
    }

    public String getShippingAddress(){
        return shippingAddress;
    }

    public List<Product> getItems(){
        return items;
    }

    public String getOrderId(){
        return orderId;
    }

    public int getItemCount(){
        return itemCount;
    }

    public String getCurrency(){
        return currency;
    }

    public String getNote(){
        return note;
    }

    public void setBillingAddress(String value){
        billingAddress=value;
    }

    public void setShippingAddress(String value){
        shippingAddress=value;
    }

    public void setItems(List<Product> value){
        items=value;
    }

    public void setOrderId(String value){
        orderId=value;
    }

    public void setItemCount(int value){
        itemCount=value;
    }

    public void setCurrency(String value){
        currency=value;
    }

    public void setNote(String value){
        note=value;
    }
}

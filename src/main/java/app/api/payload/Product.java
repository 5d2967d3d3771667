/*
 * Holds one product as a Serializable bean: an id, a name, a category, an image URL, an in-stock
 * flag, an int quantity and a double price. Strings start null, inStock starts false and the
 * numbers start at zero.
 */
package app.api.payload;

import java.io.Serializable;

public class Product implements Serializable {
    private String productId;
    private String productName;
    private String category;
    private boolean inStock;
    private int quantity;
    /**
     * Stored as a double, so amounts such as 0.1 plus 0.2 do not add up to exactly 0.3; sums must
     * allow for rounding.
     */
    private double price;
    private String imageUrl;

    public int getQuantity(){
        return quantity;
    }

    public double getPrice(){
        return price;
    }

    public String getProductId(){
        return productId;
    }

    public String getProductName(){
        return productName;
    }

    public boolean isInStock(){
        return inStock;
    }

    public void setQuantity(int value){
        quantity=value;
    }

    public void setPrice(double value){
        price=value;
    }

    public void setInStock(boolean value){
        inStock=value;
    }

    public void setImageUrl(String value){
        imageUrl=value;
    }

    public void setProductId(String value){
        productId=value;
    }

    public void setProductName(String value){
        productName=value;
    }

    public void setCategory(String value){
        category=value;
    }
}

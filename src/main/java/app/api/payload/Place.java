/*
 * Holds one place with getter and setter pairs for name, country, state, street, description, an
 * int rating and an int distance. The strings start null and the ints start at zero.
 */
package app.api.payload;

public class Place{
    private String name;
    private String country;
    private String state;
    private String description;
    private int rating;
    private String street;
    private int distance;
    /**
     * Starts true rather than the Java default false, so a freshly made Place reports isActive as
     * true.
     */
    private boolean active=true;

    public String getName(){
        return name;
    }

    public String getCountry(){
        return country;
    }

    public String getDescription(){
        return description;
    }

    public int getRating(){
        return rating;
    }

    public String getStreet(){
        return street;
    }

    public int getDistance(){
        return distance;
    }

    public String getState(){
        return state;
    }

    public boolean isActive(){
        return active;
    }

    public void setName(String value){
        name=value;
    }

    public void setCountry(String value){
        country=value;
    }

    public void setDescription(String value){
        description=value;
    }

    public void setRating(int value){
        rating=value;
    }

    public void setStreet(String value){
        street=value;
    }

    public void setDistance(int value){
        distance=value;
    }

    public void setState(String value){
        state=value;
    }
}

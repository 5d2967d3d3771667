/*
 * Holds one address as plain fields with getter and setter pairs: title, summary, label, country,
 * region, city, two address lines, a postal code, a phone, and two int values, level and rank.
 * There is no constructor, so every string starts null and both ints start at zero until their
 * setters run.
 */
package app.api.payload;

public class Address4 {
    private String title;
    private String summary;
    private String country;
    private String label;
    private String region;
    private int level;
    private String city;
    private String line1;
    private String line2;
    private int rank;
    private String postalCode;
    private String phone;

    public String getTitle(){
        return title;
    }

    public String getSummary(){
        return summary;
    }

    public String getCountry(){
        return country;
    }

    public String getLabel(){
        return label;
    }

    public String getRegion(){
        return region;
    }

    public int getLevel(){
        return level;
    }

    public String getCity(){
        return city;
    }

    public String getLine1(){
        return line1;
    }

    public String getLine2(){
        return line2;
    }

    public int getRank(){
        return rank;
    }

    public String getPostalCode(){
        return postalCode;
    }

    public String getPhone(){
        return phone;
    }

    public void setTitle(String value){
        title=value;
    }

    public void setSummary(String value){
        summary=value;
    }

    public void setCountry(String value){
        country=value;
    }

    public void setLabel(String value){
        label=value;
    }

    public void setRegion(String value){
        region=value;
    }

    public void setLevel(int value){
        level=value;
    }

    public void setCity(String value){
        city=value;
    }

    public void setLine1(String value){
        // Only line1 is trimmed, so its leading and trailing whitespace is dropped while line2
        // keeps it. A null argument throws NullPointerException from trim().
        line1=value.trim();
    }

    public void setLine2(String value){
        line2=value;
    }

    public void setRank(int value){
        rank=value;
    }

    public void setPhone(String value){
        phone=value;
    }
}

/*
 * Holds a place's name, region and address text as a plain holder with no serialization methods;
 * each field stays null until its setter runs.
 */
package app.api.payload;

public class PlaceInfo {
    private String name;
    private PlaceAddress region;
    private String address;

    public String getName() {
        return name;
    }

    public PlaceAddress getRegion() {
        return region;
    }

    public String getAddress() {
        return address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegion(PlaceAddress region) {
        this.region = region;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

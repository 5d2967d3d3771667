/*
 * Holds a latitude and longitude pair and exposes it to ksoap2 serialization through
 * KvmSerializable, besides plain accessors. In all four property methods index 0 means latitude
 * and index 1 means longitude. Any other index reads null or is ignored, and the no-argument
 * constructor leaves both values at 0.0.
 */
package app.api.payload;

import java.io.Serializable;
import java.util.Hashtable;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class Coordinate implements Serializable, KvmSerializable {
    private double latitude;
    private double longitude;

    public Coordinate(){
    }

    public Coordinate(double latitude, double longitude){
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude(){
        return latitude;
    }

    public double getLongitude(){
        return longitude;
    }

    public void setLatitude(double value){
        latitude=value;
    }

    public void setLongitude(double value){
        longitude=value;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public Object getProperty(int index) {
        switch (index){
            case 0: return latitude;
            case 1: return longitude;
            default: return null;
        }
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        switch (index){
            // info.name gives the element name ksoap2 uses for each value; these two names are
            // capitalised, unlike the field names.
            case 0: info.type=Double.class; info.name="Latitude"; break;
            case 1: info.type=Double.class; info.name="Longitude"; break;
            default: break;
        }
    }

    @Override
    public void setProperty(int index, Object object) {
        switch (index){
            // Parses the incoming object's text form, so the string 51.5 becomes 51.5. Text that
            // is not a number throws NumberFormatException, and a null object throws
            // NullPointerException.
            case 0: latitude=Double.parseDouble(object.toString()); break;
            case 1: longitude=Double.parseDouble(object.toString()); break;
            default: break;
        }
    }
}

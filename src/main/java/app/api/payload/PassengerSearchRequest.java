/*
 * Forms a passenger search as a ksoap2 KvmSerializable with four properties: a search type number,
 * a profile id, and start and end dates carried as text. The three strings start empty, so
 * getProperty returns "" rather than null for any that are unset. Indexes 0 to 3 follow the field
 * order in all three switch methods.
 */
package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;

public class PassengerSearchRequest implements KvmSerializable {
    private int passengerSearchType;//1
    /**
     * No setter exists for this field, so only setProperty at index 1 changes it.
     */
    private String passengerProfileId = "";//2
    private String startDate = "";//3
    private String endDate = "";//4

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setPassengerSearchType(int passengerSearchType) {
        this.passengerSearchType = passengerSearchType;
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @Override
    public void setProperty(int i, Object o) {
        switch (i){
            case 0:
                // Parsed from text, so an Integer or "3" works, but non-numeric text throws
                // NumberFormatException and a null value throws NullPointerException.
                passengerSearchType = Integer.parseInt(o.toString());
                break;
            case 1:
                passengerProfileId = o.toString();
                break;
            case 2:
                startDate = o.toString();
                break;
            case 3:
                endDate = o.toString();
                break;
        }
    }

    @Override
    public Object getProperty(int i) {
        switch (i){
            case 0:
                // Returned boxed as an Integer. Indexes outside 0 to 3 fall through to the null
                // after the switch.
                return passengerSearchType;
            case 1:
                return passengerProfileId;
            case 2:
                return startDate;
            case 3:
                return endDate;
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo ktag) {
        switch (i){
            case 0:
                // Index 0 is the only integer-typed property; the other three are strings. An
                // unknown index leaves ktag unchanged.
                ktag.type = PropertyInfo.INTEGER_CLASS;
                ktag.name = "passengerSearchType";
                break;
            case 1:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "passengerProfileId";
                break;
            case 2:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "startDate";
                break;
            case 3:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "endDate";
                break;
        }
    }
}

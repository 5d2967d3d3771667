/*
 * Sends one review rating to the ksoap2 serializer as two properties: index 0 is the row id string
 * and any other index is the star count integer.
 */
package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;

/**
 * One rating of a RatingSection: the review row (its Id) and the stars given, written as rowId
 * and value.
 */
public class Rating implements KvmSerializable {
    private String rowId;
    private int value;

    public Rating(String rowId, int value) {
        this.rowId = rowId;
        this.value = value;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public Object getProperty(int i) {
        // Any index other than 0 returns the stars, boxed to an Integer.
        return i == 0 ? rowId : Integer.valueOf(value);
    }

    @Override
    public void setProperty(int i, Object o) {
        if (i == 0) {
            // Calls toString on o, so o must not be null here or in the else branch.
            rowId = o.toString();
        } else {
            // Text that is not a number throws NumberFormatException.
            value = Integer.parseInt(o.toString());
        }
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
        info.type = i == 0 ? PropertyInfo.STRING_CLASS : PropertyInfo.INTEGER_CLASS;
        info.name = i == 0 ? "rowId" : "value";
    }
}

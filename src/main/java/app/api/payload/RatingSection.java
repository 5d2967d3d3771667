/*
 * The property count grows with the ratings list, so ksoap2 sees one property per rating after the
 * name. addRating and the list returned by getRatings both change that list in place.
 */
package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The ratings given in one section of a ride review, written as its sectionName followed by one
 * Rating element per rating.
 */
public class RatingSection implements KvmSerializable {
    private String sectionName;
    private ArrayList<Rating> ratings =  new ArrayList<>();

    public void addRating(Rating rating) {
        this.ratings.add(rating);
    }

    public String getSectionName() {
        return sectionName;
    }

    public ArrayList<Rating> getRatings() {
        return ratings;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    @Override
    public int getPropertyCount() {
        // For example, two ratings give 3: index 0 is the name, and indexes 1 and 2 are the
        // ratings.
        return 1 + ratings.size();
    }

    @Override
    public Object getProperty(int i) {
        // An index past the end of the list, or below 0, throws IndexOutOfBoundsException from
        // ArrayList.get.
        return i == 0 ? sectionName : ratings.get(i - 1);
    }

    @Override
    public void setProperty(int i, Object o) {
        if (i == 0) {
            sectionName = o.toString();
        } else {
            // ratings.set only replaces an existing slot, so index i needs at least i ratings
            // already present; this method never grows the list.
            ratings.set(i - 1, (Rating) o);
        }
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
        info.type = i == 0 ? PropertyInfo.STRING_CLASS : Rating.class;
        info.name = i == 0 ? "sectionName" : "Rating";
    }
}

/*
 * Carries a rating of one provider as a ksoap2 KvmSerializable: a provider id, a user identifier,
 * a providerResNumber and a list of rating sections. The first three are strings. The list is
 * turned into a nested SoapObject only when index 3 is read, and getPropertyInfo declares
 * SoapObject as its type to match. Each RatingSection in turn lists its own ratings, so the
 * request is written as a tree.
 */
package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.Hashtable;

public class ProviderRatingRequest implements KvmSerializable {
    private String providerId;//1
    private String userIdentifier;//2
    private String providerResNumber;//3
    private ArrayList<RatingSection> ratingSections;//4

    public String getProviderId() {
        return providerId;
    }

    public String getProviderResNumber() {
        return providerResNumber;
    }

    @Override
    public int getPropertyCount() {
        // Fixed at 4, because the sections count as a single property however many there are.
        return 4;
    }

    public ArrayList<RatingSection> getRatingSections() {
        return ratingSections;
    }

    @Override
    public void setProperty(int i, Object o) {
       switch (i){
           case 0:
               providerId = o.toString();
               break;
           case 1:
               userIdentifier = o.toString();
               break;
           case 2:
               providerResNumber = o.toString();
               break;
           case 3:
               // The cast is unchecked, so any ArrayList is accepted here and a value that is not
               // a list throws ClassCastException. The elements are only checked when getProperty
               // iterates them as RatingSection.
               ratingSections = (ArrayList<RatingSection>) o;
               break;
       }
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    /**
     * Index 3 returns the sections as one SoapObject holding a RatingSection element each, the
     * form the envelope writes (a plain list would go as its toString()). Unknown indexes return
     * null.
     */
    @Override
    public Object getProperty(int i) {
        switch (i){
            case 0:
                return providerId;
            case 1:
                return userIdentifier;
            case 2:
                return providerResNumber;
            case 3:
                // With no list set, index 3 yields null rather than an empty element.
                if (ratingSections == null) {
                    return null;
                }
                // A new wrapper is built on every call, so changes made to it never reach
                // ratingSections. An empty list gives a wrapper with no children.
                SoapObject sections = new SoapObject(null, "ratingSections");
                for (RatingSection section : ratingSections) {
                    sections.addProperty("RatingSection", section);
                }
                return sections;
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo ktag) {
        switch (i){
            case 0:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "providerId";
                break;
            case 1:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "userIdentifier";
                break;
            case 2:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "providerResNumber";
                break;
            case 3:
                // Must stay SoapObject.class, because getProperty returns a SoapObject at index 3
                // rather than the list.
                ktag.type = SoapObject.class;
                ktag.name = "ratingSections";
                break;
        }
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderResNumber(String providerResNumber) {
        this.providerResNumber = providerResNumber;
    }

    public void setRatingSections(ArrayList<RatingSection> ratingSections) {
        this.ratingSections = ratingSections;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }
}

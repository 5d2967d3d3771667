package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;

/**
 * Driver tip and rating request
 */
public class TipAndRatingRequest implements KvmSerializable {

    /**
     * Index order used by setProperty, getProperty and getPropertyInfo: apiKey 0, providerId 1,
     * sessionToken 2, targetResNo 3, gratuity 4, rating 5, comment 6.
     */
    private String apiKey;
    private String providerId;
    private String sessionToken;
    private String targetResNo;
    private double gratuity;
    private int rating;
    private String comment;

    @Override
    public int getPropertyCount() {
        // Must equal the number of indexed fields (0 to 6). Adding a field means raising this and
        // adding the same index to setProperty, getProperty and getPropertyInfo.
        return 7;
    }

    @Override
    public void setProperty(int i, Object obj) {
        // Each value is turned into text first, so a null obj throws NullPointerException. An
        // index outside 0 to 6 is ignored.
        switch (i) {
            case 0:
                apiKey = obj.toString();
                break;
            case 1:
                providerId = obj.toString();
                break;
            case 2:
                sessionToken = obj.toString();
                break;
            case 3:
                targetResNo = obj.toString();
                break;
            case 4:
                // The text must parse as a double, for example "2.50" gives 2.5. Anything else
                // throws NumberFormatException.
                gratuity = Double.parseDouble(obj.toString());
                break;
            case 5:
                // The text must be a whole number such as "4". "4.5" throws NumberFormatException.
                rating = Integer.parseInt(obj.toString());
                break;
            case 6:
                comment = obj.toString();
                break;
        }
    }

    @Override
    public Object getProperty(int i) {
        // Returns null for any index outside 0 to 6.
        switch (i) {
            case 0:
                return apiKey;
            case 1:
                return providerId;
            case 2:
                return sessionToken;
            case 3:
                return targetResNo;
            case 4:
                // Gratuity and rating come back boxed as Double and Integer.
                return gratuity;
            case 5:
                return rating;
            case 6:
                return comment;
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        // Names are sent exactly as written, so the mixed casing ("apiKey" but "TargetResNo") must
        // stay. An unknown index leaves info untouched.
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "apiKey";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "providerId";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sessionToken";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "TargetResNo";
                break;
            case 4:
                // Gratuity is the only entry typed with Double.class.
                info.type = Double.class;
                info.name = "Gratuity";
                break;
            case 5:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "Rating";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Comment";
                break;
        }
    }

    public TipAndRatingRequest() {
    }

    /**
     * @return API key
     */
    public String getApiKey() {
        return apiKey;
    }

    /**
     * @return Comment text
     */
    public String getComment() {
        return comment;
    }

    /**
     * @return Gratuity amount
     */
    public double getGratuity() {
        return gratuity;
    }

    /**
     * @return Provider ID
     */
    public String getProviderId() {
        return providerId;
    }

    /**
     * @return Rating
     */
    public int getRating() {
        return rating;
    }

    /**
     * @return Session token
     */
    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * @return Target reservation number
     */
    public String getTargetResNo() {
        return targetResNo;
    }

    /**
     * @param apiKey API key
     */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * @param comment Comment text
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * @param gratuity Gratuity amount
     */
    public void setGratuity(double gratuity) {
        this.gratuity = gratuity;
    }

    /**
     * @param providerId Provider ID
     */
    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    /**
     * @param rating Rating
     */
    public void setRating(int rating) {
        this.rating = rating;
    }

    /**
     * @param sessionToken Session token
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * @param targetResNo Target reservation number
     */
    public void setTargetResNo(String targetResNo) {
        this.targetResNo = targetResNo;
    }
}

package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;

/**
 * User session request
 */
public class UserSessionRequest implements KvmSerializable {

    /**
     * The field order differs from the index order: apiKey 0, sessionToken 1, userCoreInfo 2,
     * clientAppVersion 3, canLoginWithoutPin 4, showRecentLocations 5.
     */
    private UserProfile userCoreInfo;
    private String apiKey;
    private String sessionToken;
    /**
     * Public, so it can be changed directly as well as through its setter and setProperty.
     */
    public boolean canLoginWithoutPin;
    private String clientAppVersion;
    /**
     * Stays false until set by its setter or by setProperty at index 5.
     */
    private boolean showRecentLocations = false;

    @Override
    public int getPropertyCount() {
        // Six indexed entries, 0 to 5, kept in step with setProperty, getProperty and
        // getPropertyInfo.
        return 6;
    }

    @Override
    public void setProperty(int i, Object obj) {
        if (i == 0) {
            apiKey = obj.toString();
        } else if (i == 1) {
            sessionToken = obj.toString();
        } else if (i == 2) {
            // obj must be a UserProfile, or the cast throws ClassCastException.
            userCoreInfo = (UserProfile) obj;
        } else if (i == 3) {
            clientAppVersion = obj.toString();
        } else if (i == 4) {
            // Boolean.parseBoolean gives true only for "true" in any case. Any other text, such as
            // "1" or "yes", gives false.
            canLoginWithoutPin = Boolean.parseBoolean(obj.toString());
        } else if (i == 5) {
            showRecentLocations = Boolean.parseBoolean(obj.toString());
        }
    }

    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            return apiKey;
        }
        if (i == 1) {
            return sessionToken;
        }
        if (i == 2) {
            return userCoreInfo;
        }
        if (i == 3) {
            return clientAppVersion;
        }
        if (i == 4) {
            // Booleans are returned boxed. An index outside 0 to 5 returns null.
            return canLoginWithoutPin;
        }
        if (i != 5) {
            return null;
        }
        return showRecentLocations;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        if (index == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "apiKey";
            return;
        }
        if (index == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "sessionToken";
            return;
        }
        if (index == 2) {
            info.type = UserProfile.class;
            info.name = "userCoreInfo";
        } else if (index == 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "clientAppVersion";
        } else if (index == 4) {
            // Both boolean entries, 4 and 5, use PropertyInfo.BOOLEAN_CLASS.
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "canLoginWithoutPin";
        } else if (index == 5) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "showRecentLocations";
        }
    }

    public UserSessionRequest() {
    }

    /**
     * @param apiKey API key
     */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * @param canLoginWithoutPin True if can login without PIN
     */
    public void setCanLoginWithoutPin(boolean canLoginWithoutPin) {
        this.canLoginWithoutPin = canLoginWithoutPin;
    }

    /**
     * @param clientAppVersion Client application version
     */
    public void setClientAppVersion(String clientAppVersion) {
        this.clientAppVersion = clientAppVersion;
    }

    /**
     * @param sessionToken Session token
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * @param showRecentLocations True if show recent locations is allowed
     */
    public void setShowRecentLocations(boolean showRecentLocations) {
        this.showRecentLocations = showRecentLocations;
    }

    /**
     * @param userCoreInfo User profile payload
     */
    public void setUserCoreInfo(UserProfile userCoreInfo) {
        this.userCoreInfo = userCoreInfo;
    }
}

/*
 * Carries the API key, session token, new and old passwords and two password-type settings of a
 * password change as a ksoap2 KvmSerializable request. The serializer reads six entries by index
 * with getProperty and getPropertyInfo, and setProperty writes them back by the same indexes. The
 * order is apiKey 0, sessionToken 1, newUserPassword 2, oldUserPassword 3, supportsPasswordType 4,
 * passwordType 5. The two non-string entries are parsed from text on the way in and boxed on the
 * way out.
 */
package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;

/**
 * Password change request
 */
public class PasswordChangeRequest implements KvmSerializable {

    private String apiKey;
    /**
     * Starts true and has no setter. Only setProperty at index 4 changes it.
     */
    private boolean supportsPasswordType = true;
    /**
     * Starts at 0 until setPasswordType or setProperty at index 5 sets it.
     */
    private int passwordType;
    private String newUserPassword;
    private String oldUserPassword;
    private String sessionToken;

    @Override
    public int getPropertyCount() {
        // Six indexed entries, 0 to 5, kept in step with setProperty, getProperty and
        // getPropertyInfo.
        return 6;
    }

    @Override
    public void setProperty(int i, Object obj) {
        // Every branch calls obj.toString(), so a null obj throws NullPointerException at any of
        // the six indexes. Other indexes change nothing.
        if (i == 0) {
            apiKey = obj.toString();
        } else if (i == 1) {
            sessionToken = obj.toString();
        } else if (i == 2) {
            newUserPassword = obj.toString();
        } else if (i == 3) {
            oldUserPassword = obj.toString();
        } else if (i == 4) {
            // Boolean.parseBoolean yields true only for "true" in any letter case. Every other
            // text, such as "1" or "yes", gives false.
            supportsPasswordType = Boolean.parseBoolean(obj.toString());
        } else if (i == 5) {
            // Integer.parseInt throws NumberFormatException on text that is not a whole number,
            // for example "2.0", and passwordType then keeps its previous value.
            passwordType = Integer.parseInt(obj.toString());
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
            return newUserPassword;
        }
        if (i == 3) {
            return oldUserPassword;
        }
        // The boolean and int entries come back as Boolean and Integer objects through autoboxing.
        if (i == 4) {
            return supportsPasswordType;
        }
        if (i != 5) {
            return null;
        }
        return passwordType;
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
        } else if (index == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "newUserPassword";
        } else if (index == 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "oldUserPassword";
        } else if (index == 4) {
            // The type constants match the parsing in setProperty: BOOLEAN_CLASS for index 4 and
            // INTEGER_CLASS for index 5. An index outside 0 to 5 leaves info untouched.
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "supportsPasswordType";
        } else if (index == 5) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "passwordType";
        }
    }

    public PasswordChangeRequest() {
    }

    /**
     * @param apiKey API key
     */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * @param newUserPassword New password
     */
    public void setNewUserPassword(String newUserPassword) {
        this.newUserPassword = newUserPassword;
    }

    /**
     * @param oldUserPassword Old password
     */
    public void setOldUserPassword(String oldUserPassword) {
        this.oldUserPassword = oldUserPassword;
    }

    /**
     * @param passwordType Password type
     */
    public void setPasswordType(int passwordType) {
        this.passwordType = passwordType;
    }

    /**
     * @param sessionToken Session token
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}

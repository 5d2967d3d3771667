/*
 * A KvmSerializable that reports zero properties, answers null for any index and ignores every set
 * or info call, so a request that nests it carries it with no child values.
 */
package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;

/**
 * The user's core info that UserSessionRequest nests as userCoreInfo. No caller fills it, so it
 * writes no properties.
 */
public class UserProfile implements KvmSerializable {

    @Override
    public int getPropertyCount() {
        return 0;
    }

    @Override
    public Object getProperty(int index) {
        return null;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
    }
}

/*
 * Holds a tag name, a field key and a field value that can be both Java-serialized and exchanged
 * through ksoap2 as a KvmSerializable. The serializer reads and writes the three strings by index:
 * tagName 0, fieldValue 1, fieldKey 2, which is not the order in which the fields are declared.
 * getPropertyInfo publishes them under the capitalized names TagName, FieldValue and FieldKey.
 */
package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * XML field mapping
 */
public class XmlField implements KvmSerializable, Serializable {

    private String tagName;
    private String fieldKey;
    private String fieldValue;

    @Override
    public int getPropertyCount() {
        // Three indexed entries, 0 to 2, kept in step with setProperty, getProperty and
        // getPropertyInfo.
        return 3;
    }

    @Override
    public void setProperty(int i, Object obj) {
        // Every index stores obj.toString(), so a null obj throws NullPointerException. An index
        // outside 0 to 2 changes nothing.
        if (i == 0) {
            tagName = obj.toString();
        } else if (i == 1) {
            fieldValue = obj.toString();
        } else if (i == 2) {
            fieldKey = obj.toString();
        }
    }

    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            return tagName;
        }
        if (i == 1) {
            return fieldValue;
        }
        // Indexes outside 0 to 2 yield null.
        if (i != 2) {
            return null;
        }
        return fieldKey;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        // An index outside 0 to 2 leaves info untouched. The names here must follow the same index
        // order as getProperty and setProperty.
        if (index == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "TagName";
            return;
        }
        if (index == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FieldValue";
        } else if (index == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FieldKey";
        }
    }

    public XmlField() {
    }

    /**
     * @return Field key
     */
    public String getFieldKey() {
        return fieldKey;
    }

    /**
     * @return Field value
     */
    public String getFieldValue() {
        return fieldValue;
    }

    /**
     * @return XML tag name
     */
    public String getTagName() {
        return tagName;
    }

    /**
     * @param fieldKey Field key
     */
    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    /**
     * @param fieldValue Field value
     */
    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    /**
     * @param tagName XML tag name
     */
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}

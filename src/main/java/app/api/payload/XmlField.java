package app.api.payload;

import e.b.e.k;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * XML field mapping
 */
public class XmlField implements e.b.e.g, Serializable {

    /**
     * Index order: tagName 0, fieldValue 1, fieldKey 2. Value comes before key, unlike the field
     * order.
     */
    private String tagName;
    private String fieldKey;
    private String fieldValue;

    @Override
    public int c() {
        // Three indexed entries, 0 to 2, kept in step with e, g and h.
        return 3;
    }

    @Override
    public void e(int i, Object obj) {
        // A null obj throws NullPointerException on toString. Indices outside 0 to 2 are ignored.
        if (i == 0) {
            tagName = obj.toString();
        } else if (i == 1) {
            fieldValue = obj.toString();
        } else if (i == 2) {
            fieldKey = obj.toString();
        }
    }

    @Override
    public Object g(int i) {
        if (i == 0) {
            return tagName;
        }
        if (i == 1) {
            return fieldValue;
        }
        // Any index other than 0 to 2 returns null.
        if (i != 2) {
            return null;
        }
        return fieldKey;
    }

    @Override
    public void h(int index, Hashtable hashtable, k info) {
        if (index == 0) {
            info.u = k.k;
            // Names are capitalized ("TagName", "FieldValue", "FieldKey") and are sent as written.
            info.q = "TagName";
            return;
        }
        if (index == 1) {
            info.u = k.k;
            info.q = "FieldValue";
        } else if (index == 2) {
            info.u = k.k;
            info.q = "FieldKey";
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

package app.api.payload;

import java.io.Serializable;

/**
 * Simple key-value pair
 */
public class KeyValue implements Serializable {

    /**
     * Both fields start null and any string, including null, is accepted.
     */
    private String key;
    private String value;

    public KeyValue() {
    }

    /**
     * @return Key
     */
    public String getKey() {
        return key;
    }

    /**
     * @return Value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param key Key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @param value Value
     */
    public void setValue(String value) {
        this.value = value;
    }
}

package app.api.payload;

import java.io.Serializable;

/**
 * Simple label-value pair
 */
public class LabelValue implements Serializable {

    /**
     * Both fields start null and any string, including null, is accepted.
     */
    private String label;
    private String value;

    public LabelValue() {
    }

    /**
     * @return Label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @return Value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param label Label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @param value Value
     */
    public void setValue(String value) {
        this.value = value;
    }
}

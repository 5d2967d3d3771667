/*
 * Holds a key, a value, an int version and a source as a Serializable bean.
 */
package app.api.payload;

import java.io.Serializable;

public class Preference implements Serializable {
    private String key;
    private String value;
    private int version;
    private String source;

    public String getValue(){
        return value;
    }

    public int getVersion(){
        return version;
    }

    public void setKey(String value){
        key=value;
    }

    public void setValue(String value){
        // The parameter shares the field's name, so this.value is required; without it the
        // assignment would change only the parameter.
        this.value=value;
    }

    public void setVersion(int value){
        version=value;
    }

    public void setSource(String value){
        source=value;
    }
}

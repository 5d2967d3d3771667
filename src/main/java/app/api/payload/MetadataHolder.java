/*
 * Wraps one Address2 in a Serializable BaseRecord subtype; getMetadata returns null until
 * setMetadata runs.
 */
package app.api.payload;

import java.io.Serializable;

public class MetadataHolder extends BaseRecord implements Serializable {
    private Address2 metadata;

    public Address2 getMetadata(){
        return metadata;
    }

    public void setMetadata(Address2 value){
        metadata=value;
    }
}

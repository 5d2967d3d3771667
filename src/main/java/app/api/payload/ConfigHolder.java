/*
 * Wraps a single Trip in a BaseRecord subtype; getConfig returns null until setConfig runs.
 */
package app.api.payload;

public class ConfigHolder extends BaseRecord {
    private Trip config=null;

    public Trip getConfig(){
        return config ;
    }

    public void setConfig(Trip value){
        config=value;
    }
}

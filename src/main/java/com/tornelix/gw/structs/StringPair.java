/*
 * Serializable key and value strings, both null until set; FlightInfo.buildLabel reads airline
 * codes from the key and airline names from the value.
 */
package com.tornelix.gw.structs;

import java.io.Serializable;

public class StringPair implements Serializable {
    private String key = null;
    private String value = null;

    public StringPair() {
    }

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

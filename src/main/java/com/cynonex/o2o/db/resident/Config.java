package com.cynonex.o2o.db.resident;

/**
 * One key/value setting, stored in the CONFIG table (KEY is unique, so a save replaces the
 * previous value of that key).
 */
public class Config {

    private String key;
    private String value;

    public Config(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public Config() {
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}

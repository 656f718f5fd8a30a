package com.app.nbhc.utilities;

/**
 * One preference entry for SharedPrefUtils: dataType picks which of value / val is stored.
 */
public class KeyValue {
    public String key;
    public String value;
    public int val;
    public int dataType;

    public KeyValue() {
    }

    public KeyValue(String key, String value, int dataType) {
        this.key = key;
        this.value = value;
        this.dataType = dataType;
    }
}

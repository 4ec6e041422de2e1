package com.ixveria.commons.bean.tag;

/**
 * A key and value attached to a billable resource.
 */
public class Tag {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

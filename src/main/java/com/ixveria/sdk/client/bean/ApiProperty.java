package com.ixveria.sdk.client.bean;

/**
 * A key/value property; the base of the Ansible group property.
 */
public class ApiProperty {
    private String key;
    private String value;

    public ApiProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Read-only key/value string pair with getters only, shaped like ApiMaestroStackParameter but a
 * separate type.
 */
package com.ixveria.sdk.client.bean;

public class ApiStackParameter {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

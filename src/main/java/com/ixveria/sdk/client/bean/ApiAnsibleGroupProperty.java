/*
 * Subclass of ApiProperty that adds no state; the constructor passes key and value straight to the
 * parent.
 */
package com.ixveria.sdk.client.bean;

public class ApiAnsibleGroupProperty extends ApiProperty {

    public ApiAnsibleGroupProperty(String key, String value) {
        super(key, value);
    }

}

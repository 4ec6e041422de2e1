/*
 * Wraps one operation string; toString returns that raw string, which is null while unset.
 */
package com.ixveria.sdk.client.bean;

public class ApiOperation {
    private String operation;

    public String getOperation() {
        return operation;
    }

    @Override
    public String toString() {
        return operation;
    }
}

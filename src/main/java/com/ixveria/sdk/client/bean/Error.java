package com.ixveria.sdk.client.bean;

/**
 * The error member of a JSON-RPC response: {"code":..,"message":".."}. Filled by Gson through
 * reflection, which is why there are no setters or constructor.
 */
public class Error {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

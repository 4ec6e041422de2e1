package com.ixveria.commons.bean.service;

/**
 * Web protocol of a platform service. getValue gives the URL scheme name.
 */
public enum Protocol {

    HTTP("http"),

    HTTPS("https");

    private final String value;

    Protocol(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

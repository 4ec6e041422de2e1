package com.ixveria.sdk.client.bean;

/**
 * An SSH key pair known in a zone.
 */
public class ApiKeyPair {
    private String name;
    private String fingerprint;
    private String zone;

    public String getName() {
        return name;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public String getZone() {
        return zone;
    }
}

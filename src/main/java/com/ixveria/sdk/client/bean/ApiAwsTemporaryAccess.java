package com.ixveria.sdk.client.bean;

import java.util.Date;

/**
 * Read-only holder for a user, an access URL and the time that access expires; no method here sets
 * them.
 */
public class ApiAwsTemporaryAccess {
    private String user;
    private String accessUrl;
    private Date expirationUtc;

    public String getUser() {
        return user;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public Date getExpirationUtc() {
        return expirationUtc;
    }
}

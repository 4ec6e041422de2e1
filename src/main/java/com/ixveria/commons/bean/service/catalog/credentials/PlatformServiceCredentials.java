package com.ixveria.commons.bean.service.catalog.credentials;

/**
 * User name and password for a platform service, as a provider returns them.
 */
public class PlatformServiceCredentials {

    private final String user;
    private final String password;

    public PlatformServiceCredentials(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }
}

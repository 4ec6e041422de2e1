/*
 * Read-only volume record of name, driver and mount point; the class sets none of these Strings,
 * so each getter returns null until filled.
 */
package com.ixveria.sdk.client.bean.docker;

/**
 * A Docker volume of a cluster.
 */
public class ApiDockerVolume {
    private String name;
    private String driver;
    private String mountpoint;

    public String getName() {
        return name;
    }

    public String getDriver() {
        return driver;
    }

    public String getMountpoint() {
        return mountpoint;
    }
}

/*
 * Read-only record of a database service: service and instance ids, type, version, database name
 * and availability. All six are Strings that this class never sets, so each getter returns null
 * until filled, and version is not parsed.
 */
package com.ixveria.sdk.client.bean.rdb;

/**
 * A relational database service of a project.
 */
public class ApiRdbComponentInfo {
    private String serviceId;
    private String instanceId;
    private String type;
    private String version;
    private String dbName;
    private String availability;

    public String getServiceId() {
        return serviceId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getDbName() {
        return dbName;
    }

    public String getAvailability() {
        return availability;
    }
}

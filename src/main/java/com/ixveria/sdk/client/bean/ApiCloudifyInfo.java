package com.ixveria.sdk.client.bean;

/**
 * Cloudify service of a project: where its manager runs and how it is reached.
 */
public class ApiCloudifyInfo {
    private String serviceId;
    private String instanceId;
    private String ip;
    private String version;
    private String availability;

    public String getServiceId() {
        return serviceId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getIp() {
        return ip;
    }

    public String getVersion() {
        return version;
    }

    public String getAvailability() {
        return availability;
    }
}

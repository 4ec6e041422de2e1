/*
 * Read-only record of one cluster component's name, type, service and instance ids, shape, version
 * and availability. It has seven String fields with getters and no setters or constructor, so the
 * class never sets a field itself and each getter returns null unless the field was filled from
 * outside it.
 */
package com.ixveria.sdk.client.bean;

/**
 * One component (author or publish instance) of an AEM cluster.
 */
public class ApiAemClusterComponentInfo {
    private String clusterName;
    private String type;
    private String serviceId;
    private String instanceId;
    private String shape;
    private String version;
    private String availability;

    public String getClusterName() {
        return clusterName;
    }

    public String getType() {
        return type;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getShape() {
        return shape;
    }

    public String getVersion() {
        return version;
    }

    public String getAvailability() {
        return availability;
    }
}

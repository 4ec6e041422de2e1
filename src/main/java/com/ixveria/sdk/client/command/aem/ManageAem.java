/*
 * Parameter holder for one AEM call, with its result type fixed to ManageAemResult. The
 * constructor passes BaseCommand only the result class and no method name, so the method name has
 * to come from the subclass. Callers create it with zone and project and then set only the options
 * the chosen call needs; every getter returns the stored field as is, with nothing computed.
 */
package com.ixveria.sdk.client.command.aem;

import com.ixveria.sdk.client.command.BaseCommand;

/**
 * Base class for the AEM commands; each subclass supplies only getMethodName. Zone and
 * project are fixed at construction, every other field is optional and force defaults to false.
 */
public abstract class ManageAem extends BaseCommand<ManageAemResult> {

    private final String zone;
    private final String project;
    /**
     * Optional, and null until setShape is called, like each of the other non-final String fields.
     */
    private String shape;
    private String instanceId;
    private String clusterName;
    private String serviceId;
    private String keyName;
    private String licenseUrl;
    private String version;
    /**
     * Primitive, so it can never be null and reads false until setForce(true) is called.
     */
    private boolean force;

    /**
     * Stores zone and project as given, null included, with no check; note the zone-then-project
     * order.
     */
    public ManageAem(String zone, String project) {
        super(ManageAemResult.class);
        this.zone = zone;
        this.project = project;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}

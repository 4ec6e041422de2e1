/*
 * Describes one describeServices call, read back as DescribeServicesResult by BaseCommand; only
 * the zone is required and fixed at construction.
 */
package com.ixveria.sdk.client.command.system;

import com.ixveria.sdk.client.command.BaseCommand;

/**
 * Lists the services of a zone; project, service name and version are optional filters.
 */
public class DescribeServices extends BaseCommand<DescribeServicesResult> {

    /**
     * Returned by getMethodName.
     */
    public static final String API_METHOD_NAME = "describeServices";

    private final String zone;
    /**
     * Project, service name and version stay null unless their setters are called, and each can be
     * set again to replace the earlier value.
     */
    private String project;
    private String serviceName;
    private String version;

    public DescribeServices(String zone) {
        super(DescribeServicesResult.class);
        this.zone = zone;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

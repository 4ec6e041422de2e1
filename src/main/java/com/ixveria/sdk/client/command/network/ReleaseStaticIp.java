/*
 * Builds a request for the releaseStaticIp call for one address within a project and zone. Its
 * fields are final, it has no optional settings, and its result type is ReleaseStaticIpResult.
 */
package com.ixveria.sdk.client.command.network;

import com.ixveria.sdk.client.command.BaseCommand;

public class ReleaseStaticIp extends BaseCommand<ReleaseStaticIpResult> {

    public static final String API_METHOD_NAME = "releaseStaticIp";

    private final String project;
    private final String zone;
    private final String ipAddress;

    /**
     * Uses the same project, zone, address order as DisassociateStaticIp, so the two commands
     * differ only in method name and result type.
     */
    public ReleaseStaticIp(String project, String zone, String ipAddress) {
        super(ReleaseStaticIpResult.class);
        this.project = project;
        this.zone = zone;
        this.ipAddress = ipAddress;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

}

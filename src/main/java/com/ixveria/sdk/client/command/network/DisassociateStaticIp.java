/*
 * Builds a request for the disassociateStaticIp call. It names the address by project, zone and IP
 * string rather than by instance id, and all three values are final and set in the constructor.
 */
package com.ixveria.sdk.client.command.network;

import com.ixveria.sdk.client.command.BaseCommand;

public class DisassociateStaticIp extends BaseCommand<DisassociateStaticIpResult> {

    public static final String API_METHOD_NAME = "disassociateStaticIp";

    private final String project;
    private final String zone;
    private final String ipAddress;

    /**
     * Arguments go in the order project, zone, address. Because all are strings, a call with
     * swapped arguments compiles without error.
     */
    public DisassociateStaticIp(String project, String zone, String ipAddress) {
        super(DisassociateStaticIpResult.class);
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

/*
 * Builds a request for the associateStaticIp call against one instance, which is fixed by project,
 * zone and instance id at construction. The address to attach is chosen later through two
 * independent setters: one for an explicit IP string and one for the anyIpAddress flag.
 */
package com.ixveria.sdk.client.command.network;

import com.ixveria.sdk.client.command.BaseCommand;

public class AssociateStaticIp extends BaseCommand<AssociateStaticIpResult> {

    public static final String API_METHOD_NAME = "associateStaticIp";

    private final String project;
    private final String zone;
    private final String instanceId;
    /**
     * Null until setIpAddress is called, and this class does not compare it with anyIpAddress, so
     * both can be set at once.
     */
    private String ipAddress;
    /**
     * A primitive boolean, so it defaults to false and, unlike ipAddress, always has a value.
     */
    private boolean anyIpAddress;
    /**
     * Arguments go in the order project, zone, instance id. Because all three are strings, a call
     * with swapped arguments still compiles.
     */
    public AssociateStaticIp(String project, String zone, String instanceId) {
        super(AssociateStaticIpResult.class);
        this.project = project;
        this.zone = zone;
        this.instanceId = instanceId;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getIpAddress() {
        return ipAddress;
    }
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
    public boolean isAnyIpAddress() {
		return anyIpAddress;
	}
    public void setAnyIpAddress(boolean anyIpAddress) {
		this.anyIpAddress = anyIpAddress;
	}
    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

}

/*
 * Read-only record of a static IP address, the instance id and name it belongs to, a domain type,
 * a public flag and an IP state.
 */
package com.ixveria.sdk.client.bean;

public class ApiStaticIpAddress {
    private String ipAddress;
    private String instanceId;
    private String instanceName;
    private String domainType;
    /**
     * Boxed Boolean, so getIsPublic returns null when the flag was never set, unlike a primitive
     * boolean.
     */
    private Boolean isPublic;
    private String ipState;

    public String getInstanceId() {
        return instanceId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getDomainType() {
        return domainType;
    }

    public Boolean getIsPublic() {
        return isPublic;
    }

    public String getIpState() {
		return ipState;
	}
}

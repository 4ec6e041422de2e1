/*
 * Read-only node record of name, status, IP and version, all kept as plain Strings with no
 * parsing, so a getter returns null when its field was never filled.
 */
package com.ixveria.sdk.client.bean.kubernetes;

/**
 * A node of a Kubernetes cluster.
 */
public class ApiKubernetesNode {
    private String name;
    private String status;
    private String ip;
    private String version;

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getIp() {
        return ip;
    }

    public String getVersion() {
        return version;
    }
}

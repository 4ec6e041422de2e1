/*
 * Holds the request for listing the nodes of one Kubernetes cluster, identified by zone, project
 * and cluster name. getMethodName returns "describeKubernetesNodes", and the reply type is
 * ManageKubernetesNodesResult.
 */
package com.ixveria.sdk.client.command.kubernetes;

import com.ixveria.sdk.client.command.BaseCommand;

public class DescribeKubernetesNodes extends BaseCommand<ManageKubernetesNodesResult> {
    public static final String API_METHOD_NAME = "describeKubernetesNodes";

    private final String zone;

    private final String project;

    private final String clusterName;


    public DescribeKubernetesNodes(String zone, String project, String clusterName) {
        // The class passed here matches the generic parameter, and both name the node-list holder
        // as the reply type.
        super(ManageKubernetesNodesResult.class);
        this.zone = zone;
        this.project = project;
        this.clusterName = clusterName;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getClusterName() {
        return clusterName;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

}

/*
 * Holds the reply to Kubernetes node queries and keeps the node list behind a getter and setter
 * pair.
 */
package com.ixveria.sdk.client.command.kubernetes;

import com.ixveria.sdk.client.bean.kubernetes.ApiKubernetesNode;

import java.util.List;

public class ManageKubernetesNodesResult {
    /**
     * Null until setNodes stores a list; the list is kept by reference.
     */
    private List<ApiKubernetesNode> nodes;

    public List<ApiKubernetesNode> getNodes() {
        return nodes;
    }

    public void setNodes(List<ApiKubernetesNode> nodes) {
        this.nodes = nodes;
    }
}

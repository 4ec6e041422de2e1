/*
 * Mutable bean holding the cluster info list, the stack and the instance list; each field has a
 * getter and setter and stays null until set.
 */
package com.ixveria.sdk.client.command.ambari;

import com.ixveria.sdk.client.bean.ApiClusterInfo;
import com.ixveria.sdk.client.bean.ApiInstance;
import com.ixveria.sdk.client.bean.ApiMaestroStack;

import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public class ManageAmbariClusterResult {
    /**
     * The setters store the given lists themselves rather than copies, so callers share them with
     * this object.
     */
    private List<ApiClusterInfo> clusterInfoList;
    private ApiMaestroStack stack;
    private List<ApiInstance> instances;

    public List<ApiClusterInfo> getClusterInfoList() {
        return clusterInfoList;
    }

    public void setClusterInfoList(List<ApiClusterInfo> clusterInfoList) {
        this.clusterInfoList = clusterInfoList;
    }

    public ApiMaestroStack getStack() {
        return stack;
    }

    public void setStack(ApiMaestroStack stack) {
        this.stack = stack;
    }

    public List<ApiInstance> getInstances() {
        return instances;
    }

    public void setInstances(List<ApiInstance> instances) {
        this.instances = instances;
    }
}

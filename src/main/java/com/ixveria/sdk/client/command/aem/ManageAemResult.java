/*
 * Mutable bean with three fields, each exposed by a getter and setter pair: a component info list,
 * a stack and the service id of a deleted instance.
 */
package com.ixveria.sdk.client.command.aem;

import com.ixveria.sdk.client.bean.ApiAemClusterComponentInfo;
import com.ixveria.sdk.client.bean.ApiMaestroStack;

import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public class ManageAemResult {
    /**
     * Null until set; setAemComponents keeps the caller's list itself, so later edits to that list
     * show through here.
     */
    private List<ApiAemClusterComponentInfo> aemComponents;
    private ApiMaestroStack maestroStack;
    private String serviceIdOfDeletedInstance;

    public List<ApiAemClusterComponentInfo> getAemComponents() {
        return aemComponents;
    }

    public void setAemComponents(List<ApiAemClusterComponentInfo> aemComponents) {
        this.aemComponents = aemComponents;
    }

    public ApiMaestroStack getMaestroStack() {
        return maestroStack;
    }

    public void setMaestroStack(ApiMaestroStack maestroStack) {
        this.maestroStack = maestroStack;
    }

    public String getServiceIdOfDeletedInstance() {
        return serviceIdOfDeletedInstance;
    }

    public void setServiceIdOfDeletedInstance(String serviceIdOfDeletedInstance) {
        this.serviceIdOfDeletedInstance = serviceIdOfDeletedInstance;
    }
}

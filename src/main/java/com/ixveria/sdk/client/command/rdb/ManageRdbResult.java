/*
 * Mutable holder for an RDB command's outcome: a list of RDB component info beans plus one stack
 * bean, each set and read through plain accessors.
 */
package com.ixveria.sdk.client.command.rdb;

import com.ixveria.sdk.client.bean.ApiMaestroStack;
import com.ixveria.sdk.client.bean.rdb.ApiRdbComponentInfo;

import java.util.List;

public class ManageRdbResult {
    /**
     * Null until setRdbComponents is called; the getter returns the same list reference it was
     * given.
     */
    private List<ApiRdbComponentInfo> rdbComponents;
    private ApiMaestroStack maestroStack;

    public List<ApiRdbComponentInfo> getRdbComponents() {
        return rdbComponents;
    }

    public void setRdbComponents(List<ApiRdbComponentInfo> rdbComponents) {
        this.rdbComponents = rdbComponents;
    }

    public ApiMaestroStack getMaestroStack() {
        return maestroStack;
    }

    public void setMaestroStack(ApiMaestroStack maestroStack) {
        this.maestroStack = maestroStack;
    }
}

/*
 * Reply listing Maestro stack resources, returned as held without copying.
 */
package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.bean.ApiMaestroStackResource;

import java.util.List;

public class DescribeMaestroStackResourcesResult {
    private List<ApiMaestroStackResource> stackResources;

    public List<ApiMaestroStackResource> getStackResources() {
        return stackResources;
    }
}

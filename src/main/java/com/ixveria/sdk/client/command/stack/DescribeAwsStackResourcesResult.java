/*
 * Reply listing AWS stack resources, returned as held without copying.
 */
package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.bean.ApiAwsStackResource;

import java.util.List;

public class DescribeAwsStackResourcesResult {
    private List<ApiAwsStackResource> stackResources;

    public List<ApiAwsStackResource> getStackResources() {
        return stackResources;
    }
}

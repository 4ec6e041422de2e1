/*
 * Holds the reply that lists load-balancing entries, exposed through a getter only.
 */
package com.ixveria.sdk.client.command.loadbalancer;

import com.ixveria.sdk.client.bean.ApiLoadBalancingInfo;

import java.util.List;

public class DescribeLoadBalancingResult {
    /**
     * No setter is present, so a new instance returns null here.
     */
    private List<ApiLoadBalancingInfo> loadBalancingInfoList;

    public List<ApiLoadBalancingInfo> getLoadBalancingInfoList() {
        return loadBalancingInfoList;
    }

}

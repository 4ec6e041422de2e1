/*
 * Holds the reply carrying the resulting load balancer configuration, exposed through a getter
 * only, with no setter declared.
 */
package com.ixveria.sdk.client.command.loadbalancer;

import com.ixveria.sdk.client.bean.ApiLoadBalancerConfigInfo;

public class LoadBalancerConfigResult {
    private ApiLoadBalancerConfigInfo loadBalancerConfigInfo;

    public ApiLoadBalancerConfigInfo getLoadBalancerConfigInfo() {
        return loadBalancerConfigInfo;
    }

}

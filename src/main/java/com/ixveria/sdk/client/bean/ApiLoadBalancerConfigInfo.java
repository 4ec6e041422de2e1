package com.ixveria.sdk.client.bean;

import java.util.List;

/**
 * Wraps a list of config entries; the constructor keeps the caller's list object, so later changes
 * to that list show through getInfoEntries.
 */
public class ApiLoadBalancerConfigInfo {

    private List<ApiLoadBalancerConfigEntry> infoEntries;

    public ApiLoadBalancerConfigInfo(List<ApiLoadBalancerConfigEntry> infoEntries) {
        this.infoEntries = infoEntries;
    }

    public List<ApiLoadBalancerConfigEntry> getInfoEntries() {
        return infoEntries;
    }

}

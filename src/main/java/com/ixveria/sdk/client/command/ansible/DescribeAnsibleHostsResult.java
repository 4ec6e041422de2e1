/*
 * Result wrapping a list of host infos, the same element type as AnsibleInstanceResult; the
 * constructor stores the list as given.
 */
package com.ixveria.sdk.client.command.ansible;

import com.ixveria.sdk.client.bean.ApiAnsibleHostInfo;

import java.util.List;

public class DescribeAnsibleHostsResult {
    private List<ApiAnsibleHostInfo> hosts;

    public DescribeAnsibleHostsResult(List<ApiAnsibleHostInfo> hosts) {
        this.hosts = hosts;
    }

    public List<ApiAnsibleHostInfo> getHosts() {
        return hosts;
    }
}

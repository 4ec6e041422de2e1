/*
 * Result of DescribeDocker. It pairs a list of instances, held under the name hypervisorInfoList,
 * with the cluster information, and both fields are only read through getters.
 */
package com.ixveria.sdk.client.command.docker;

import com.ixveria.sdk.client.bean.ApiDockerClusterInfo;
import com.ixveria.sdk.client.bean.ApiInstance;

import java.util.List;

/**
 * Result object for {@link DescribeDocker} command.
 *
 */
public class DescribeDockerResult {
    private List<ApiInstance> hypervisorInfoList;
    private ApiDockerClusterInfo clusterInfo;

    public List<ApiInstance> getHypervisorInfoList() {
        return hypervisorInfoList;
    }

    public ApiDockerClusterInfo getClusterInfo() {
        return clusterInfo;
    }
}

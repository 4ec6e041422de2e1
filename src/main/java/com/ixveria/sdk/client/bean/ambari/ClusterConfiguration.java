/*
 * Holds a cluster name and the list of instance groups that make up that cluster, read and written
 * through plain accessors.
 */
package com.ixveria.sdk.client.bean.ambari;

import java.util.Arrays;
import java.util.List;

public class ClusterConfiguration {
    private String cluster;
    private List<ClusterInstance> instances;

    public String getCluster() {
        return cluster;
    }

    public void setCluster(String cluster) {
        this.cluster = cluster;
    }

    public List<ClusterInstance> getInstances() {
        return instances;
    }

    public void setInstances(List<ClusterInstance> instances) {
        this.instances = instances;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(64);
        sb.append("ClusterConfiguration{");
        sb.append("cluster='").append(cluster).append('\'');
        // The instance list is printed only when it is non-null, with each element shown by its
        // own toString; a null list prints just ClusterConfiguration{cluster='x'}.
        if (instances != null) {
            sb.append(", ").append(Arrays.deepToString(instances.toArray()));
        }
        sb.append('}');
        return sb.toString();
    }
}

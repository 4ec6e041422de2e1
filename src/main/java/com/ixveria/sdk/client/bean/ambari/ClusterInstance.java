/*
 * Describes one group of instances in a cluster configuration: the group name, zone, shape, how
 * many instances there are and the volumes attached to them. Its toString nests the volume list,
 * so ClusterConfiguration can print the whole tree.
 */
package com.ixveria.sdk.client.bean.ambari;

import java.util.Arrays;
import java.util.List;

public class ClusterInstance {
    private String group;
    private String zone;
    private String shape;
    /**
     * The count is a primitive, so a count that was never set reads as 0 rather than null.
     */
    private int count;
    private List<ClusterVolume> volumes;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ClusterVolume> getVolumes() {
        return volumes;
    }

    public void setVolumes(List<ClusterVolume> volumes) {
        this.volumes = volumes;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(64);
        sb.append("ClusterInstance{");
        sb.append("group='").append(group).append('\'');
        sb.append(", zone='").append(zone).append('\'');
        sb.append(", shape='").append(shape).append('\'');
        sb.append(", count=").append(count);
        // The volumes segment is left out when the list is null. An empty list prints as [], and
        // any other list prints as [v1, v2] through each volume's own toString.
        if (volumes != null) {
            sb.append(", ").append(Arrays.deepToString(volumes.toArray()));
        }
        sb.append('}');
        return sb.toString();
    }
}

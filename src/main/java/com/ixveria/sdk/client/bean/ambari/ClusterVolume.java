package com.ixveria.sdk.client.bean.ambari;

/**
 * A volume attached to each instance of a cluster instance group: its size, file system and
 * mount point.
 */
public class ClusterVolume {
    private int size;
    private String fs;
    private String mount;

    public int getSize() {
        return size;
    }

    public String getFs() {
        return fs;
    }

    public String getMount() {
        return mount;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(48);
        sb.append("ClusterVolume{");
        sb.append("size=").append(size);
        sb.append(", fs='").append(fs).append('\'');
        sb.append(", mount='").append(mount).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

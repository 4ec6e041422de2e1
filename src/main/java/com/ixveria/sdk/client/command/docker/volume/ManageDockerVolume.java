/*
 * Shared base for the volume commands, holding final zone, project and cluster values and binding
 * the result type to ManageDockerVolumeResult.
 */
package com.ixveria.sdk.client.command.docker.volume;

import com.ixveria.sdk.client.command.BaseCommand;

public abstract class ManageDockerVolume extends BaseCommand<ManageDockerVolumeResult> {

    private final String zone;
    private final String project;
    private final String clusterName;

    /**
     * Package-private, so only classes in this package can call it; the argument order is zone,
     * project, cluster.
     */
    ManageDockerVolume(String zone, String project, String clusterName) {
        super(ManageDockerVolumeResult.class);
        this.zone = zone;
        this.project = project;
        this.clusterName = clusterName;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getClusterName() {
        return clusterName;
    }
}

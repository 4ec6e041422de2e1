/*
 * Result holder shared by the volume commands, holding one volume list that is null until
 * setVolumes is called.
 */
package com.ixveria.sdk.client.command.docker.volume;

import com.ixveria.sdk.client.bean.docker.ApiDockerVolume;

import java.util.List;

public class ManageDockerVolumeResult {

    private List<ApiDockerVolume> volumes;


    public List<ApiDockerVolume> getVolumes() {
        return volumes;
    }

    public void setVolumes(List<ApiDockerVolume> volumes) {
        this.volumes = volumes;
    }

}

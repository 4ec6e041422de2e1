/*
 * Returns the volume count, interval and maximum size with the inherited status. The field
 * maxVolumeSizeGb corresponds to the request's maxSize argument.
 */
package com.ixveria.sdk.client.command.quota;

public class SetProjectVolumeQuotaResult extends BaseProjectQuotaResult {

    private Integer volumeCreationIntervalCount;
    private Integer volumeCreationIntervalHours;
    private Integer maxVolumeSizeGb;

    public Integer getVolumeCreationIntervalCount() {
        return volumeCreationIntervalCount;
    }

    public Integer getVolumeCreationIntervalHours() {
        return volumeCreationIntervalHours;
    }

    public Integer getMaxVolumeSizeGb() {
        return maxVolumeSizeGb;
    }
}

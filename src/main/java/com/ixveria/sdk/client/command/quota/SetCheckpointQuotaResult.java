/*
 * Adds the checkpoint limit to the inherited status. The limit is null unless assigned from
 * outside this class.
 */
package com.ixveria.sdk.client.command.quota;

public class SetCheckpointQuotaResult extends BaseProjectQuotaResult {

    private Integer maxAllowedCheckpointsCount;

    public Integer getMaxAllowedCheckpointsCount() {
        return maxAllowedCheckpointsCount;
    }
}

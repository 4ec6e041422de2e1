/*
 * Returns the instance-creation count and interval alongside the inherited status. Its field names
 * carry an instance prefix that the request's names lack.
 */
package com.ixveria.sdk.client.command.quota;

public class SetProjectInstanceQuotaResult extends BaseProjectQuotaResult {
    private Integer instanceCreationIntervalCount;
    private Integer instanceCreationIntervalHours;

    public Integer getInstanceCreationIntervalCount() {
        return instanceCreationIntervalCount;
    }

    public Integer getInstanceCreationIntervalHours() {
        return instanceCreationIntervalHours;
    }
}

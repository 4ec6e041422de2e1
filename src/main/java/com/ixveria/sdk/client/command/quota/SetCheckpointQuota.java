/*
 * Describes a request that sets a project's checkpoint quota in one zone, carrying a maximum
 * checkpoint count. getMethodName names the API method, and the result type,
 * SetCheckpointQuotaResult, extends BaseProjectQuotaResult, which supplies the status.
 */
package com.ixveria.sdk.client.command.quota;

import com.ixveria.sdk.client.command.BaseCommand;

public class SetCheckpointQuota extends BaseCommand<SetCheckpointQuotaResult> {

    public static final String API_METHOD_NAME = "setCheckpointQuota";

    private final String project;
    private final String zone;
    /**
     * This is a boxed Integer, so null can be passed and is stored as given. No range check is
     * made here.
     */
    private final Integer maxAllowedCheckpointsCount;

    public SetCheckpointQuota(String project, String zone, Integer maxAllowedCheckpointsCount) {
        super(SetCheckpointQuotaResult.class);
        this.project = project;
        this.zone = zone;
        this.maxAllowedCheckpointsCount = maxAllowedCheckpointsCount;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    public Integer getMaxAllowedCheckpointsCount() {
        return maxAllowedCheckpointsCount;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

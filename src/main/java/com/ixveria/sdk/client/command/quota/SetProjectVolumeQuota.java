/*
 * Describes a request that sets a project's volume quota in one zone, made up of a creation
 * interval in hours, a creation count and a maximum size. getMethodName names the API method, and
 * the result type extends BaseProjectQuotaResult, which supplies the status.
 */
package com.ixveria.sdk.client.command.quota;

import com.ixveria.sdk.client.command.BaseCommand;

public class SetProjectVolumeQuota extends BaseCommand<SetProjectVolumeQuotaResult> {

    public static final String API_METHOD_NAME = "setProjectVolumeQuota";

    private final String zone;
    private final String project;
    private final Integer creationIntervalHours;
    private final Integer creationCount;
    private final Integer maxSize;

    /**
     * There are three Integer arguments in the order interval hours, count, then max size.
     * Swapping any two still compiles, and each may be null without any check here.
     */
    public SetProjectVolumeQuota(String project, String zone, Integer creationIntervalHours, Integer creationCount, Integer maxSize) {
        super(SetProjectVolumeQuotaResult.class);
        this.zone = zone;
        this.project = project;
        this.creationIntervalHours = creationIntervalHours;
        this.creationCount = creationCount;
        this.maxSize = maxSize;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public Integer getCreationIntervalHours() {
        return creationIntervalHours;
    }

    public Integer getCreationCount() {
        return creationCount;
    }

    public Integer getMaxSize() {
        return maxSize;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

/*
 * Describes a request that sets a project's instance-creation quota in one zone, made up of an
 * interval in hours and a creation count. getMethodName names the API method, and the result type
 * extends BaseProjectQuotaResult.
 */
package com.ixveria.sdk.client.command.quota;

import com.ixveria.sdk.client.command.BaseCommand;

public class SetProjectInstanceQuota extends BaseCommand<SetProjectInstanceQuotaResult> {

    public static final String API_METHOD_NAME = "setProjectInstanceQuota";

    private final String zone;
    private final String project;
    private final Integer creationIntervalHours;
    private final Integer creationCount;

    /**
     * The two Integer arguments come interval hours first and count second, so passing them in the
     * wrong order still compiles. Either one may be null, and neither is checked here.
     */
    public SetProjectInstanceQuota(String project, String zone, Integer creationIntervalHours,
                                   Integer creationCount) {
        super(SetProjectInstanceQuotaResult.class);
        this.zone = zone;
        this.project = project;
        this.creationIntervalHours = creationIntervalHours;
        this.creationCount = creationCount;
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

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

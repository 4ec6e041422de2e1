/*
 * Describes a request for a project's auto-configuration in one zone, carrying a boolean flag
 * along with the project and zone. The request is named by getMethodName, and its result type is
 * ProjectDisableAutoConfigurationResult.
 */
package com.ixveria.sdk.client.command.project;

import com.ixveria.sdk.client.command.BaseCommand;

public class ProjectDisableAutoConfiguration extends BaseCommand<ProjectDisableAutoConfigurationResult> {

    public static final String API_METHOD_NAME = "projectDisableAutoConfiguration";

    private final String project;
    private final String zone;
    private final boolean enabled;

    /**
     * The arguments come as project, then zone, then the flag. The flag is stored exactly as given
     * and read back through isEnabled.
     */
    public ProjectDisableAutoConfiguration(String project, String zone,boolean enabled) {
        super(ProjectDisableAutoConfigurationResult.class);
        this.project = project;
        this.zone = zone;
        this.enabled=enabled;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

/*
 * Builds a request to run a Maestro stack. The project, zone and stack name are fixed at
 * construction. The template source, rollback flag and parameters are set afterwards, and
 * RunMaestroStackResult is the reply type.
 */
package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.Map;

public class RunMaestroStack extends BaseCommand<RunMaestroStackResult> {
    public static final String API_METHOD_NAME = "runMaestroStack";
    private final String project;
    private final String zone;
    private final String stackName;
    /**
     * Two ways are offered to supply the template: by name or as local content. This class does
     * not check whether one, both or neither is set.
     */
    private String templateName;
    private String localTemplateContent;
    /**
     * Rollback defaults to false unless setEnableRollback(true) is called.
     */
    private boolean enableRollback;
    /**
     * Parameters stay null until set. The map is kept by reference, not copied, so a caller's
     * later puts are visible through getParameters.
     */
    private Map<String, String> parameters;

    public RunMaestroStack(String project, String zone, String stackName) {
        super(RunMaestroStackResult.class);
        this.project = project;
        this.zone = zone;
        this.stackName = stackName;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getStackName() {
        return stackName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getLocalTemplateContent() {
        return localTemplateContent;
    }

    public void setLocalTemplateContent(String localTemplateContent) {
        this.localTemplateContent = localTemplateContent;
    }

    public boolean isEnableRollback() {
        return enableRollback;
    }

    public void setEnableRollback(boolean enableRollback) {
        this.enableRollback = enableRollback;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

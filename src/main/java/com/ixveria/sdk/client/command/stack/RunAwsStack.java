package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.List;
import java.util.Map;

/**
 * Creates an AWS stack as specified in the template.
 */
public class RunAwsStack extends BaseCommand<RunAwsStackResult> {

    private final String project;
    private final String zone;
    private final String stackName;
    private final String templateName;

    /**
     * Optional settings. All are boxed or reference types, so each stays null until its setter is
     * called, and null is distinct from false, zero or empty.
     */
    private Map<String, String> parameters;
    private Boolean disableRollback;
    private Integer timeoutInMinutes;
    private List<String> notificationARNs;
    private List<String> capabilities;
    private String onFailure;

    /**
     * Stack name and template name are required and fixed here. Every other setting is applied
     * afterwards through setters.
     */
    public RunAwsStack(String project, String zone, String stackName, String templateName) {
        super("runAwsStack", RunAwsStackResult.class);
        this.project = project;
        this.zone = zone;
        this.stackName = stackName;
        this.templateName = templateName;
    }

    /**
     * Gets the project.
     *
     * @return the project
     */
    public String getProject() {
        return project;
    }

    /**
     * Gets the zone.
     *
     * @return the zone
     */
    public String getZone() {
        return zone;
    }

    /**
     * Gets the stack name.
     *
     * @return the stack name
     */
    public String getStackName() {
        return stackName;
    }

    /**
     * Gets the template name.
     *
     * @return the template name.
     */
    public String getTemplateName() {
        return templateName;
    }

    /**
     * Gets the parameters to use in the given stack template.
     *
     * @return the parameters
     */
    public Map<String, String> getParameters() {
        return parameters;
    }

    /**
     * Sets the parameters to use in the given stack template.
     *
     * @param parameters the parameters to set
     */
    public void setParameters(Map<String, String> parameters) {
        // The map is kept by reference and is not copied.
        this.parameters = parameters;
    }

    /**
     * Check if the disable rollback flag is set. If true, it indicates that the stack should not be rolled back on
     * creation failure.
     *
     * @return the flag
     */
    public Boolean isDisableRollback() {
        // Returns null when never set. Unboxing the result straight into a boolean then throws
        // NullPointerException. The flag has the opposite sense to enableRollback in
        // RunMaestroStack.
        return disableRollback;
    }

    /**
     * Sets the disable rollback flag.
     *
     * @param disableRollback the flag
     */
    public void setDisableRollback(Boolean disableRollback) {
        this.disableRollback = disableRollback;
    }

    /**
     * Gets the timeout in minutes for stack creation.
     *
     * @return the timeout in minutes
     */
    public Integer getTimeoutInMinutes() {
        // Null when never set. No range check is made, so zero or negative values are stored as
        // given.
        return timeoutInMinutes;
    }

    /**
     * Sets the timeout in minutes for stack creation.
     *
     * @param timeoutInMinutes the timeout in minutes
     */
    public void setTimeoutInMinutes(Integer timeoutInMinutes) {
        this.timeoutInMinutes = timeoutInMinutes;
    }

    /**
     * Gets the SNS topic ARNs to publish stack related events.
     *
     * @return the SNS topic ARNs
     */
    public List<String> getNotificationARNs() {
        return notificationARNs;
    }

    /**
     * Sets the SNS topic ARNs to publish stack related events.
     *
     * @param notificationARNs the SNS topic ARNs
     */
    public void setNotificationARNs(List<String> notificationARNs) {
        // The list is kept by reference and is not copied.
        this.notificationARNs = notificationARNs;
    }

    /**
     * Gets the list of capabilities that you want to allow in the stack.
     *
     * @return the list of capabilities
     */
    public List<String> getCapabilities() {
        return capabilities;
    }

    /**
     * Sets the list of capabilities that you want to allow in the stack.
     *
     * @param capabilities the list of capabilities that you want to allow in the stack
     */
    public void setCapabilities(List<String> capabilities) {
        this.capabilities = capabilities;
    }

    /**
     * Gets the action to take place on failure.
     *
     * @return the action on failure
     */
    public String getOnFailure() {
        return onFailure;
    }

    /**
     * Sets the action to take place on failure.
     *
     * @param onFailure the action on failure
     */
    public void setOnFailure(String onFailure) {
        // Any string is stored. No check against allowed actions is made here.
        this.onFailure = onFailure;
    }
}

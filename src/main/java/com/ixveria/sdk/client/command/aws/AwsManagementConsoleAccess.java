/*
 * Describes the awsManagementConsoleAccess command, which carries one project string and gives
 * BaseCommand AwsManagementConsoleAccessResult as its result type.
 */
package com.ixveria.sdk.client.command.aws;

import com.ixveria.sdk.client.command.BaseCommand;

public class AwsManagementConsoleAccess extends BaseCommand<AwsManagementConsoleAccessResult> {
    /**
     * Stays null until setProject is called, since the constructor leaves it unset.
     */
    private String project;

    public AwsManagementConsoleAccess() {
        super("awsManagementConsoleAccess", AwsManagementConsoleAccessResult.class);
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }
}

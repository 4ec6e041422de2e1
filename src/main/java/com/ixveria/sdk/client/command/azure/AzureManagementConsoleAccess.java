/*
 * Describes the azureManagementConsoleAccess command, which carries one project string and gives
 * BaseCommand AzureManagementConsoleAccessResult as its result type.
 */
package com.ixveria.sdk.client.command.azure;

import com.ixveria.sdk.client.command.BaseCommand;

public class AzureManagementConsoleAccess extends BaseCommand<AzureManagementConsoleAccessResult> {
    /**
     * Stays null until setProject is called, since the constructor leaves it unset.
     */
    private String project;

    public AzureManagementConsoleAccess() {
        super("azureManagementConsoleAccess", AzureManagementConsoleAccessResult.class);
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }
}

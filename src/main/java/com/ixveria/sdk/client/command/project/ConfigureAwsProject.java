/*
 * Holds the parameters of a configAwsProject command, whose result is read as a
 * ConfigureAwsProjectResult. Project and zone are fixed when the object is built, while account,
 * subnet id and the common-costs flag stay null until their setters are called.
 */
package com.ixveria.sdk.client.command.project;

import com.ixveria.sdk.client.command.BaseCommand;

public class ConfigureAwsProject extends BaseCommand<ConfigureAwsProjectResult> {

    private final String zone;
    private final String project;
    private String account;
    /**
     * Boxed Boolean, so it can hold null as well as true or false.
     */
    private Boolean defaultForCommonCosts;
    private String subnetId;

    public ConfigureAwsProject(String project, String zone) {
        // Passes the command name and the result class to the base command.
        super("configAwsProject", ConfigureAwsProjectResult.class);
        this.zone = zone;
        this.project = project;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public Boolean getDefaultForCommonCosts() {
        return defaultForCommonCosts;
    }

    public void setDefaultForCommonCosts(Boolean defaultForCommonCosts) {
        this.defaultForCommonCosts = defaultForCommonCosts;
    }

    public String getSubnetId() {
        return subnetId;
    }

    public void setSubnetId(String subnetId) {
        this.subnetId = subnetId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}

/*
 * Command for ansibleDynamicInventory whose project and zone are optional: the no-argument
 * constructor leaves both null, and the setters fill them in any order.
 */
package com.ixveria.sdk.client.command.ansible;

import com.ixveria.sdk.client.command.BaseCommand;

public class AnsibleDynamicInventory extends BaseCommand<AnsibleDynamicInventoryResult> {
    public static final String API_METHOD_NAME = "ansibleDynamicInventory";
    private String project;
    private String zone;

    public AnsibleDynamicInventory() {
        super(AnsibleDynamicInventoryResult.class);
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    /**
     * BaseCommand got no method name from the constructor, so without this override the name would
     * be null.
     */
    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

/*
 * Command for the manageAmbariCluster method: zone, project, cluster name and action are fixed at
 * construction, while configuration and key name are optional and set afterwards. Only a result
 * class reaches BaseCommand, so the getMethodName override supplies the name.
 */
package com.ixveria.sdk.client.command.ambari;

import com.ixveria.sdk.client.command.BaseCommand;

public class ManageAmbariCluster extends BaseCommand<ManageAmbariClusterResult> {
    public static final String API_METHOD_NAME = "manageAmbariCluster";

    private final String zone;
    private final String project;
    private final String action;
    private final String clusterName;

    private String configuration;
    private String keyName;

    /**
     * Arguments come in the order zone, project, clusterName, action, which differs from the field
     * order; swapping the last two still compiles, since all four are strings.
     */
    public ManageAmbariCluster(String zone, String project, String clusterName, String action) {
        super(ManageAmbariClusterResult.class);
        this.zone = zone;
        this.project = project;
        this.clusterName = clusterName;
        this.action = action;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getAction() {
        return action;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }

    public String getConfiguration() {
        return configuration;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

/*
 * Read-only record linking a node name to its instance id, environment and run list; the class
 * sets no field, so a getter returns null when its field was never filled.
 */
package com.ixveria.sdk.client.bean;

import java.util.List;

/**
 * A node registered on the Chef server of a project.
 */
public class ApiNodeDescriptor {
    private String nodeName;
    private String instanceId;
    private String environment;
    private List<String> runList;

    public String getNodeName() {
        return nodeName;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getEnvironment() {
        return environment;
    }

    public List<String> getRunList() {
        return runList;
    }
}

/*
 * Command for addHostToAnsibleGroup, carrying sets of host and group names plus project and zone;
 * it shares AnsibleInstanceResult as its result type with DeleteHostFromAnsibleGroup.
 */
package com.ixveria.sdk.client.command.ansible;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.Set;

public class AddHostToAnsibleGroup extends BaseCommand<AnsibleInstanceResult> {
    public static final String API_METHOD_NAME = "addHostToAnsibleGroup";
    private Set<String> hosts;
    private Set<String> groups;
    private String project;
    private String zone;

    /**
     * The sets are stored by reference, not copied, so changes the caller makes before the command
     * is used show in the getters.
     */
    public AddHostToAnsibleGroup(Set<String> hosts, Set<String> groups, String project, String zone) {
        super(AnsibleInstanceResult.class);
        this.hosts = hosts;
        this.groups = groups;
        this.project = project;
        this.zone = zone;
    }

    public Set<String> getHosts() {
        return hosts;
    }

    public Set<String> getGroups() {
        return groups;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

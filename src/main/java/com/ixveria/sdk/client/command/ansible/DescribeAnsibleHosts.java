/*
 * Command for describeAnsibleHosts over sets of host and group names in a project and zone, with
 * DescribeAnsibleHostsResult as its result type.
 */
package com.ixveria.sdk.client.command.ansible;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.Set;

public class DescribeAnsibleHosts extends BaseCommand<DescribeAnsibleHostsResult> {
    public static final String API_METHOD_NAME = "describeAnsibleHosts";
    private Set<String> groups;
    private Set<String> hosts;
    private String project;
    private String zone;

    /**
     * Takes hosts before groups, the reverse of the field order; both are Set<String>, so a swap
     * still compiles. The sets are kept, not copied.
     */
    public DescribeAnsibleHosts(Set<String> hosts, Set<String> groups, String project, String zone) {
        super(DescribeAnsibleHostsResult.class);
        this.hosts = hosts;
        this.groups = groups;
        this.project = project;
        this.zone = zone;
    }

    public String getProject() {
        return project;
    }

    public Set<String> getGroups() {
        return groups;
    }

    public Set<String> getHosts() {
        return hosts;
    }

    public String getZone() {
        return zone;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

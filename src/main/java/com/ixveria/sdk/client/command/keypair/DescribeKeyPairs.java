/*
 * Holds the request for listing the key pairs in a project and zone, which can be narrowed by a
 * list of names. Project and zone come from the constructor, while the names are set later through
 * setNames.
 */
package com.ixveria.sdk.client.command.keypair;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.List;

public class DescribeKeyPairs extends BaseCommand<DescribeKeyPairsResult> {
    public static final String API_METHOD_NAME = "describeKeyPairs";

    private final String project;
    private final String zone;
    /**
     * Not final, and null until setNames is called.
     */
    private List<String> names;

    /**
     * The parameter order here is project then zone, the reverse of the Jenkins commands.
     */
    public DescribeKeyPairs(String project, String zone) {
        super(DescribeKeyPairsResult.class);
        this.project = project;
        this.zone = zone;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

}

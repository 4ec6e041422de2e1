/*
 * Request for the describeHadoop API method, carrying a zone and a project. The constructor passes
 * DescribeHadoopResult.class to BaseCommand, tying the command to that result type.
 */
package com.ixveria.sdk.client.command.hadoop;

import com.ixveria.sdk.client.command.BaseCommand;

public class DescribeHadoop extends BaseCommand<DescribeHadoopResult> {
    public static final String API_METHOD_NAME = "describeHadoop";

    private final String zone;
    private final String project;

    public DescribeHadoop(String zone, String project) {
        super(DescribeHadoopResult.class);
        this.zone = zone;
        this.project = project;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    @Override
    public String getMethodName() {
        // Returns the same constant exposed as API_METHOD_NAME, so both always agree.
        return API_METHOD_NAME;
    }
}

/*
 * Command object for describeProjects. It takes no constructor arguments and can carry an optional
 * list of pmc codes, set after construction.
 */
package com.ixveria.sdk.client.command.common;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.List;

/**
 * DescribeProjects command object representing a call to Describe Projects operation.
 *
 */
public class DescribeProjects extends BaseCommand<DescribeProjectsResult> {

    public static final String API_METHOD_NAME = "describeProjects";

    /**
     * Stays null unless setPmcCodes is called. The list reference is stored as given, not copied.
     */
    private List<String> pmcCodes;

    public DescribeProjects() {
        super( DescribeProjectsResult.class );
    }

    public void setPmcCodes( List<String> pmcCodes ) {
        this.pmcCodes = pmcCodes;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

/*
 * Command whose getMethodName returns describeAemClusterComponents; zone and project go straight
 * to the ManageAem constructor, and nothing else is added here.
 */
package com.ixveria.sdk.client.command.aem;

@SuppressWarnings({"UnusedDeclaration", "FieldCanBeLocal"})
public class DescribeAem extends ManageAem {

    public static final String API_METHOD_NAME = "describeAemClusterComponents";

    public DescribeAem(String zone, String project) {
        super(zone, project);
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

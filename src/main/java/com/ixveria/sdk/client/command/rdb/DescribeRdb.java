/*
 * Command for the describeRdb operation; it passes zone and project straight to ManageRdb
 * unchanged.
 */
package com.ixveria.sdk.client.command.rdb;

public class DescribeRdb extends ManageRdb {
    public static final String API_METHOD_NAME = "describeRdb";

    public DescribeRdb(String zone, String project) {
        super(zone, project);
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

/*
 * Zone and project go straight to ManageRdb; only the removeRdb method name sets it apart from its
 * sibling RDB commands.
 */
package com.ixveria.sdk.client.command.rdb;

public class RemoveRdb extends ManageRdb {
    public static final String API_METHOD_NAME = "removeRdb";

    public RemoveRdb(String zone, String project) {
        super(zone, project);
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

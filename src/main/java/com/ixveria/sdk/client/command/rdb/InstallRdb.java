/*
 * Same shape as the describe command, but getMethodName returns installRdb, so this command names
 * the install operation.
 */
package com.ixveria.sdk.client.command.rdb;

public class InstallRdb extends ManageRdb {
    public static final String API_METHOD_NAME = "installRdb";

    public InstallRdb(String zone, String project) {
        super(zone, project);
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

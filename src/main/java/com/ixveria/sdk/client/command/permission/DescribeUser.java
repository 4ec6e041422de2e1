/*
 * Builds a request for the describeUser call for a single email that is fixed at construction. It
 * has no optional settings and maps to DescribeUserResult.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.command.BaseCommand;

public class DescribeUser extends BaseCommand<DescribeUserResult> {

    public static final String API_METHOD_NAME = "describeUser";

    private final String email;

    public DescribeUser(String email) {
        super(DescribeUserResult.class);
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

}

/*
 * Holds two sets from a describe-operations response, one of operations and one of denied
 * operations. Each getter returns its field directly, and a set that was never filled reads as
 * null.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.bean.ApiOperation;

import java.util.Set;

public class DescribeOperationsResult {

    private Set<ApiOperation> operations;
    private Set<ApiOperation> deniedOperations;

    public Set<ApiOperation> getOperations() {
        return operations;
    }

    public Set<ApiOperation> getDeniedOperations() {
        return deniedOperations;
    }

}

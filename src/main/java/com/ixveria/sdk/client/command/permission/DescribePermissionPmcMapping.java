/*
 * Builds a request for the describePermissionPmcMapping call. It is keyed by a role id fixed at
 * construction and has an optional project set afterwards.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.command.BaseCommand;

import java.math.BigDecimal;

public class DescribePermissionPmcMapping extends BaseCommand<DescribePermissionPmcMappingResult> {

    public static final String API_METHOD_NAME = "describePermissionPmcMapping";

    /**
     * A BigDecimal, so callers must pass the id as a BigDecimal rather than as a string or an int.
     */
    private final BigDecimal roleId;
    /**
     * Null unless setProject is called before the command is used.
     */
    private String project;
    
    public DescribePermissionPmcMapping(BigDecimal roleId) {
        super(DescribePermissionPmcMappingResult.class);
        this.roleId = roleId;
    }

    public BigDecimal getRoleId() {
        return roleId;
    }

    public String getProject() {
        return project;
    }
    public void setProject(String project) {
        this.project = project;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

}

/*
 * Builds a request for the describePermissionUserMapping call. It is keyed by an email fixed at
 * construction and has an optional project and force flag set afterwards.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.command.BaseCommand;

public class DescribePermissionUserMapping extends BaseCommand<DescribePermissionUserMappingResult> {

    public static final String API_METHOD_NAME = "describePermissionUserMapping";

    private final String email;
    private String project;
    /**
     * A boxed Boolean, so it has three states: null until setForceUpdate is called, then true or
     * false. Callers of isForceUpdate must check for null before unboxing.
     */
    private Boolean force;

    public DescribePermissionUserMapping(String email) {
        super(DescribePermissionUserMappingResult.class);
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getProject() {
        return project;
    }
    public void setProject(String project) {
        this.project = project;
    }

    /**
     * The accessor pair is named forceUpdate while the field is named force; both names refer to
     * the same value.
     */
    public Boolean isForceUpdate() {
        return force;
    }
    public void setForceUpdate(Boolean forceUpdate) {
        this.force = forceUpdate;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

}

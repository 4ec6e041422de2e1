/*
 * Command that records an email address as the owner of a named IAM user in a project, under the
 * setIamUserOwner API method. Its result type is the empty AwsSetIamUserOwnerResult.
 */
package com.ixveria.sdk.client.command.security;

import com.ixveria.sdk.client.command.BaseCommand;

public class AwsSetIamUserOwner extends BaseCommand<AwsSetIamUserOwnerResult> {
    public static final String API_METHOD_NAME = "setIamUserOwner";

    private String project;
    private String userName;
    /**
     * Kept exactly as passed in; nothing here checks the address format.
     */
    private String email;

    public AwsSetIamUserOwner(String project, String userName, String email) {
        super(AwsSetIamUserOwnerResult.class);
        this.project = project;
        this.userName = userName;
        this.email = email;
    }

    public String getProject() {
        return this.project;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getEmail() {
        return this.email;
    }


    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

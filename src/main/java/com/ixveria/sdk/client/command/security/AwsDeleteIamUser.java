/*
 * Command naming an IAM user to delete within a project, with a reason attached. Its API method is
 * deleteIamUser, and its result type, AwsDeleteIamUserResult, has no fields.
 */
package com.ixveria.sdk.client.command.security;

import com.ixveria.sdk.client.command.BaseCommand;

public class AwsDeleteIamUser extends BaseCommand<AwsDeleteIamUserResult> {
    public static final String API_METHOD_NAME = "deleteIamUser";

    private String project;
    private String userName;
    /**
     * Stored as given, with null accepted, and read back only through getReason.
     */
    private String reason;

    public AwsDeleteIamUser(String project, String userName, String reason) {
        super(AwsDeleteIamUserResult.class);
        this.project = project;
        this.userName = userName;
        this.reason = reason;
    }

    public String getProject() {
        return this.project;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getReason() {
        return this.reason;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

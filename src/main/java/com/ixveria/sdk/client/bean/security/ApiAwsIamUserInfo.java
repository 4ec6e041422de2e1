/*
 * Read-only view of a user account: when and why it was created, its project code, owner email,
 * group names, MFA device serials, user name, ARN and when its password was last used.
 */
package com.ixveria.sdk.client.bean.security;

import java.util.Date;
import java.util.List;

/**
 * The class has no setters and no constructor parameters, so its fields can only be filled through
 * reflection; otherwise every getter returns null. The list getters return the stored lists
 * themselves, so changes a caller makes to them change this object.
 */
public class ApiAwsIamUserInfo {
    private Date creationDate;
    private String creationReason;
    private String projectCode;
    private String ownerEmail;
    private List<String> groupNames;
    private List<String> mfaDevicesSerialNumbers;
    private String userName;
    private String arn;
    private Date passwordLastUsed;

    public Date getCreationDate() {
        return creationDate;
    }

    public String getCreationReason() {
        return creationReason;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    public List<String> getGroupNames() {
        return groupNames;
    }

    public List<String> getMfaDevicesSerialNumbers() {
        return mfaDevicesSerialNumbers;
    }

    public String getUserName() {
        return userName;
    }

    public String getArn() {
        return arn;
    }

    public Date getPasswordLastUsed() {
        return passwordLastUsed;
    }
}

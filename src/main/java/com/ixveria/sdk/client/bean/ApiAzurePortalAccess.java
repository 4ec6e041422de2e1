package com.ixveria.sdk.client.bean;

/**
 * Mutable bean for a user email, subscription and project code. Unlike most beans alongside it, it
 * has a setter for every field, so callers build it field by field after the default constructor.
 */
public class ApiAzurePortalAccess {
    private String userEmail;
    private String subscription;
    private String projectCode;
    

    public String getUserEmail() {
        return userEmail;
    }

    public String getSubscription() {
        return subscription;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }
}

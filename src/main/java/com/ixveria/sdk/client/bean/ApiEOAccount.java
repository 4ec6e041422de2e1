package com.ixveria.sdk.client.bean;

import java.util.Set;

/**
 * Read-only account record. Project codes and contacts are Sets, so the same value is held at most
 * once.
 */
public class ApiEOAccount {
    private String accountId;
    private Set<String> projectCodes;
    private String description;
    private Set<String> contacts;
    
    public String getAccountId() {
        return accountId;
    }
    public Set<String> getProjectCodes() {
        return projectCodes;
    }
    public String getDescription() {
        return description;
    }
    public Set<String> getContacts() {
        return contacts;
    }
}

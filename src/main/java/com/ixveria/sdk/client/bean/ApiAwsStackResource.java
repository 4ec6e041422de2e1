package com.ixveria.sdk.client.bean;

import java.util.Date;

/**
 * Read-only view of one resource inside a stack, with its logical and physical ids, type, last
 * update time, status and reason. The class has no setters or constructor, so only the getters
 * shown here touch these fields.
 */
public class ApiAwsStackResource {
    private String stackName;
    private String stackId;
    private String resourceType;
    private String logicalId;
    private String physicalId;
    private Date lastUpdate;
    private String status;
    private String statusReason;
    private String description;
    
    public String getStackName() {
        return stackName;
    }
    public String getStackId() {
        return stackId;
    }
    public String getResourceType() {
        return resourceType;
    }
    public String getLogicalId() {
        return logicalId;
    }
    public String getPhysicalId() {
        return physicalId;
    }
    public Date getLastUpdate() {
        return lastUpdate;
    }
    public String getStatus() {
        return status;
    }
    public String getStatusReason() {
        return statusReason;
    }
    public String getDescription() {
        return description;
    }
    
}

package com.ixveria.sdk.client.bean;

import java.util.Date;

/**
 * Read-only record of one event on a stack resource: the stack and resource identifiers, the
 * resource type, when the event happened and the resulting status with its reason. No method here
 * assigns the fields.
 */
public class ApiAwsStackEvent {
    private String stackId;
    private String eventId;
    private String stackName;
    private String logicalResourceId;
    private String physicalResourceId;
    private String resourceType;
    private Date date;
    private String resourceStatus;
    private String resourceStatusReason;
    /**
     * Held as a single string; this class does not parse it.
     */
    private String resourceProperties;

    public String getStackId() {
        return stackId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getStackName() {
        return stackName;
    }

    public String getLogicalResourceId() {
        return logicalResourceId;
    }

    public String getPhysicalResourceId() {
        return physicalResourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public Date getDate() {
        return date;
    }

    public String getResourceStatus() {
        return resourceStatus;
    }

    public String getResourceStatusReason() {
        return resourceStatusReason;
    }

    public String getResourceProperties() {
        return resourceProperties;
    }

}

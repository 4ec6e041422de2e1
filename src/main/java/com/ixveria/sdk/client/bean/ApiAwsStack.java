package com.ixveria.sdk.client.bean;

import java.util.Date;
import java.util.List;

/**
 * Read-only description of one stack: identity, parameters, timestamps, status with reason, and
 * outputs. The class has no constructor or setters, so an instance made with new keeps every field
 * null.
 */
public class ApiAwsStack {
    private String stackName;
    private String stackId;
    private String description;
    private List<ApiStackParameter> parameters;
    private Date creationTime;
    private Date lastUpdatedTime;
    private String status;
    private String statusReason;
    /**
     * A boxed Boolean, so it has three states: true, false or null when no value is present.
     */
    private Boolean disableRollback;
    private List<String> notificationARNs;
    /**
     * A boxed Integer, so null is possible and is distinct from zero.
     */
    private Integer timeoutInMinutes;
    private List<String> capabilities;
    private List<ApiStackOutput> outputs;

    public String getStackName() {
        return stackName;
    }

    public String getStackId() {
        return stackId;
    }

    public String getDescription() {
        return description;
    }

    public List<ApiStackParameter> getParameters() {
        return parameters;
    }

    public Date getCreationTime() {
        return creationTime;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public Boolean getDisableRollback() {
        return disableRollback;
    }

    public List<String> getNotificationARNs() {
        return notificationARNs;
    }

    public Integer getTimeoutInMinutes() {
        return timeoutInMinutes;
    }

    public List<String> getCapabilities() {
        return capabilities;
    }
    public List<ApiStackOutput> getOutputs() {
        return outputs;
    }
}

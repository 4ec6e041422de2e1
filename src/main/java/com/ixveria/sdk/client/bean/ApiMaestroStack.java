package com.ixveria.sdk.client.bean;

import java.util.Date;
import java.util.List;

/**
 * Read-only stack record: name, id, status, template name, owner, creation and deletion dates,
 * plus lists of outputs, parameters and command execution info. No constructor or setter is
 * defined, so an instance made with new keeps every field null.
 */
public class ApiMaestroStack {
    private String stackName;
    private String stackId;
    private String status;
    private String templateName;
    private String owner;
    private Date creationDate;
    /**
     * A separate Date field from creationDate; it can be null.
     */
    private Date deletionDate;
    private List<ApiMaestroStackOutput> outputs;
    private List<ApiMaestroStackParameter> parameters;
    /**
     * Returned as the stored list reference, so callers see and share the same list object.
     */
    private List<ApiMaestroCommandExecutionInfo> executionInfoList;

    public String getStackName() {
        return stackName;
    }

    public String getStackId() {
        return stackId;
    }

    public String getStatus() {
        return status;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getOwner() {
        return owner;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Date getDeletionDate() {
        return deletionDate;
    }

    public List<ApiMaestroStackOutput> getOutputs() {
        return outputs;
    }

    public List<ApiMaestroStackParameter> getParameters() {
        return parameters;
    }

    public List<ApiMaestroCommandExecutionInfo> getExecutionInfoList() {
        return executionInfoList;
    }
}

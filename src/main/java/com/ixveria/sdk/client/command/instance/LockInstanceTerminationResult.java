package com.ixveria.sdk.client.command.instance;

/**
 * The instance whose termination lock changed, and its new lock status.
 */
public class LockInstanceTerminationResult {

    private String instanceId;
    private String status;

    public String getInstanceId() {
        return instanceId;
    }

    public String getStatus() {
        return status;
    }
}

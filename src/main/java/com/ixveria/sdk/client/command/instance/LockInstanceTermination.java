/*
 * Request for the lockInstanceTermination API method, naming one instance by project, zone and
 * instanceId, and bound to LockInstanceTerminationResult.
 */
package com.ixveria.sdk.client.command.instance;

import com.ixveria.sdk.client.command.BaseCommand;

public class LockInstanceTermination extends BaseCommand<LockInstanceTerminationResult>{
    public static final String API_METHOD_NAME = "lockInstanceTermination";

	private final String zone;
	private final String project;
	private final String instanceId;

	/**
	 * Project comes before zone in the parameters, while the body assigns zone first. The
	 * assignment order has no effect; only the parameter order matters to callers.
	 */
	public LockInstanceTermination(String project, String zone, String instanceId) {
        super(LockInstanceTerminationResult.class);
        this.zone = zone;
        this.project = project;
        this.instanceId = instanceId;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getInstanceId() {
        return instanceId;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

}

/*
 * Request for the changeShape API method, asking to move one instance in a project and zone to a
 * given shape. ChangeShapeResult is its result type.
 */
package com.ixveria.sdk.client.command.instance;

import com.ixveria.sdk.client.command.BaseCommand;

public class ChangeShape extends BaseCommand<ChangeShapeResult>{
    public static final String API_METHOD_NAME = "changeShape";

	private final String shape;
	private final String instanceId;
	private final String zone;
	private final String project;

	/**
	 * Takes project first and zone second, the reverse of DescribeHadoop and ManageHadoop, then
	 * shape before instanceId.
	 */
	public ChangeShape(String project, String zone, String shape, String instanceId) {
        super(ChangeShapeResult.class);
        this.shape = shape;
        this.instanceId = instanceId;
        this.zone = zone;
        this.project = project;
    }
    
	public String getShape() {
        return shape;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

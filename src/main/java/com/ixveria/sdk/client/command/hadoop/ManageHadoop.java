/*
 * Request for the manageHadoop API method: a resource type, an add flag and a count, scoped to a
 * zone and project, with an optional key name and shape. The constructor binds it to
 * ManageHadoopResult through BaseCommand.
 */
package com.ixveria.sdk.client.command.hadoop;

import com.ixveria.sdk.client.command.BaseCommand;

public class ManageHadoop extends BaseCommand<ManageHadoopResult>{
    public static final String API_METHOD_NAME = "manageHadoop";

    private final String zone;
    private final String project;
    private final String resourceType;
    private final boolean add;
    private final int count;
    /**
     * Not set by the constructor, unlike the final fields above; keyName and shape stay null
     * unless their setters are called before the command is used.
     */
    private String keyName;
    private String shape;

    /**
     * Argument order differs from field order: resourceType, add and count come before zone and
     * project. Since zone and project are both strings, swapping them compiles but sends the wrong
     * values.
     */
    public ManageHadoop(String resourceType, boolean add, int count, String zone, String project) {
        super(ManageHadoopResult.class);
        this.resourceType = resourceType;
        this.add = add;
        this.count = count;
        this.zone = zone;
        this.project = project;
    }

    public String getResourceType() {
        return resourceType;
    }

    public boolean isAdd() {
        return add;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public int getCount() {
        return count;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

}

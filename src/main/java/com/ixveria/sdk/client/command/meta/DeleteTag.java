/*
 * Command that removes one tag from one instance, identified by zone, project and instance id. All
 * four values are fixed at construction, and the result type is DeleteTagResult.
 */
package com.ixveria.sdk.client.command.meta;

import com.ixveria.sdk.client.command.BaseCommand;

public class DeleteTag extends BaseCommand<DeleteTagResult> {

    public static final String API_METHOD_NAME = "deleteTag";

    private final String zone;
    private final String project;
    private final String instanceId;
    private final String tag;

    /**
     * Values are stored unchecked, so nulls pass through to the getters.
     */
    public DeleteTag(String zone, String project,  String instanceId, String tag) {
        super(DeleteTagResult.class);
        this.zone = zone;
        this.project = project;
        this.instanceId = instanceId;
        this.tag = tag;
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

    public String getTag() {
        return tag;
    }

    /**
     * Wraps each string field in single quotes, so a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "DeleteTagNew{" +
                "zone='" + zone + '\'' +
                ", project='" + project + '\'' +
                ", instanceId='" + instanceId + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

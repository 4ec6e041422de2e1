/*
 * Command that applies one tag to a list of instances in a zone and project. All values are fixed
 * at construction, with SetTagResult as the result type.
 */
package com.ixveria.sdk.client.command.meta;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.List;

public class SetTag extends BaseCommand<SetTagResult> {

    public static final String API_METHOD_NAME = "setTag";

    private final String zone;
    private final String project;
    private final String tag;
    private final List<String> instances;

    public SetTag(String zone, String project, String tag, List<String> instances) {
        super(SetTagResult.class);
        this.zone = zone;
        this.project = project;
        this.tag = tag;
        // The list is kept by reference, so changes the caller makes afterward appear in
        // getInstances and toString.
        this.instances = instances;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getTag() {
        return tag;
    }

    public List<String> getInstances() {
        return instances;
    }

    /**
     * String fields are quoted, but the instance list prints through List.toString without quotes.
     */
    @Override
    public String toString() {
        return "SetTag{" +
                "zone='" + zone + '\'' +
                ", project='" + project + '\'' +
                ", tag='" + tag + '\'' +
                ", instances=" + instances +
                '}';
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

/*
 * Command that queries tags in a zone and project, carrying optional lists of volumes, instances
 * and checkpoints. Only zone and project are fixed at construction. The three lists stay null
 * until set and are kept by reference.
 */
package com.ixveria.sdk.client.command.meta;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.List;

public class DescribeTag extends BaseCommand<DescribeTagResult> {

    public static final String API_METHOD_NAME = "describeTag";

    private final String zone;
    private final String project;
    private List<String> volumes;
    private List<String> instances;
    private List<String> checkpoints;

    public DescribeTag(String zone, String project) {
        super(DescribeTagResult.class);
        this.zone = zone;
        this.project = project;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public List<String> getVolumes() {
        return volumes;
    }

    /**
     * Stores the caller's list itself, so later changes to it are seen by getVolumes. The same
     * holds for the other two setters.
     */
    public void setVolumes(List<String> volumes) {
        this.volumes = volumes;
    }

    public List<String> getInstances() {
        return instances;
    }

    public void setInstances(List<String> instances) {
        this.instances = instances;
    }

    public List<String> getCheckpoints() {
        return checkpoints;
    }

    public void setCheckpoints(List<String> checkpoints) {
        this.checkpoints = checkpoints;
    }

    /**
     * Lists print through List.toString, and an unset list appears as null.
     */
    @Override
    public String toString() {
        return "DescribeTag{" +
                "zone='" + zone + '\'' +
                ", project='" + project + '\'' +
                ", volumes=" + volumes +
                ", instances=" + instances +
                ", checkpoints=" + checkpoints +
                '}';
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

/*
 * Holds the request state shared by the Docker image commands: project, zone and cluster fixed at
 * construction, and optional values filled later through setters. The concrete image commands
 * shown differ only in the name getMethodName returns. Unset string fields stay null and force
 * stays false, and nothing here checks which values are required.
 */
package com.ixveria.sdk.client.command.docker.image;

import com.ixveria.sdk.client.command.BaseCommand;

/**
 * The generic parameter ties every subclass to ManageDockerImageResult, and the constructor passes
 * the matching class object to BaseCommand.
 */
public abstract class ManageDockerImage extends BaseCommand<ManageDockerImageResult> {

    /**
     * These three are final and have no setters, so targeting another project, zone or cluster
     * needs a new command.
     */
    private final String zone;
    private final String project;
    private final String clusterName;

    private String action;
    private String dockerRegistry;
    private String imageId;
    private String imageName;
    private String tag;

    private String container;
    private String commitMessage;

    /**
     * Primitive, so it defaults to false and cannot express an unset value.
     */
    private boolean force;

    private String namespace;
    private String repositoryName;
    private String newTagName;

    /**
     * Parameters come project first, then zone, although the fields are declared zone first;
     * assignment is by name, so the declaration order has no effect.
     */
    public ManageDockerImage(String project, String zone, String clusterName) {
        super(ManageDockerImageResult.class);
        this.project = project;
        this.zone = zone;
        this.clusterName = clusterName;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDockerRegistry() {
        return dockerRegistry;
    }

    public void setDockerRegistry(String dockerRegistry) {
        this.dockerRegistry = dockerRegistry;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContainer() {
        return container;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public String getCommitMessage() {
        return commitMessage;
    }

    public void setCommitMessage(String commitMessage) {
        this.commitMessage = commitMessage;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getNewTagName() {
        return newTagName;
    }

    public void setNewTagName(String newTagName) {
        this.newTagName = newTagName;
    }

    public String getClusterName() {
        return clusterName;
    }
}

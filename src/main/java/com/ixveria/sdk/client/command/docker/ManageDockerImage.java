/*
 * Mutable parameter object for the manageDockerImages method, with ManageDockerImageResult as its
 * result type. Only project and zone are final. The action given through setAction picks what the
 * call does, and the other setters fill whichever options that action reads. A caller builds one
 * instance, sets the action and its options, and then passes it on. Nothing here checks that the
 * options suit the action, or that any option is set at all.
 */
package com.ixveria.sdk.client.command.docker;

import com.ixveria.sdk.client.command.BaseCommand;

/**
 * Manages Docker images through one API method; the action says what to do. Project and zone
 * are fixed at construction, every other field is optional and force defaults to false.
 */
public class ManageDockerImage extends BaseCommand<ManageDockerImageResult> {

    private final String project;
    private final String zone;
    /**
     * Null until setAction is called; nothing in this class refuses an instance that has no
     * action.
     */
    private String action;
    private String type;
    private String tag;
    /**
     * Primitive, so it reads false unless setForce(true) is called and cannot be left unset like
     * the String options.
     */
    private boolean force;
    private String dockerRegistry;
    private String imageId;
    private String imageName;
    private String container;
    private String commitMessage;
    private String repositoryName;
    private String namespace;
    /**
     * Null unless set; each getter returns exactly what its setter stored, with no trimming or
     * validation.
     */
    private String newTagName;

    /**
     * Takes project first and zone second, the reverse of ManageAem(zone, project). Both are
     * Strings, so swapping them still compiles and goes unnoticed.
     */
    public ManageDockerImage(String project, String zone) {
        super("manageDockerImages", ManageDockerImageResult.class);
        this.project = project;
        this.zone = zone;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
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
}

/*
 * Gathers the arguments shared by the Docker registry image calls and hands BaseCommand
 * ManageDockerRegistryImageResult as the answer type; a concrete subclass adds the method name.
 * Project and zone are set once by the constructor, while the action and the image filters are set
 * by setters and stay null until then.
 */
package com.ixveria.sdk.client.command.docker.registry;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.Set;

/**
 * Base class for the registry image commands; each subclass supplies only getMethodName.
 * Registry commands take project and zone only, with no cluster name.
 */
public abstract class ManageDockerRegistryImage extends BaseCommand<ManageDockerRegistryImageResult> {

    private final String project;
    private final String zone;
    /**
     * Unlike in ManageDockerRegistry, the action is not a constructor argument here, so it stays
     * null unless setAction is called.
     */
    private String action;
    private Set<String> dockerRegistries;
    private String dockerRegistryType;
    private String namespace;
    private String repositoryName;
    private String query;

    public ManageDockerRegistryImage(String project, String zone) {
        super(ManageDockerRegistryImageResult.class);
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

    public Set<String> getDockerRegistries() {
        return dockerRegistries;
    }

    /**
     * Keeps the caller's set itself rather than a copy, so later changes to that set show in the
     * command; being a Set, it holds each registry name at most once.
     */
    public void setDockerRegistries(Set<String> dockerRegistries) {
        this.dockerRegistries = dockerRegistries;
    }

    public String getDockerRegistryType() {
        return dockerRegistryType;
    }

    public void setDockerRegistryType(String dockerRegistryType) {
        this.dockerRegistryType = dockerRegistryType;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}

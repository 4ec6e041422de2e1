/*
 * Read-only view of a registry repository, identified by registry, namespace and repository name,
 * together with its list of tags.
 */
package com.ixveria.sdk.client.bean;

import java.util.List;

/**
 * A repository of a private Docker registry with its tags.
 */
public class ApiDockerRegistryImageInfo {
    private String dockerRegistry;
    private String namespace;
    private String repositoryName;
    private List<String> tags;

    public String getDockerRegistry() {
        return dockerRegistry;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object;
     * null if the field was never filled.
     */
    public List<String> getTags() {
        return tags;
    }
}

/*
 * Mutable named group tied to a project, holding a set of allowed operation names and a separate
 * set of denied ones. Each setter stores the given reference directly and each getter returns it,
 * so the sets are shared with callers rather than copied.
 */
package com.ixveria.sdk.client.bean;

import java.util.Set;

public class ApiPermissionGroup {
    private String name;
    private Set<String> operations;
    /**
     * Kept apart from operations; nothing here checks whether a name appears in both sets.
     */
    private Set<String> deniedOperations;
    private String project;

    public String getName() {
        return name;
    }

    public Set<String> getOperations() {
        return operations;
    }

    public Set<String> getDeniedOperations() {
        return deniedOperations;
    }

    public String getProject() {
        return project;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperations(Set<String> operations) {
        this.operations = operations;
    }

    public void setDeniedOperations(Set<String> deniedOperations) {
        this.deniedOperations = deniedOperations;
    }

    public void setProject(String project) {
        this.project = project;
    }
}

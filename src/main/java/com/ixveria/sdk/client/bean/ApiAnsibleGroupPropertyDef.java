package com.ixveria.sdk.client.bean;

import java.util.List;

/**
 * Read-only pairing of a group name with its property list; nothing in this class assigns either
 * field.
 */
public class ApiAnsibleGroupPropertyDef {
    private String groupName;
    private List<ApiAnsibleGroupProperty> properties;

    public String getGroupName() {
        return this.groupName;
    }

    public List<ApiAnsibleGroupProperty> getProperties() {
        return this.properties;
    }
}

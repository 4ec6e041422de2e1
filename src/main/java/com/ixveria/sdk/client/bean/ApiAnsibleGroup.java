/*
 * Read-only Ansible group name with its property list; the class sets neither field, so both
 * getters return null until filled.
 */
package com.ixveria.sdk.client.bean;

import java.util.List;

/**
 * An Ansible group with its properties.
 */
public class ApiAnsibleGroup {
    private String name;
    private List<ApiAnsibleGroupProperty> properties;

    public String getName() {
        return name;
    }

    public List<ApiAnsibleGroupProperty> getProperties() {
        return properties;
    }
}

/*
 * Command for setAnsibleGroupProperties on one group in a zone and project, carrying property
 * objects and a boolean append flag. Its result type holds a list of the same
 * ApiAnsibleGroupProperty element type that the request carries.
 */
package com.ixveria.sdk.client.command.ansible;

import com.ixveria.sdk.client.bean.ApiAnsibleGroupProperty;
import com.ixveria.sdk.client.command.BaseCommand;

import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class SetAnsibleGroupProperties extends BaseCommand<SetAnsibleGroupPropertiesResult> {
    public static final String API_METHOD_NAME = "setAnsibleGroupProperties";

    private final String zone;
    private final String project;
    private final String group;
    private final List<ApiAnsibleGroupProperty> properties;
    /**
     * Not final, but no setter exists, so it keeps the constructor's value.
     */
    private boolean append;

    public SetAnsibleGroupProperties(String zone, String project, String group, List<ApiAnsibleGroupProperty> properties, boolean append) {
        super(SetAnsibleGroupPropertiesResult.class);
        this.zone = zone;
        this.project = project;
        this.group = group;
        // The caller's list is stored itself, so edits made to it afterwards show through
        // getProperties.
        this.properties = properties;
        this.append = append;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getGroup() {
        return group;
    }

    public List<ApiAnsibleGroupProperty> getProperties() {
        return properties;
    }

    public boolean isAppend() {
        return append;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

/*
 * Command for deleteAnsibleGroupProperties aimed at one group in a zone and project, naming the
 * properties as a set together with a boolean all flag. Every field is set only by the
 * constructor.
 */
package com.ixveria.sdk.client.command.ansible;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.Set;

@SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
public class DeleteAnsibleGroupProperties extends BaseCommand<DeleteAnsibleGroupPropertiesResult> {
    public static final String API_METHOD_NAME = "deleteAnsibleGroupProperties";

    private final String zone;
    private final String project;
    private final String group;
    private final Set<String> properties;
    // Not final, yet no setter exists here, so the flag keeps the value passed to the constructor.
    private boolean all;

    public DeleteAnsibleGroupProperties(String zone, String project, String group, Set<String> properties, boolean all) {
        super(DeleteAnsibleGroupPropertiesResult.class);
        this.zone = zone;
        this.project = project;
        this.group = group;
        // The set is stored as given, not copied.
        this.properties = properties;
        this.all = all;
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

    public Set<String> getProperties() {
        return properties;
    }

    public boolean isAll() {
        return all;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

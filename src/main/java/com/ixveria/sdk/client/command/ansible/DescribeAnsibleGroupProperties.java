/*
 * Command for describeAnsibleGroupProperties over a list of groups in one zone and project, with
 * an optional set of property names and a boolean append flag. The constructor turns that set into
 * a list, so getProperties returns a List.
 */
package com.ixveria.sdk.client.command.ansible;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("FieldCanBeLocal")
public class DescribeAnsibleGroupProperties extends BaseCommand<DescribeAnsibleGroupPropertiesResult> {
    public static final String API_METHOD_NAME = "describeAnsibleGroupProperties";

    private final String zone;
    private final String project;
    private final List<String> groups;
    private final List<String> properties;
    private boolean append;

    public DescribeAnsibleGroupProperties(String zone, String project, List<String> groups, Set<String> properties, boolean append) {
        super(DescribeAnsibleGroupPropertiesResult.class);
        this.zone = zone;
        this.project = project;
        this.groups = groups;
        // Null stays null; otherwise the copy is unaffected by later edits to the caller's set,
        // and its order follows that set's iteration order, so a HashSet gives no fixed order.
        this.properties = properties == null ? null : new ArrayList<>(properties);
        this.append = append;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public List<String> getGroups() {
        return groups;
    }

    public List<String> getProperties() {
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

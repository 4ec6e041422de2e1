/*
 * Describes a request that sets a project's contacts in one zone. The constructor fixes the
 * project, zone, contact list and a type string, while the override flag is the only setting that
 * can be changed after construction. getMethodName names the API method, and
 * SetProjectContactsResult is the result type.
 */
package com.ixveria.sdk.client.command.project;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.List;

public class SetProjectContacts extends BaseCommand<SetProjectContactsResult> {

    public static final String API_METHOD_NAME = "setProjectContacts";

    private final String zone;
    private final String project;
    private final List<String> contacts;
    private final String type;
    /**
     * Defaults to false, so the request goes out with override off unless setOverride(true) is
     * called before the command is used.
     */
    private boolean override = false;

    /**
     * The contact list is kept by reference rather than copied, so changes made to it after
     * construction are visible through getContacts.
     */
    public SetProjectContacts(String project, String zone, List<String> contacts,
                              String type) {
        super(SetProjectContactsResult.class);
        this.zone = zone;
        this.project = project;
        this.contacts = contacts;
        this.type = type;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public List<String> getContacts() {
        return contacts;
    }

    public String getType() {
        return type;
    }

    public boolean isOverride() {
        return override;
    }

    public void setOverride(boolean override) {
        this.override = override;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

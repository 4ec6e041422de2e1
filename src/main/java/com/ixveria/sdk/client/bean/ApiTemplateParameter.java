package com.ixveria.sdk.client.bean;

/**
 * A parameter of a service template. The CLI asks the user for its value, showing the
 * description and the default value.
 */
public class ApiTemplateParameter {
    private String name;
    private String description;
    private String defaultValue;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}

package com.ixveria.sdk.client.bean.jenkins;

/**
 * A build parameter of a job: its name, type, default value and description.
 */
public class ApiJenkinsJobParam {
    private String name;
    private String type;
    private String defaultValue;
    private String description;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getDescription() {
        return description;
    }
}

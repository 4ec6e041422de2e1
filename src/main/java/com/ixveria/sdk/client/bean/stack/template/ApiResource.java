package com.ixveria.sdk.client.bean.stack.template;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One entry of the CloudFormation "Resources" section. DependsOn may be one name or a list of
 * names, so it is kept as read.
 */
public class ApiResource {

    @SerializedName("Type")
    private String type;
    @SerializedName("DependsOn")
    private Object dependsOn;
    @SerializedName("Properties")
    private Map<String, Object> properties;

    public String getType() {
        return type;
    }

    public Object getDependsOn() {
        return dependsOn;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "Resource{" +
                "type='" + type + '\'' +
                ", dependsOn=" + dependsOn +
                ", properties=" + properties +
                '}';
    }
}

/*
 * Gson-mapped template parameter whose Java field names differ from the JSON keys; the
 * SerializedName annotations bridge the two. toString prints all four fields and quotes the three
 * Strings.
 */
package com.ixveria.sdk.client.bean.stack.template;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of the CloudFormation "Parameters" section.
 */
public class ApiParameter {

    @SerializedName("Type")
    private String type;
    @SerializedName("Description")
    private String description;
    /**
     * Maps the JSON key Default onto defaultValue; null when the template gives no default.
     */
    @SerializedName("Default")
    private String defaultValue;
    /**
     * Null rather than an empty list when the template lists no allowed values, so callers must
     * check for null before iterating.
     */
    @SerializedName("AllowedValues")
    private List<String> allowedValues;

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public List<String> getAllowedValues() {
        return allowedValues;
    }

    @Override
    public String toString() {
        // allowedValues goes through List.toString, so a list prints as [a, b] and a missing one
        // prints as null.
        return "Parameter{" +
                "type='" + type + '\'' +
                ", description='" + description + '\'' +
                ", defaultValue='" + defaultValue + '\'' +
                ", allowedValues=" + allowedValues +
                '}';
    }
}

/*
 * Models a CloudFormation template for Gson: each SerializedName ties a field to the template's
 * top-level JSON key. A template built in code starts with every section as an empty TreeMap, so
 * its sections are never null and list their logical IDs in key order. Getters return the live
 * maps, so callers add parameters, resources or outputs by changing them in place, while setters
 * replace a whole section.
 */
package com.ixveria.sdk.client.bean.stack.template;

import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.TreeMap;

public class ApiCloudFormationTemplate {

    /**
     * Gson reads and writes this field under the key AWSTemplateFormatVersion instead of the Java
     * field name.
     */
    @SerializedName("AWSTemplateFormatVersion")
    private String awsTemplateFormatVersion;
    @SerializedName("Description")
    private String description;
    /**
     * Metadata holds values of any type, whereas Parameters, Resources and Outputs use their own
     * typed classes.
     */
    @SerializedName("Metadata")
    private Map<String, Object> metadata = new TreeMap<String, Object>();
    @SerializedName("Parameters")
    private Map<String, ApiParameter> parameters = new TreeMap<String, ApiParameter>();
    /**
     * Mappings and Conditions use maps with wildcard values, so nested content is accepted without
     * a dedicated class, and callers must cast what they read from them.
     */
    @SerializedName("Mappings")
    private Map<String, Map<String, ?>> mappings = new TreeMap<String, Map<String, ?>>();
    @SerializedName("Conditions")
    private Map<String, Map<String, ?>> conditions = new TreeMap<String, Map<String, ?>>();
    @SerializedName("Resources")
    private Map<String, ApiResource> resources = new TreeMap<String, ApiResource>();
    @SerializedName("Outputs")
    private Map<String, ApiOutput> outputs = new TreeMap<String, ApiOutput>();


    public String getAwsTemplateFormatVersion() {
        return awsTemplateFormatVersion;
    }

    public void setAwsTemplateFormatVersion(String awsTemplateFormatVersion) {
        this.awsTemplateFormatVersion = awsTemplateFormatVersion;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Map<String, Object> getMetadata() {
        return metadata;
    }

    /**
     * Each setter replaces its whole section; passing null leaves that section null, and toString
     * then prints metadata=null.
     */
    public void setMetadata(Map<String, Object> metadata) {
        this.metadata = metadata;
    }

    public Map<String, ApiParameter> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, ApiParameter> parameters) {
        this.parameters = parameters;
    }

    public Map<String, Map<String, ?>> getMappings() {
        return mappings;
    }

    public void setMappings(Map<String, Map<String, ?>> mappings) {
        this.mappings = mappings;
    }

    public Map<String, Map<String, ?>> getConditions() {
        return conditions;
    }

    public void setConditions(Map<String, Map<String, ?>> conditions) {
        this.conditions = conditions;
    }

    public Map<String, ApiResource> getResources() {
        return resources;
    }

    public void setResources(Map<String, ApiResource> resources) {
        this.resources = resources;
    }

    public Map<String, ApiOutput> getOutputs() {
        return outputs;
    }

    public void setOutputs(Map<String, ApiOutput> outputs) {
        this.outputs = outputs;
    }

    @Override
    public String toString() {
        // The printed prefix is CloudFormationTemplate, not the class name. Each map prints
        // through its own toString, and for the default TreeMaps that lists entries in key order.
        return "CloudFormationTemplate{" +
                "awsTemplateFormatVersion='" + awsTemplateFormatVersion + '\'' +
                ", description='" + description + '\'' +
                ", metadata=" + metadata +
                ", parameters=" + parameters +
                ", mappings=" + mappings +
                ", conditions=" + conditions +
                ", resources=" + resources +
                ", outputs=" + outputs +
                '}';
    }
}

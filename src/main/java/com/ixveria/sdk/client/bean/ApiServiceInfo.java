/*
 * Holds a snapshot of one service: its project, ids, availability, network endpoints, credentials,
 * key name, cluster details, status and version. A Builder from create() collects values through
 * chained calls, and its get() copies every builder field onto a new ApiServiceInfo. The outer
 * class has getters only, so a built object's values cannot change afterwards. The class declares
 * no constructor, so new ApiServiceInfo() also compiles and yields an object whose fields are all
 * null or false.
 */
package com.ixveria.sdk.client.bean;

public class ApiServiceInfo {
    private String project;
    private String serviceId;
    private String serviceName;
    private String instanceSearchId;
    private String availability;
    /**
     * Primitive boolean, so an unset allowDeactivation reads as false rather than null.
     */
    private boolean allowDeactivation;
    private String stackId;
    private String ip;
    private String dns;
    private String webUiUrl;
    private String user;
    private String password;
    private String keyName;
    private String clusterName;
    private String clusterStack;
    private String statusMessage;
    private String clusterState;
    private String statusHref;
    private String clusterId;
    private String version;

    /**
     * Returns a fresh Builder on each call, so separate builds never share staged values.
     */
    public static Builder create(){
        return new Builder();
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getInstanceSearchId() {
        return instanceSearchId;
    }

    public String getAvailability() {
        return availability;
    }

    public boolean isAllowDeactivation() {
        return allowDeactivation;
    }

    public String getIp() {
        return ip;
    }

    public String getDns() {
        return dns;
    }

    public String getWebUiUrl() {
        return webUiUrl;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public String getStackId() {
        return stackId;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getProject() {
        return project;
    }

    public String getClusterName() {
        return clusterName;
    }

    public String getClusterStack() {
        return clusterStack;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getClusterState() {
        return clusterState;
    }

    public String getStatusHref() {
        return statusHref;
    }

    public String getClusterId() {
        return clusterId;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Mutable staging object with one field for each field of ApiServiceInfo. Each setter assigns
     * one field and returns this so calls chain, and calling the same setter again overwrites the
     * earlier value. Fields that are never set stay null, or false for allowDeactivation, and
     * carry over as such into the built object.
     */
    public static class Builder{
        private String project;
        private String serviceId;
        private String serviceName;
        private String instanceSearchId;
        private String availability;
        private boolean allowDeactivation;
        private String stackId;
        private String ip;
        private String dns;
        private String webUiUrl;
        private String user;
        private String password;
        private String keyName;
        private String clusterName;
        private String clusterStack;
        private String statusMessage;
        private String clusterState;
        private String statusHref;
        private String clusterId;
        private String version;

        /**
         * Example: create().project("p").serviceId("s").get() yields an object whose getProject is
         * p and getServiceId is s, while every other getter returns null or false.
         */
        public Builder project(String project){
            this.project = project;
            return this;
        }

        public Builder serviceId(String serviceId){
            this.serviceId = serviceId;
            return this;
        }

        public Builder serviceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        public Builder instanceSearchId(String instanceSearchId) {
            this.instanceSearchId = instanceSearchId;
            return this;
        }

        public Builder availability(String availability) {
            this.availability = availability;
            return this;
        }

        /**
         * The only primitive setter; passing false gives the same result as never calling it.
         */
        public Builder allowDeactivation(boolean allowDeactivation) {
            this.allowDeactivation = allowDeactivation;
            return this;
        }

        public Builder stackId(String stackId) {
            this.stackId = stackId;
            return this;
        }

        public Builder ip(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder dns(String dns) {
            this.dns = dns;
            return this;
        }

        public Builder webUiUrl(String webUiUrl) {
            this.webUiUrl = webUiUrl;
            return this;
        }

        public Builder user(String user) {
            this.user = user;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder keyName(String keyName) {
            this.keyName = keyName;
            return this;
        }

        public Builder clusterName(String clusterName) {
            this.clusterName = clusterName;
            return this;
        }

        public Builder clusterStack(String clusterStack) {
            this.clusterStack = clusterStack;
            return this;
        }

        public Builder statusMessage(String statusMessage) {
            this.statusMessage = statusMessage;
            return this;
        }

        public Builder clusterState(String clusterState) {
            this.clusterState = clusterState;
            return this;
        }

        public Builder statusHref(String statusHref) {
            this.statusHref = statusHref;
            return this;
        }

        public Builder clusterId(String clusterId) {
            this.clusterId = clusterId;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        /**
         * Copies field by field, so a field added to both classes needs a matching line here, or
         * it stays at its default in every built object. The builder keeps its values after the
         * call, so get() can run again and produce another independent object with the same
         * content.
         */
        public ApiServiceInfo get(){
            // A new instance on each call; two built objects share only the String references they
            // were given.
            ApiServiceInfo apiServiceInfo = new ApiServiceInfo();
            apiServiceInfo.project = this.project;
            apiServiceInfo.serviceId = this.serviceId;
            apiServiceInfo.serviceName = this.serviceName;
            apiServiceInfo.instanceSearchId = this.instanceSearchId;
            apiServiceInfo.availability = this.availability;
            apiServiceInfo.allowDeactivation = this.allowDeactivation;
            apiServiceInfo.stackId = this.stackId;
            apiServiceInfo.ip = this.ip;
            apiServiceInfo.dns = this.dns;
            apiServiceInfo.webUiUrl = this.webUiUrl;
            apiServiceInfo.user = this.user;
            apiServiceInfo.password = this.password;
            apiServiceInfo.keyName = this.keyName;
            apiServiceInfo.clusterName = this.clusterName;
            apiServiceInfo.clusterStack = this.clusterStack;
            apiServiceInfo.statusMessage = this.statusMessage;
            apiServiceInfo.clusterState = this.clusterState;
            apiServiceInfo.statusHref = this.statusHref;
            apiServiceInfo.clusterId = this.clusterId;
            apiServiceInfo.version = this.version;
            return apiServiceInfo;
        }
    }
}

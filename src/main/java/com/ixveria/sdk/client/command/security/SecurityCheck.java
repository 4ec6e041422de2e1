/*
 * Command that asks for a Nessus scan under the nessusScan API method. It names the zone, project
 * and instance, the template and policy, and a server with a username and password. All values are
 * fixed at construction and exposed only through getters, and its result type lists instance ids.
 */
package com.ixveria.sdk.client.command.security;

import com.ixveria.sdk.client.command.BaseCommand;

public class SecurityCheck extends BaseCommand<SecurityCheckResult> {

    /**
     * getMethodName returns this constant, which doesn't follow the class name, so look for
     * nessusScan when matching this command to its operation.
     */
    public static final String API_METHOD_NAME="nessusScan";
    private String zone;
    private String project;
    private String instanceId;
    private String templateId;
    private String policyId;
    private String server;
    private String username;
    private String password;

    public SecurityCheck(String zone, String project, String instanceId, String templateId, String policyId, String server, String username, String password) {
        super(SecurityCheckResult.class);
        this.zone = zone;
        this.project = project;
        this.instanceId = instanceId;
        this.templateId=templateId;
        this.policyId = policyId;
        this.server=server;
        this.username=username;
        this.password=password;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getTemplateId(){
        return  templateId;
    }

    public String getPolicyId(){
        return policyId;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
    public String getServer() {
        return server;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}

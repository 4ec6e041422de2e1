/*
 * Immutable holder for one messaging call's access data. MessagingServiceClient fills it after
 * validation, using the entry point URL, token, lower-cased user id, project and region.
 * MessagingRequestInterceptor reads it when signing.
 */
package com.ixveria.sdk.client.impl.messaging;

public class MessagingServiceAccessInfo {

    private final String entryPoint;
    private final String userId;
    private final String token;
    private final String project;
    private final String region;

    public MessagingServiceAccessInfo(String entryPoint, String userId, String token, String project, String region) {
        this.entryPoint = entryPoint;
        this.userId = userId;
        this.token = token;
        this.project = project;
        this.region = region;
    }

    public String getEntryPoint() {
        return entryPoint;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getProject() {
        return project;
    }

    public String getRegion() {
        return region;
    }

}

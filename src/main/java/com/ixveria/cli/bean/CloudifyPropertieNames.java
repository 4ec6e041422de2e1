/*
 * String constants used as property keys for cloud settings: user id, token, region, project, key
 * file name and orchestrator URL.
 */
package com.ixveria.cli.bean;

public class CloudifyPropertieNames {

    public static final String EPAM_CLOUD_USER_ID = "epamUserId";
    public static final String EPAM_CLOUD_USER_TOKEN = "epamUserToken";
    /**
     * The region key is spelled "locationId", not a region name.
     */
    public static final String EPAM_CLOUD_REGION = "locationId";
    public static final String EPAM_CLOUD_PROJECT = "projectId";
    public static final String EPAM_CLOUD_KEY_FILE_NAME = "keyFileName";
    public static final String EPAM_CLOUD_ORCHESTRATOR_URL = "orchestratorUrl";
}

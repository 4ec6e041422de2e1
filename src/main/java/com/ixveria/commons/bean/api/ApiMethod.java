/*
 * Lists API method constants, each holding the method name string given at declaration, and maps a
 * name back to its constant. forName walks the constants in declaration order and compares
 * ignoring case, so the earliest match wins, while blank or unknown input gives null.
 * getMethodName returns the stored string, which for several constants does not follow the
 * constant's own name, so lookups must use that string rather than a spelling derived from the
 * constant.
 */
package com.ixveria.commons.bean.api;

import org.apache.commons.lang.StringUtils;

public enum ApiMethod {
    /**
     * Declaration order is significant to forName: where two constants carry the same string, only
     * the earlier one can ever be returned by it.
     */
    ACTIVATE_CONSOLE("activateConsole"),
    ACTIVATE_AEM_CLUSTER("activateAemCluster"),
    ADD_AWS_IMAGE("addAwsImage"),
    ADD_HOST_TO_ANSIBLE_GROUP("addHostToAnsibleGroup"),
    ADD_OPEN_STACK_IMAGE("addOpenStackImage"),
    ADD_USER("addUser"),
    ADD_PERMISSION_USER_MAPPING("addPermissionUserMapping"),
    /**
     * Mixed capitals such as PMC here and Pmc further down do not affect lookup, because forName
     * compares ignoring case.
     */
    ADD_PERMISSION_PMC_ROLE_MAPPING("addPermissionPMCRoleMapping"),
    ADD_PRICING_POLICY("addPricingPolicy"),
    ADD_EO_ACCOUNT("addEOAccount"),
    ADD_PERMISSION_GROUP("addPermissionGroup"),
    ALLOCATE_STATIC_IP("allocateStaticIp"),
    ANSIBLE_DYNAMIC_INVENTORY("ansibleDynamicInventory"),
    ASSOCIATE_STATIC_IP("associateStaticIp"),
    ATTACH_AEM_PUBLISH("attachAemPublish"),
    ATTACH_VOLUME("attachVolume"),
    AUDIT("audit"),
    AUTHORIZE("authorize"),
    AWS_MANAGEMENT_CONSOLE_ACCESS("awsManagementConsoleAccess"),
    AZURE_MANAGEMENT_CONSOLE_ACCESS("azureManagementConsoleAccess"),
    CHANGE_INSTANCE_OWNER("changeInstanceOwner"),
    CHANGE_SHAPE("changeShape"),
    COMMIT_DOCKER_IMAGE("commitDockerImage"),
    CREATE_DOCKER_VOLUME("createDockerVolume"),
    CONFIG_HPOO_FLOW("configHpooFlow"),
    /**
     * The string is configureHpooZone rather than the constant's config spelling, so
     * forName("configHpooZone") returns null and only the longer form reaches this constant.
     */
    CONFIG_HPOO_ZONE("configureHpooZone"),
    CONVERT_MAESTRO_STACK_TEMPLATE("convertMaestroStackTemplate"),
    CREATE_AND_ATTACH_VOLUME("createAndAttachVolume"),
    CREATE_ANSIBLE_GROUP("createAnsibleGroup"),
    CREATE_CHECKPOINT("createCheckpoint"),
    CREATE_IMAGE("createImage"),
    CREATE_JENKINS_JOB("createJenkinsJob"),
    /**
     * The strings use KeyPair where the constants say KEYPAIR; with case ignored, createkeypair
     * and CREATEKEYPAIR both resolve here.
     */
    CREATE_KEYPAIR("createKeyPair"),
    CREATE_QUEUE("createQueue"),
    CREATE_SPLUNK_PROXY_ENDPOINT("createSplunkProxyEndpoint"),
    CREATE_USER_SCHEDULE("createUserSchedule"),
    DEACTIVATE_AEM_CLUSTER("deactivateAemCluster"),
    DEACTIVATE_ZONE("deactivateZone"),
    DELETE_ANSIBLE_GROUP("deleteAnsibleGroup"),
    DELETE_ANSIBLE_GROUP_PROPERTIES("deleteAnsibleGroupProperties"),
    DELETE_AWS_IMAGE("deleteAwsImage"),
    DELETE_AWS_STACK("deleteAwsStack"),
    DELETE_CHECKPOINT("deleteCheckpoint"),
    DELETE_DOCKER_IMAGE("deleteDockerImage"),
    DELETE_DOCKER_VOLUME("deleteDockerVolume"),
    DELETE_DOCKER_REGISTRY_IMAGE("deleteDockerRegistryImage"),
    DELETE_EO_ACCOUNT("deleteEOAccount"),
    DELETE_FILE("deleteFile"),
    DELETE_HOST_FROM_ANSIBLE_GROUP("deleteHostFromAnsibleGroup"),
    DELETE_IMAGE("deleteImage"),
    DELETE_INSTANCE_PROPERTIES("deleteInstanceProperties"),
    DELETE_KEYPAIR("deleteKeyPair"),
    DELETE_MAESTRO_STACK("deleteMaestroStack"),
    DELETE_MESSAGE("deleteMessage"),
    DELETE_PERMISSION_GROUP("deletePermissionGroup"),
    DELETE_PERMISSION_USER_MAPPING("deletePermissionUserMapping"),
    DELETE_PMC_ROLE_MAPPING("deletePMCRoleMapping"),
    DELETE_PROJECT_CONTACTS("deleteProjectContacts"),
    DELETE_PROJECT_IP_WHITE_LIST("deleteProjectIpWhiteList"),
    DELETE_QUEUE("deleteQueue"),
    DELETE_SPLUNK_PROXY_ENDPOINT("deleteSplunkProxyEndpoint"),
    DELETE_TAG("deleteTag"),
    DELETE_USER_SCHEDULE("deleteUserSchedule"),
    DELETE_VOLUME("deleteVolume"),
    DELETE_VOLUME_PROPERTIES("deleteVolumeProperties"),
    DELETE_IAM_USER("deleteIamUser"),
    DESCRIBE_AEM_CLUSTER_COMPONENTS("describeAemClusterComponents"),
    DESCRIBE_ANSIBLE_GROUPS("describeAnsibleGroups"),
    DESCRIBE_ANSIBLE_GROUP_PROPERTIES("describeAnsibleGroupProperties"),
    DESCRIBE_ANSIBLE_HOSTS("describeAnsibleHosts"),
    DESCRIBE_AWS_STACK_EVENTS("describeAwsStackEvents"),
    DESCRIBE_AWS_STACK_RESOURCES("describeAwsStackResources"),
    DESCRIBE_AWS_STACKS("describeAwsStacks"),
    DESCRIBE_CHEF_MODE("describeChefMode"),
    DESCRIBE_DOCKER("describeDocker"),
    DESCRIBE_DOCKER_CONTAINERS("describeDockerContainers"),
    DESCRIBE_DOCKER_IMAGES("describeDockerImages"),
    DESCRIBE_DOCKER_VOLUMES("describeDockerVolumes"),
    DESCRIBE_DOCKER_REGISTRY_IMAGES("describeDockerRegistryImages"),
    DESCRIBE_EO_ACCOUNT("describeEOAccount"),
    DESCRIBE_JENKINS_JOBS("describeJenkinsJobs"),
    /**
     * The string leaves out the middle word of the constant name, so this constant is found only
     * through describeJobParameters.
     */
    DESCRIBE_JENKINS_JOB_PARAMETERS("describeJobParameters"),
    DESCRIBE_SPLUNK_PROXY("describeSplunkProxy"),
    DESCRIBE_STATIC_IPS("describeStaticIps"),
    DESCRIBE_FILES("describeFiles"),
    DESCRIBE_HADOOP("describeHadoop"),
    DESCRIBE_KUBERNETES_NODES("describeKubernetesNodes"),
    DESCRIBE_LOAD_BALANCING("describeLoadBalancing"),
    DESCRIBE_LOGGED_INSTANCES("describeLoggedInstances"),
    DESCRIBE_MAESTRO_STACK_RESOURCES("describeMaestroStackResources"),
    DESCRIBE_MAESTRO_STACKS("describeMaestroStacks"),
    DESCRIBE_MONITORED_INSTANCES("describeMonitoredInstances"),
    DESCRIBE_OPERATIONS("describeOperations"),
    DESCRIBE_PERMISSION_GROUPS("describePermissionGroups"),
    DESCRIBE_PERMISSION_PMC_MAPPING("describePermissionPmcMapping"),
    DESCRIBE_PERMISSION_USER_MAPPING("describePermissionUserMapping"),
    /**
     * Declared before LIST_QUEUES, which carries the same string, so forName("describeQueues")
     * returns this constant.
     */
    DESCRIBE_QUEUES("describeQueues"),
    DESCRIBE_SERVICES("describeServices"),
    DESCRIBE_TAG("describeTag"),
    DESCRIBE_USER("describeUser"),
    DESCRIBE_CHECKPOINTS("describeCheckpoints"),
    DESCRIBE_CLOUDIFY("describeCloudify"),
    DESCRIBE_IMAGES("describeImages"),
    DESCRIBE_INSTANCES("describeInstances"),
    DESCRIBE_INSTANCE_PROPERTIES("describeInstanceProperties"),
    DESCRIBE_KEYPAIRS("describeKeyPairs"),
    DESCRIBE_PROJECTS("describeProjects"),
    /**
     * Carried as describeRdb; the COMPONENTS part of the constant name plays no role in lookup.
     */
    DESCRIBE_RDB_COMPONENTS("describeRdb"),
    DESCRIBE_SHAPES("describeShapes"),
    DESCRIBE_SUBNETS("describeSubnets"),
    DESCRIBE_TEMPLATES("describeTemplates"),
    DESCRIBE_USER_SCHEDULES("describeUserSchedules"),
    DESCRIBE_VLANS("describeVlans"),
    DESCRIBE_VOLUMES("describeVolumes"),
    DESCRIBE_VOLUME_PROPERTIES("describeVolumeProperties"),
    DESCRIBE_ZONES("describeZones"),
    DESCRIBE_NESSUS_TEMPLATES("describeNessusTemplates"),
    DESCRIBE_IAM_USERS("describeIamUsers"),
    DETACH_AEM_PUBLISH("detachAemPublish"),
    DETACH_VOLUME("detachVolume"),
    DISASSOCIATE_STATIC_IP("disassociateStaticIp"),
    GET_CONSOLE("getConsole"),
    GET_HARDWARE_REPORT("getHardwareReport"),
    GET_PROJECT_PRICE_QUOTA_SETTINGS("getProjectPriceQuotaSettings"),
    GET_PROJECT_PRICE_QUOTA_SETTINGS_SIMPLE("getProjectPriceQuotaSettingsSimple"),
    GET_PROJECT_SUB_TOTAL("getProjectSubTotal"),
    GET_INSTANCE_REPORT("getInstanceReport"),
    GET_PROJECT_TOTAL("getProjectTotal"),
    GO_TO_CHECKPOINT("goToCheckpoint"),
    HELP("help"),
    IMPORT_KEYPAIR("importKeyPair"),
    INSTALL_RDB("installRdb"),
    /**
     * Same string as DESCRIBE_QUEUES above, so forName never returns this constant; code reaches
     * it only by referencing it directly.
     */
    LIST_QUEUES("describeQueues"),
    /**
     * The string says loadBalancer, not loadBalancing, so forName("loadBalancingConfig") returns
     * null.
     */
    LOAD_BALANCING_CONFIG("loadBalancerConfig"),
    LOCK_INSTANCE_TERMINATION("lockInstanceTermination"),
    MANAGE_DOCKER_IMAGES("manageDockerImages"),
    /**
     * Its string differs from that of the deprecated constant below, so the two never collide in
     * lookup.
     */
    MANAGE_DOCKER_REGISTRY("manageDockerRegistry"),
    /**
     * The annotation only warns code that references this constant; forName still resolves
     * manageDockerRegistryImage to it.
     */
    @Deprecated MANAGE_DOCKER_REGISTRY_IMAGE("manageDockerRegistryImage"),
    MANAGE_AMBARI_CLUSTER("manageAmbariCluster"),
    MANAGE_HADOOP("manageHadoop"),
    MANAGE_SERVICE("manageService"),
    MANAGE_SPLUNK_PROXY("manageSplunkProxy"),
    MANAGE_AEM("manageAdobeExperienceManager"),
    MIGRATE_CSA_INSTANCE("migrateCSAInstance"),
    MODIFY_HARDWARE_SERVER("modifyHardwareServer"),
    MOVE_INSTANCE_TO_VLAN("moveInstanceToVlan"),
    MOVE_TO_PROJECT("moveToProject"),
    NESSUS_SCAN("nessusScan"),
    PRICE("price"),
    PROJECT_DISABLE_AUTO_CONFIGURATION("projectDisableAutoConfiguration"),
    PULL_DOCKER_IMAGE("pullDockerImage"),
    PURGE_QUEUE("purgeQueue"),
    PUSH_DOCKER_IMAGE("pushDockerImage"),
    REATTACH_VOLUME("reattachVolume"),
    REBOOT_INSTANCE("rebootInstance"),
    REFRESH_PROJECT("refreshProject"),
    REGISTER_HARDWARE_SERVER("registerHardwareServer"),
    REMOVE_JENKINS_JOB("removeJenkinsJob"),
    REMOVE_RDB("removeRdb"),
    RESIZE_VOLUME("resizeVolume"),
    REVERT_TO_CHECKPOINT("revertToCheckpoint"),
    RUN_INSTANCE("runInstance"),
    RUN_MAESTRO_STACK("runMaestroStack"),
    RUN_AWS_STACK("runAwsStack"),
    RELEASE_STATIC_IP("releaseStaticIp"),
    RECEIVE_MESSAGES("receiveMessages"),
    RUN_DOCKER_CONTAINER("runDockerContainer"),
    SEND_MESSAGE("sendMessage"),
    SET_ANSIBLE_GROUP_PROPERTIES("setAnsibleGroupProperties"),
    SET_CHECKPOINT_QUOTA("setCheckpointQuota"),
    SET_CHEF_MODE("setChefMode"),
    SET_IAM_USER_OWNER("setIamUserOwner"),
    SET_INSTANCE_PROPERTIES("setInstanceProperties"),
    SET_PROJECT_CONTACTS("setProjectContacts"),
    SET_PROJECT_INSTANCE_QUOTA("setProjectInstanceQuota"),
    SET_PROJECT_IP_WHITE_LIST("setProjectIpWhiteList"),
    SET_PROJECT_VOLUME_QUOTA("setProjectVolumeQuota"),
    SET_SHAPES("setShapes"),
    SET_TAG("setTag"),
    SET_VOLUME_PROPERTIES("setVolumeProperties"),
    SET_ZONE_CONFIGURATION("setZoneConfiguration"),
    START_INSTANCE("startInstance"),
    START_DOCKER_CONTAINER("startDockerContainer"),
    START_LOGGING("startLogging"),
    START_MONITORING("startMonitoring"),
    STOP_INSTANCE("stopInstance"),
    STOP_DOCKER_CONTAINER("stopDockerContainer"),
    STOP_LOGGING("stopLogging"),
    STOP_MONITORING("stopMonitoring"),
    SUSPEND_INSTANCE("suspendInstance"),
    TERMINATE_INSTANCE("terminateInstance"),
    TERMINATE_DOCKER_CONTAINER("terminateDockerContainer"),
    TRIGGER_JENKINS_JOB("triggerJenkinsJob"),
    UPDATE_EO_ACCOUNT("updateEOAccount"),
    UPDATE_PROJECT_PRICE_QUOTA_SETTINGS("updateProjectPriceQuotaSettings"),
    UPDATE_PROJECT_PRICE_QUOTA_SETTINGS_SIMPLE("updateProjectPriceQuotaSettingsSimple"),
    UPLOAD_FILE("uploadFile"),
    USER_SCHEDULE_ADD_INSTANCES("userScheduleAddInstances"),
    USER_SCHEDULE_REMOVE_INSTANCES("userScheduleRemoveInstances"),
    VALIDATE("validate"),
    VALIDATE_MAESTRO_STACK_TEMPLATE("validateMaestroStackTemplate"),
    VIEW_POOL_STATE("viewPoolState");

    /**
     * Copied once at class initialization, because values() allocates a new array per call and
     * forName reads this array on every lookup.
     */
    private static final ApiMethod[] VALUES = values();
    /**
     * Assigned only in the constructor; no method here reassigns it, though it is not final.
     */
    private String methodName;

    ApiMethod(String methodName) {
        this.methodName = methodName;
    }

    /**
     * Example: forName("DESCRIBEZONES") skips the earlier constants, matches DESCRIBE_ZONES
     * ignoring case and returns it; forName("describe zones") matches nothing and returns null.
     */
    public static ApiMethod forName(String name) {
        // Null, empty and whitespace-only names all return null here, before any comparison; this
        // is broader than the empty-only check in the action enum's lookup.
        if (StringUtils.isBlank(name)) {
            return null;
        }

        // Linear scan with an early return, so the cost grows with the position of the match, and
        // a miss compares against every constant.
        for (ApiMethod method : VALUES) {
            // The stored string is the receiver, and it is never null since every constant passes
            // a literal, so the call cannot fail on the receiver.
            if (method.getMethodName().equalsIgnoreCase(name)) {
                return method;
            }
        }

        // Reached only when no constant matched; callers get null for unknown names just as for
        // blank ones.
        return null;
    }

    /**
     * Returns the declared string as written, whose case may differ from the text that was passed
     * to forName to find the constant.
     */
    public String getMethodName() {
        return this.methodName;
    }
}

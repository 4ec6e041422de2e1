/*
 * Part of the stand-in for the remote management server (see StubServer): NOT the real server.
 * It keeps in memory what the CLI's requests send, per project and region, and builds every
 * answer from that store and from the request. Nothing here is a fixed answer.
 */
package stubserver;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

/**
 * Entities per scope ("project/region"), kind and id, and the tables that say how each call reads
 * or changes them.
 *
 * <p>Verb rules: the verb is the method's leading lower-case word, or the one after ':' in the
 * table, or a read/remove "action" parameter. Read verbs return the stored entities of the kind,
 * filtered by the ids and fields the request names (a missing single result is built from the
 * request; a read other than describe that names ids finds them or answers 404); remove verbs
 * take them away and update verbs change them (404 when none match); any
 * other verb creates or updates ("upsert") an entity from the request fields, with a generated id
 * when the request names none.
 *
 * <p>Table tokens: "kind&lt;param@zoneParam" takes the id / the region from other parameters
 * ("a|b": the ids of both).
 * After the kind come "field=template" sets, applied to each entity: "{p}" is the value of field
 * or parameter p (entity first, then request, then the "_" context values), "{p:}" that value as a
 * list, "{p:sub}" a list of {sub: element}, "{p:json}" / "{p:errors}" / "{p:fingerprint}" a JSON
 * text parsed / checked / an MD5 fingerprint, "{p:not}" / "{p:lower}" / "{p:upper}" negated /
 * lower / upper case, "{p:words}" a list joined with spaces; "@p" is the value before the call;
 * "f+=" / "f-=" add to / remove from a list ("override": replace);
 * a field name may hold "{p}"; "^f=" sets only on a new entity; "f=" alone removes the field;
 * "?f=" is a filter ("?f==": equal, or absent in both; "?f=~": contains the text). Result fields:
 * "name[]" all entities, "name" the first, "*" the first one's fields, "name=template", "-" none,
 * "~" null (Void).
 */
final class StubStore {

    /** "kind keyField[&lt;param] [idPrefix] [xmlName]"; keyField "-" keeps one entity a scope. */
    private static final String[] KINDS = {
        "instance instanceId i-", "image imageId img-", "volume volumeId vol-",
        "checkpoint checkpointId cp-", "keypair name - key", "schedule name - user-schedule",
        "property resourceId", "project name<project", "eoaccount accountId eo-",
        "ansiblehost host", "ansiblegroup name", "staticip ipAddress 10.0.0.",
        "consoleaccess -", "billing -", "dockerimage imageId dimg-", "dockervolume name",
        "dockercontainer containerId<container c-", "jenkinsjob name<jobName", "queue queueName",
        "message messageId msg-", "splunk endpointName", "file fileId", "iamuser userName",
        "maestrostack stackId stack-", "awsstack stackName", "chef -", "service serviceName",
        "hadoop instanceId hd-", "ambari clusterName", "logging loggedInstanceId<instanceId",
        "monitoring monitoredInstanceId<instanceId", "loadbalancer -",
        "nessus templateId tpl-", "pmcmapping pmcRoleId<roleId", "usermapping email",
        "permgroup name", "user email", "tag resourceId", "hpooflow flowId", "zoneconfig -",
        "rdb serviceId rdb-", "aem serviceId aem-", "registry -", "subnet subnetId<subnet sn-",
        "report -", "audit eventId ev- event", "registryimage repositoryName"
    };

    /** JSON-RPC methods: "method[:verb] resultFields kind[&lt;param] [sets]" (fields: ',' list). */
    private static final String[] METHODS = {
        "addAwsImage image image group={group:upper}", "deleteAwsImage image image",
        "addEOAccount eoAccount eoaccount projectCodes={pmcCodes}",
        "updateEOAccount eoAccount eoaccount projectCodes={pmcCodes}",
        "deleteEOAccount eoAccount eoaccount", "describeEOAccount eoAccounts[] eoaccount",
        "addHostToAnsibleGroup hosts[] ansiblehost hostId={host} groups+={groups}",
        "deleteHostFromAnsibleGroup:update hosts[] ansiblehost groups-={groups}",
        "describeAnsibleHosts hosts[] ansiblehost",
        "ansibleDynamicInventory:get inventory={_inventory} ansiblehost",
        "createAnsibleGroup ~ ansiblegroup", "deleteAnsibleGroup ~ ansiblegroup",
        "describeAnsibleGroups groups[] ansiblegroup",
        "setAnsibleGroupProperties properties={properties} ansiblegroup<group",
        "describeAnsibleGroupProperties properties[] ansiblegroup<group groupName={name}",
        "deleteAnsibleGroupProperties:set deletedProperties={deletedProperties} ansiblegroup<group",
        "allocateStaticIp staticIpAddress staticip ipState=allocated isPublic=true domainType={domain}",
        "associateStaticIp:update staticIpAddress staticip ipState=associated isPublic=true",
        "disassociateStaticIp staticIpAddress staticip instanceId= ipState=allocated",
        "releaseStaticIp isReleased=true staticip",
        "describeStaticIps staticIpAddresses[] staticip ?instanceId={instanceIds} ?ipAddress={ipAddresses}"
            + " ?domainType={domain}",
        "awsManagementConsoleAccess awsTemporaryAccess consoleaccess user={_id} accessUrl={_url}/console/{project}",
        "azureManagementConsoleAccess portalAccess consoleaccess userEmail={_id} projectCode={project}",
        "changeInstanceOwner instance instance owner={email}",
        "changeShape *,fromShape=@shape,toShape={shape},inProgress=true instance",
        "closeBillingMonth billingMonth billing month={year}-{month}-01T00:00:00UTC status=closed",
        "describeDockerImages dockerImages[] dockerimage",
        "pullDockerImage dockerImages[] dockerimage ^imageName={repositoryName} ^created={_now}",
        "pushDockerImage dockerImages[] registryimage<repositoryName tags+={newTagName:}",
        "commitDockerImage createImageFromContainerResult,dockerImages[] dockerimage ^created={_now}",
        "deleteDockerImage imageDeleted=true,dockerImages[] dockerimage ?imageName={imageName}",
        "configAwsProject project project", "setProjectContacts project project {type:lower}Contacts+={contacts}",
        "projectDisableAutoConfiguration project project autoConfigurationDisabled={enabled:not}",
        "refreshProject - project",
        "setShapes shapes={shapes:name} project shapes+={shapes}", "setProjectIpWhiteList ipList={ipList} project ipList+={ipAddresses}",
        "deleteProjectIpWhiteList:set deletedIps[] project ipList-={ipAddresses}",
        "setCheckpointQuota * project maxCheckpointsPerInstance={maxAllowedCheckpointsCount} status=applied",
        "setProjectInstanceQuota * project instanceCreationIntervalCount={creationCount}"
            + " instanceCreationIntervalHours={creationIntervalHours} status=applied",
        "setProjectVolumeQuota * project volumeCreationIntervalCount={creationCount}"
            + " volumeCreationIntervalHours={creationIntervalHours} maxVolumeSizeGb={maxSize} status=applied",
        "describeProjects projects[] project", "configHpooFlow flow hpooflow",
        "configureHpooZone - zoneconfig", "setZoneConfiguration - zoneconfig",
        "convertMaestroStackTemplate:get cloudFormationTemplate={localTemplateContent:json} report",
        "validateMaestroStackTemplate:get templateErrors={localTemplateContent:errors} report",
        "createDockerVolume volumes[] dockervolume ^mountpoint=/var/lib/docker/volumes/{name}/_data",
        "deleteDockerVolume volumes[] dockervolume",
        "describeDockerVolumes volumes[] dockervolume",
        "createJenkinsJob - jenkinsjob url={_url}/job/{name} nextBuildNumber=1", "removeJenkinsJob - jenkinsjob",
        "triggerJenkinsJob:update - jenkinsjob lastBuildState=triggered",
        "describeJenkinsJobs jobs[] jenkinsjob", "describeJobParameters jobParams={config:jobParams} jenkinsjob",
        "createSplunkProxyEndpoint splunkProxyInfos[] splunk proxyURL={_url}/splunk/{proxyInstance}/{endpointName}"
            + " splunkURL=http://{splunkInstance}:{splunkPort}",
        "deleteSplunkProxyEndpoint splunkProxyInfos[] splunk", "describeSplunkProxy splunkProxyInfos[] splunk",
        "uploadFile fileDescription file", "deleteFile fileDescription file ?project=={project}",
        "describeFiles fileDescriptionList[] file ?project=={project}",
        "setIamUserOwner - iamuser ownerEmail={email}", "deleteIamUser - iamuser",
        "describeIamUsers iamUsersInfo[] iamuser projectCode={project}",
        "runMaestroStack stack maestrostack status=running owner={_id} ^creationDate={_now}",
        "deleteMaestroStack stack maestrostack", "describeMaestroStacks stacks[] maestrostack",
        "describeMaestroStackResources stackResources[] maestrostack resourceId={stackId}"
            + " resourceType={templateName} resourceState={status} zoneName={zone}",
        "runAwsStack stack awsstack ^stackId=arn:{zone}:{project}:stack/{stackName}/{_n} status=CREATE_COMPLETE"
            + " ^creationTime={_now}",
        "deleteAwsStack stack awsstack", "describeAwsStacks stacks[] awsstack",
        "describeAwsStackEvents stackEvents[] awsstack eventId={stackId} resourceStatus={status} date={creationTime}",
        "describeAwsStackResources stackResources[] awsstack ?stackId={physicalResourceId} logicalId={stackName}"
            + " physicalId={stackId}",
        "setChefMode stack chef chefMode={mode} ^stackId=chef-{_n} status=running",
        "describeChefMode projectChefInfo chef active=true",
        "manageService stack service ^serviceId={serviceName}-{_n} ^stackId=stack-{_n} ^stackName={serviceName}"
            + " owner={_id} ^creationDate={_now} status=running availability=available parameters=",
        "describeServices serviceInfoList[] service",
        "describeCloudify cloudifyInfoList[] service ?serviceName=cloudify",
        "describeDocker hypervisorInfoList[] service ?serviceName=docker instanceId={serviceId} state={status}",
        "describeKubernetesNodes nodes[] service ?serviceName=kubernetes name={serviceId}",
        "manageHadoop stack,instanceList[] hadoop state=running stackName={resourceType} ^stackId=stack-{_n}",
        "describeHadoop hadoopResourceList[] hadoop",
        "manageAmbariCluster clusterInfoList[],stack,instances={_nodes} ambari ^stackId=stack-{_n} stackName={clusterName}",
        "loadBalancerConfig loadBalancerConfigInfo loadbalancer infoEntries={_entries}",
        "describeLoadBalancing loadBalancingInfoList[] loadbalancer host={balancerName}",
        "startLogging:set loggingInfo logging graylogServerAvailability=available",
        "stopLogging:delete loggingInfo logging", "describeLoggedInstances loggingInfoList[] logging",
        "startMonitoring:set monitoringInfo monitoring monitoringTemplatesNames={templateName:}"
            + " zabbixAgentAvailability=available",
        "stopMonitoring:delete monitoringInfo monitoring",
        "describeMonitoredInstances monitoringInfoList[] monitoring",
        "nessusScan instanceIds={instanceId:} nessus",
        "describeNessusTemplates apiTemplatePolicyInfos[] nessus",
        "addPermissionGroup permissionGroup permgroup", "describePermissionGroups permissionGroups[] permgroup<group",
        "describeOperations operations={_help:operation} permgroup",
        "addPermissionPMCRoleMapping permissionGroupMapping pmcmapping permissionGroupNames={groups}",
        "deletePMCRoleMapping permissionGroupMapping pmcmapping",
        "describePermissionPmcMapping permissionGroupMappings[] pmcmapping",
        "addPermissionUserMapping permissionGroupMapping usermapping permissionGroupNames={groups}",
        "deletePermissionUserMapping permissionGroupMapping usermapping",
        "describePermissionUserMapping permissionGroupMappings[] usermapping",
        "describeUser user user login={email}", "setTag tags[] tag<instance resourceType=instance tag+={tag}",
        "deleteTag tags[] tag<instanceId", "describeTag tags[] tag<instances|volumes|checkpoints",
        "importKeyPair keyPair keypair@toZone zone={toZone} fingerprint={publicKey:fingerprint}",
        "describeKeyPairs keyPairs[] keypair", "validate - keypair<keyName",
        "getInstanceReport * report instance={instanceId}", "getHardwareReport * report",
        "lockInstanceTermination * instance terminationLocked=true status=locked",
        "migrateCSAInstance instance instance image={imageId} imageId=", "modifyHardwareServer instance instance cpu={cpuCount}"
            + " memory={memorySize}",
        "registerHardwareServer instance instance instanceID={instanceId} cpu={cpuCount} memory={memorySize}"
            + " state=registered ^registrationDate={dateToStart}",
        "moveToProject instanceId={instanceId},fromProject=@project,toProject={project} instance",
        "installRdb rdbComponents[],maestroStack rdb ^instanceId=i-{_n} ^stackId=stack-{_n} stackName={serviceId}"
            + " status=installed availability=available", "removeRdb rdbComponents[] rdb",
        "describeRdb rdbComponents[] rdb",
        "activateAemCluster aemComponents[],maestroStack aem type=author ^instanceId=i-{_n} ^stackId=stack-{_n}"
            + " stackName={clusterName} status=active availability=available",
        "attachAemPublish:add aemComponents[],maestroStack aem type=publish ^instanceId=i-{_n} ^stackId=stack-{_n}"
            + " stackName={clusterName} status=active availability=available",
        "detachAemPublish:delete aemComponents[],serviceIdOfDeletedInstance={serviceId} aem ?type=publish"
            + " ?instanceId={instanceId}",
        "deactivateAemCluster:delete aemComponents[],serviceIdOfDeletedInstance={serviceId} aem ?clusterName={clusterName}",
        "describeAemClusterComponents aemComponents[] aem",
        "describeDockerRegistryImages imageInfoList[],publicDockerRegistryImageInfoList={repositoryName:name}"
            + " registryimage ?dockerRegistry={dockerRegistries} ?repositoryName=~{query}",
        "deleteDockerRegistryImage imageInfoList[] registryimage ?dockerRegistry={dockerRegistries}",
        "manageDockerRegistry stack registry ?stackId={stackId} ?instanceId={instanceId} ^stackId=stack-{_n}"
            + " ^instanceId=i-{_n} ^stackName=docker-registry owner={_id} ^creationDate={_now} status=running",
        "runDockerContainer containers[],container,containerInfoList[] dockercontainer status=running ^created={_now}"
            + " ^containerName={containerId} ^image={imageId} host={clusterName}"
            + " portMappings={_ports} sshPort={_sshPort} command={cmdList:words}",
        "startDockerContainer containers[],container,containerInfoList[] dockercontainer status=running",
        "stopDockerContainer containers[],container,containerInfoList[] dockercontainer status=stopped",
        "terminateDockerContainer containers[],container,containerInfoList[] dockercontainer",
        "describeDockerContainers containers[],container,containerInfoList[] dockercontainer",
        "viewPoolState states[] instance imageName={image}",
        "describeSubnets subnets[] subnet",
        "createQueue createdQueue queue created=true ^creationDate={_now}",
        "describeQueues queues[] queue", "purgeQueue:set purgedQueue queue purged=true",
        "deleteQueue deletedQueue queue deleted=true",
        "sendMessage message,messageId={messageId} message ^sentDate={_now}",
        "receiveMessages messages[] message", "deleteMessage message,messageId={messageId} message"
    };

    /** Old-path actions: "action verb kind idParam[|param] [sets]" ("-": no id parameter). */
    private static final String[] ACTIONS = {
        "describe-instances describe instance instances ?state={filter-by-instance-state}"
            + " ?owner={owners-identifier} ?vlanName={filter-by-vlan}",
        "run-instances run instance - instanceID={instanceId} image={image-id} keyName={key-name}"
            + " state=running owner={_id} ^created={_now}",
        "start-instances start instance instances state=running",
        "stop-instances stop instance instances state=stopped",
        "reboot-instances reboot instance instances state=running",
        "suspend-instances suspend instance instances state=suspended",
        "terminate-instances terminate instance instances state=terminated",
        "console get instance instance-id console=activated",
        "describe-images describe image images ?group={group-names:upper}", "delete-image delete image image-id",
        "create-image create image - instanceId={instance-id} state=available ^group=PROJECT ^created={_now}",
        "describe-volumes describe volume volumes ?instanceId={instance-id}",
        "create-attach-volume create volume - instanceId={instance-id} state=attached ^created={_now}",
        "attach-volume attach volume volume-id instanceId={instance-id} state=attached",
        "reattach-volume attach volume volume-id instanceId={instance-id} state=attached",
        "detach-volume detach volume volume-id instanceId= instance-id= device= state=available",
        "resize-volume resize volume volume-id", "delete-volume delete volume volume-id",
        "describe-checkpoints describe checkpoint - ?instanceId={instances}",
        "create-checkpoint create checkpoint - instanceId={instance-id} state=current ^created={_now}",
        "delete-checkpoint delete checkpoint checkpointId",
        "go-to-checkpoint go checkpoint checkpointId ?instanceId={instance-id} state=current",
        "revert-to-checkpoint revert checkpoint - ?instanceId={instance-id} ?state=current",
        "create-keypair create keypair key-name", "delete-keypair delete keypair key-name",
        "set-properties set property instances|volumes",
        "describe-properties describe property instances|volumes",
        "delete-instance-properties delete property instances|volumes",
        "move-instance-to-vlan move instance instance-id vlanName={vlan-name} privateIp={ip-address}",
        "describe-vlans distinct instance vlanName", "describe-shapes distinct instance shape",
        "price distinct instance shape ?shape={shape}", "describe-regions distinct * zone",
        "describe-projects distinct * project",
        "create-user-schedule create schedule name", "delete-user-schedule delete schedule name",
        "describe-user-schedules describe schedule user-schedule-names",
        "user-schedule-add-instances update schedule name instances+={instances}",
        "user-schedule-remove-instances update schedule name instances-={instances}",
        "audit describe audit - ?object={object}", "report echo report - reportId=rep-{_n}",
        "support echo report - ticketId=sup-{_n}",
        "check-version echo report - cliVersion={_cliVersion} apiVersion={_apiVersion} serverTime={_now}",
        "test-cli echo report - serverTime={_now}"
    };

    /** API names "help" lists besides the JSON-RPC methods above: old-path and client-side ones. */
    private static final String OTHER_API_NAMES = "activateConsole,ansibleInit,attachVolume,audit,authorize,"
        + "createAndAttachVolume,createCheckpoint,createImage,createKeyPair,createUserSchedule,"
        + "deleteCheckpoint,deleteImage,deleteInstanceProperties,deleteKeyPair,deleteUserSchedule,deleteVolume,"
        + "deleteVolumeProperties,describeCheckpoints,describeImages,describeInstanceProperties,describeInstances,"
        + "describeShapes,describeUserSchedules,describeVlans,describeVolumeProperties,describeVolumes,"
        + "describeZones,detachVolume,getConsole,getProjectSubTotal,getProjectTotal,goToCheckpoint,help,"
        + "manageDockerContainer,moveInstanceToVlan,price,reattachVolume,rebootInstance,resizeVolume,"
        + "revertToCheckpoint,runInstance,setInstanceProperties,setVolumeProperties,startInstance,stopInstance,"
        + "suspendInstance,terminateInstance,userScheduleAddInstances,userScheduleRemoveInstances";

    private static final Set<String> READ = new TreeSet<String>(Arrays.asList(
        "describe", "get", "view", "validate", "convert", "distinct", "echo", "receive"));
    private static final Set<String> REMOVE = new TreeSet<String>(Arrays.asList(
        "delete", "remove", "release", "terminate"));
    private static final Set<String> UPDATE = new TreeSet<String>(Arrays.asList(
        "start", "stop", "reboot", "suspend", "attach", "detach", "resize", "change", "modify", "migrate",
        "lock", "move", "go", "revert", "update", "disassociate"));
    private static final Set<String> NOT_FILTERS = new TreeSet<String>(Arrays.asList(
        "project", "zone", "action", "meta", "count"));
    private static final Set<String> NOT_STORED = new TreeSet<String>(Arrays.asList(
        "count", "force", "ignore-state", "meta"));
    private static final Pattern REF = Pattern.compile("\\{([^}:]+)(?::([^}]*))?}");

    static final SecureRandom RANDOM = new SecureRandom();
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
        .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();

    private final Map<String, String[]> kinds = table(KINDS);
    private final Map<String, String[]> methods = table(METHODS);
    private final Map<String, String[]> actions = table(ACTIONS);
    private final Map<String, Map<String, Map<String, Map<String, Object>>>> scopes =
        new TreeMap<String, Map<String, Map<String, Map<String, Object>>>>();
    private final AtomicLong counter = new AtomicLong();

    /** An answer the client reads as an error: HTTP status on the old path, JSON-RPC error code. */
    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What a call is: its verb, kind, where the ids come from, and its sets and filters. */
    private static final class Call {
        String verb;
        String kind;
        String keyParam;
        List<String> sets = new ArrayList<String>();
        List<String> filters = new ArrayList<String>();
        String zoneParam = "zone";
        boolean fieldFilters;
        boolean single;
    }

    private static Map<String, String[]> table(String[] lines) {
        Map<String, String[]> result = new HashMap<String, String[]>();
        for (String line : lines) {
            String[] tokens = line.split(" +");
            result.put(tokens[0].split(":")[0], tokens);
        }
        return result;
    }

    /** The API names "help" lists: every JSON-RPC method served here plus the old-path names. */
    List<String> apiNames() {
        Set<String> names = new TreeSet<String>(methods.keySet());
        names.addAll(Arrays.asList(OTHER_API_NAMES.split(",")));
        return new ArrayList<String>(names);
    }

    static String scope(Object project, Object region) {
        return lower(project) + "/" + lower(region);
    }

    private static String lower(Object value) {
        String text = value == null ? "" : String.valueOf(value).trim().toLowerCase(Locale.US);
        return text.isEmpty() ? "-" : text;
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /**
     * Runs a JSON-RPC method and returns its "result" object (null for Void results).
     * ctx holds the "_" values: caller id, server URL, versions.
     */
    synchronized Object rpc(String method, Map<String, Object> params, Map<String, Object> ctx) {
        String[] line = methods.get(method);
        if (line == null) {
            throw new Failure(-32601, "Method not found: " + method);
        }
        Call call = call(line, 2, line[0].contains(":") ? line[0].split(":")[1] : verbOf(method), 3);
        String spec = line[1];
        if (method.equals("moveToProject")) {
            return move(spec, params, ctx);
        }
        if (method.equals("refreshProject") && params.get("project") == null) {
            // Without a project, the user's projects in the region (all the store holds there) are refreshed.
            for (Map<String, Object> project : projects(new HashMap<String, Object>())) {
                if (lower(project.get("zone")).equals(lower(params.get("zone")))) {
                    Map<String, Object> each = new LinkedHashMap<String, Object>(params);
                    each.put("project", project.get("pmcCode"));
                    rpc(method, each, ctx);
                }
            }
            return map();
        }
        if (method.equals("manageDockerRegistry")) {
            // The action (CREATE, TERMINATE) is the verb.
            call.verb = String.valueOf(params.get("action")).toLowerCase(Locale.US);
        } else if (method.equals("describeDockerImages")) {
            // The client always sends a tag ("latest" unless given); it selects no images.
            params.remove("tag");
        } else if (method.equals("createAnsibleGroup") || method.equals("setAnsibleGroupProperties")
                || method.equals("deleteAnsibleGroupProperties")) {
            groupProperties(method, params);
        } else if (call.kind.equals("file") && params.get("name") != null) {
            // Files of different types may share a name.
            params.put("fileId", params.get("type") + "/" + params.get("name"));
        } else if (method.equals("setChefMode")) {
            // The Chef server is the instance given (user mode); only epc mode runs a stack for it.
            params.put("chefServer", params.get("instanceId"));
            spec = "epc".equals(params.get("mode")) ? spec : "-";
        }
        if (method.equals("manageService") && Boolean.TRUE.equals(params.get("deactivate"))) {
            call.verb = "delete";
            if (params.get("serviceName") == null) {
                call.filters.add("?serviceId={serviceId}");
            }
        } else if (method.equals("manageService") && Boolean.TRUE.equals(params.get("initEntryPoint"))) {
            // The access token is issued once, whether the service was activated before or not.
            Map<String, Object> service = kind(scope(params.get("project"), params.get("zone")), "service")
                .get(String.valueOf(params.get("serviceName")));
            if (service == null || service.get("token") == null) {
                call.sets.add("token={_token}");
            }
            spec = "serviceEntryPointInfo={_entryPoint}";
        }
        call.fieldFilters = true;
        call.single = !spec.contains("[]");
        String scope = scope(params.get("project"), params.get(call.zoneParam) != null
            ? params.get(call.zoneParam) : params.get("zone"));
        if (method.equals("manageHadoop") && Boolean.FALSE.equals(params.get("add"))) {
            // Removal takes the first "count" resources of the requested type.
            call.verb = "delete";
            call.filters.add("?resourceType={resourceType}");
            List<String> ids = new ArrayList<String>();
            for (Map<String, Object> resource : kind(scope, "hadoop").values()) {
                if (ids.size() < ((Number) params.get("count")).intValue()
                        && String.valueOf(params.get("resourceType")).equals(resource.get("resourceType"))) {
                    ids.add(String.valueOf(resource.get("instanceId")));
                }
            }
            params.put("instanceIds", ids);
        } else if (method.equals("manageAmbariCluster")) {
            // The action is the verb; start and stop also set the state of the cluster's instances.
            call.verb = String.valueOf(params.get("action")).toLowerCase(Locale.US);
            if (UPDATE.contains(call.verb)) {
                call.sets.add("state=" + call.verb.replace("start", "running").replace("stop", "stopped"));
            }
        } else if (method.equals("describeAemClusterComponents")) {
            // The client always sends its default shape: it is no filter.
            params.remove("shape");
        } else if (method.equals("associateStaticIp") && Boolean.TRUE.equals(params.get("anyIpAddress"))) {
            // Takes a free allocated address; a new one is allocated only when there is none.
            for (Map<String, Object> ip : kind(scope, "staticip").values()) {
                if (ip.get("instanceId") == null && params.get("ipAddress") == null) {
                    params.put("ipAddress", ip.get("ipAddress"));
                }
            }
            call.verb = params.get("ipAddress") == null ? "allocate" : call.verb;
        } else if (method.equals("deleteProjectIpWhiteList")) {
            // Only the listed addresses are deleted and reported.
            Map<String, Object> project = kind(scope, "project").get(String.valueOf(params.get("project")));
            List<String> listed = strings(project == null ? null : project.get("ipList"));
            listed.retainAll(strings(params.get("ipAddresses")));
            params.put("ipAddresses", listed);
        } else if (method.equals("deleteTag")) {
            // Only the named tags go; the answer lists those deleted, empty when none matched.
            Map<String, Map<String, Object>> tags = kind(scope, "tag");
            Map<String, Object> stored = tags.get(String.valueOf(params.get("instanceId")));
            List<String> deleted = strings(stored == null ? null : stored.get("tag"));
            deleted.retainAll(strings(params.get("tag")));
            List<Object> result = new ArrayList<Object>();
            if (!deleted.isEmpty()) {
                List<String> kept = strings(stored.get("tag"));
                kept.removeAll(deleted);
                if (kept.isEmpty()) {
                    tags.remove(String.valueOf(stored.get("resourceId")));
                } else {
                    stored.put("tag", join(kept));
                }
                result.add(map("resourceId", stored.get("resourceId"), "resourceType", stored.get("resourceType"),
                    "tag", join(deleted)));
                audit(scope, "delete tag", String.valueOf(stored.get("resourceId")), ctx);
            }
            return map("tags", result);
        }
        Map<String, Object> prev = new LinkedHashMap<String, Object>();
        List<Map<String, Object>> entities = "project".equals(call.kind) && READ.contains(call.verb)
            ? projects(params) : apply(call, Collections.singletonList(scope), params, ctx, prev);
        if (method.equals("describeDocker") && "CLUSTER".equals(params.get("type"))) {
            // The cluster of the docker service found: its nodes and the containers run in it.
            if (entities.isEmpty()) {
                throw new Failure(404, "No docker cluster " + params.get("clusterName") + " in " + scope);
            }
            int containers = 0;
            for (Map<String, Object> container : kind(scope, "dockercontainer").values()) {
                containers += String.valueOf(params.get("clusterName")).equals(container.get("clusterName")) ? 1 : 0;
            }
            return map("clusterInfo", map("nodesCount", entities.size(), "containersCount", containers));
        }
        if (method.equals("describeChefMode") && Boolean.TRUE.equals(params.get("describeNodes"))) {
            // The Chef nodes: the instances of the project in the region.
            List<Object> nodes = new ArrayList<Object>();
            for (Map<String, Object> instance : kind(scope, "instance").values()) {
                nodes.add(map("nodeName", instance.get("instanceId"), "instanceId", instance.get("instanceId")));
            }
            Map<?, ?> answer = (Map<?, ?>) result(spec, entities, params, ctx, prev);
            return map("projectChefInfo", answer.get("projectChefInfo"), "apiNodeDescriptorList", nodes);
        }
        if (method.equals("describeAnsibleGroupProperties") && !strings(params.get("properties")).isEmpty()) {
            // Only the named properties of each group.
            for (Map<String, Object> group : entities) {
                List<Object> kept = new ArrayList<Object>();
                Object properties = group.get("properties");
                for (Object property : properties instanceof Collection ? (Collection<?>) properties
                        : Collections.emptyList()) {
                    if (strings(params.get("properties")).contains(String.valueOf(((Map<?, ?>) property).get("key")))) {
                        kept.add(property);
                    }
                }
                group.put("properties", kept);
            }
        }
        if (method.equals("describeQueues")) {
            for (Iterator<Map<String, Object>> it = entities.iterator(); it.hasNext(); ) {
                Map<String, Object> queue = it.next();
                queue.put("messagesCount", messages(scope, queue.get("queueName"), false));
                if (params.get("queueNamePrefix") != null
                        && !String.valueOf(queue.get("queueName")).startsWith((String) params.get("queueNamePrefix"))) {
                    it.remove();
                }
            }
        } else if (method.equals("viewPoolState")) {
            // The pool of a region: its instances counted per image (those without an image are no pool).
            Map<String, Map<String, Object>> pool = new TreeMap<String, Map<String, Object>>();
            for (Map<String, Object> state : entities) {
                Map<String, Object> counted = pool.get(String.valueOf(state.get("imageName")));
                if (state.get("imageName") != null) {
                    pool.put(String.valueOf(state.get("imageName")), map("imageName", state.get("imageName"), "quantity",
                        String.valueOf(counted == null ? 1 : Integer.parseInt((String) counted.get("quantity")) + 1)));
                }
            }
            entities = new ArrayList<Map<String, Object>>(pool.values());
        } else if (method.equals("purgeQueue")) {
            messages(scope, params.get("queueName"), true);
        } else if (method.equals("receiveMessages") && params.get("count") instanceof Number) {
            entities = entities.subList(0, Math.min(entities.size(), ((Number) params.get("count")).intValue()));
        }
        return result(spec, entities, params, ctx, prev);
    }

    /** moveToProject: the instance leaves its project for the requested one, in the same region. */
    private Object move(String spec, Map<String, Object> params, Map<String, Object> ctx) {
        Object id = params.get("instanceId");
        for (String scope : new ArrayList<String>(scopes.keySet())) {
            Map<String, Object> instance = kind(scope, "instance").remove(String.valueOf(id));
            if (instance != null) {
                Map<String, Object> prev = new LinkedHashMap<String, Object>(instance);
                instance.put("project", params.get("project"));
                String target = scope(params.get("project"), scope.split("/")[1]);
                kind(target, "instance").put(String.valueOf(id), instance);
                audit(target, "move instance", String.valueOf(id), ctx);
                return result(spec, Collections.singletonList(instance), params, ctx, prev);
            }
        }
        throw new Failure(404, "No instance " + id);
    }

    private Object result(String spec, List<Map<String, Object>> entities, Map<String, Object> params,
                          Map<String, Object> ctx, Map<String, Object> prev) {
        if ("~".equals(spec)) {
            return null;
        }
        Map<String, Object> first = entities.isEmpty() ? null : entities.get(0);
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (String field : spec.split(",")) {
            if (field.equals("*") && first != null) {
                result.putAll(first);
            } else if (field.contains("=")) {
                set(result, field, first == null ? params : first, params, ctx, prev, true);
            } else if (field.endsWith("[]")) {
                result.put(field.substring(0, field.length() - 2), entities);
            } else if (!field.equals("-") && first != null) {
                result.put(field, first);
            }
        }
        return result;
    }

    /**
     * Runs an old-path action: fills root with the response element's own attributes and returns
     * its children, each with its element name under the key "".
     */
    synchronized List<Map<String, Object>> action(String action, Map<String, Object> params,
                                                  Map<String, Object> ctx, Map<String, Object> root) {
        String[] line = actions.get(action);
        if (line == null) {
            throw new Failure(400, "Unknown action " + action);
        }
        Call call = call(line, 2, line[1], 4);
        if (!line[3].equals("-")) {
            String[] options = line[3].split("\\|");
            call.keyParam = options[options.length - 1];
            for (String option : options) {
                if (params.get(option) != null) {
                    call.keyParam = option;
                    break;
                }
            }
        }
        List<String> regions = new ArrayList<String>();
        for (String region : strings(params.get("zone"))) {
            regions.add(scope(params.get("project"), region));
        }
        if (regions.isEmpty()) {
            regions.add(scope(params.get("project"), null));
        }
        if (call.verb.equals("echo")) {
            root.putAll(params);
            for (String set : call.sets) {
                set(root, set, params, params, ctx, null, false);
            }
            return new ArrayList<Map<String, Object>>();
        }
        if (call.verb.equals("distinct")) {
            return distinct(call, line[3], regions.get(0), params, ctx);
        }
        if (call.kind.equals("property")) {
            return properties(call.verb, params, regions.get(0), ctx);
        }
        if (action.equals("terminate-instances")) {
            // A locked instance (lockInstanceTermination) refuses the whole call.
            for (String scope : matching(regions)) {
                for (String id : strings(params.get("instances"))) {
                    Map<String, Object> instance = kind(scope, "instance").get(id);
                    if (instance != null && "true".equals(String.valueOf(instance.get("terminationLocked")))) {
                        throw new Failure(403, "Instance " + id + " is locked for termination");
                    }
                }
            }
        }
        Map<String, Object> prev = new LinkedHashMap<String, Object>();
        List<Map<String, Object>> entities = apply(call, regions, params, ctx, prev);
        if (action.equals("describe-images") && params.get("project") != null) {
            // Images registered for a region (no project) are listed for every project in it.
            List<String> ids = strings(params.get("images"));
            for (String region : strings(params.get("zone"))) {
                for (Map<String, Object> image : kind(scope(null, region), "image").values()) {
                    if ((ids.isEmpty() || ids.contains(image.get("imageId"))) && matches(image, call, params, ctx, false)) {
                        entities.add(new LinkedHashMap<String, Object>(image));
                    }
                }
            }
        } else if (action.equals("describe-instances")) {
            entities.removeIf(instance -> !selected(instance, params));
        } else if (call.kind.equals("checkpoint") && (call.verb.equals("create") || call.verb.equals("go"))) {
            // One checkpoint of an instance is current: the one created or gone to last.
            Map<String, Object> current = entities.get(0);
            for (String scope : matching(regions)) {
                for (Map<String, Object> checkpoint : kind(scope, "checkpoint").values()) {
                    if (String.valueOf(checkpoint.get("instanceId")).equals(current.get("instanceId"))
                            && !checkpoint.get("checkpointId").equals(current.get("checkpointId"))) {
                        checkpoint.remove("state");
                    }
                }
            }
        }
        for (Map<String, Object> entity : entities) {
            entity.put("", xmlName(call.kind));
        }
        return entities;
    }

    /**
     * describe-instances: the filters that look past the instance, at the properties, schedules
     * and services of its project and region ("name::value,..." pairs, a "\," stays in the value).
     */
    private boolean selected(Map<String, Object> instance, Map<String, Object> params) {
        String scope = scope(instance.get("project"), instance.get("zone"));
        String id = String.valueOf(instance.get("instanceId"));
        Map<String, String> properties = new HashMap<String, String>();
        for (Map<String, Object> property : kind(scope, "property").values()) {
            if (id.equals(property.get("resourceId"))) {
                properties.put(String.valueOf(property.get("name")), String.valueOf(property.get("value")));
            }
        }
        if (!properties.keySet().containsAll(strings(params.get("filter-by-props-existence")))) {
            return false;
        }
        for (String filter : new String[] {"filter-by-props", "filter-by-props-regexp"}) {
            for (String pair : String.valueOf(params.get(filter)).split("(?<!\\\\),")) {
                String[] nameValue = pair.replace("\\,", ",").split("::", 2);
                String value = properties.get(nameValue[0]);
                if (nameValue.length == 2 && (value == null
                        || (filter.endsWith("regexp") ? !value.matches(nameValue[1]) : !value.equals(nameValue[1])))) {
                    return false;
                }
            }
        }
        Object schedule = params.get("filter-by-schedule");
        Map<String, Object> inSchedule = kind(scope, "schedule").get(String.valueOf(schedule));
        if (schedule != null && (inSchedule == null || !strings(inSchedule.get("instances")).contains(id))) {
            return false;
        }
        Object service = params.get("serviceName");
        boolean served = service == null;
        for (Map<String, Object> each : kind(scope, "service").values()) {
            served |= id.equals(each.get("instanceId")) && ("any".equals(service) || each.get("serviceName").equals(service));
        }
        return served;
    }

    private Call call(String[] line, int kindIndex, String verb, int firstSet) {
        Call call = new Call();
        call.verb = verb;
        String[] zone = line[kindIndex].split("@");
        String[] kind = zone[0].split("<");
        call.kind = kind[0];
        call.zoneParam = zone.length > 1 ? zone[1] : call.zoneParam;
        String[] spec = kinds.get(call.kind);
        call.keyParam = kind.length > 1 ? kind[1] : spec == null ? "-" : spec[1].replaceFirst(".*<", "");
        for (int i = firstSet; i < line.length; i++) {
            (line[i].startsWith("?") ? call.filters : call.sets).add(line[i]);
        }
        return call;
    }

    private static String verbOf(String method) {
        return method.replaceFirst("[A-Z].*", "");
    }

    private String xmlName(String kind) {
        String[] spec = kinds.get(kind);
        return spec.length > 3 ? spec[3] : kind;
    }

    private String keyField(String kind) {
        return kinds.get(kind)[1].split("<")[0];
    }

    /** The core verb rules; prev receives the first entity as it was before the call. */
    private List<Map<String, Object>> apply(Call call, List<String> scopeList, Map<String, Object> params,
                                            Map<String, Object> ctx, Map<String, Object> prev) {
        Object action = params.get("action");
        String verb = action instanceof String && (READ.contains(action) || REMOVE.contains(action))
            ? (String) action : call.verb;
        String key = keyField(call.kind);
        String[] kind = kinds.get(call.kind);
        List<String> ids = key.equals("-") ? new ArrayList<String>() : ids(call.keyParam, params);
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        String touched = scopeList.get(0);
        boolean write = !READ.contains(verb) && !REMOVE.contains(verb) && !UPDATE.contains(verb);
        boolean filtered = false;
        for (String filter : call.filters) {
            filtered |= !strings(eval(filter.split("=", 2)[1], params, params, ctx, null)).isEmpty();
        }
        if (!READ.contains(verb) && ids.isEmpty() && !key.equals("-") && !filtered
                && !(write && kind.length > 2 && !kind[2].equals("-"))) {
            throw new Failure(400, "Missing " + call.keyParam);
        }
        if (!write) {
            for (String scope : matching(scopeList)) {
                Map<String, Map<String, Object>> store = kind(scope, call.kind);
                for (String id : new ArrayList<String>(store.keySet())) {
                    Map<String, Object> entity = store.get(id);
                    if (!ids.isEmpty() && !ids.contains(id)
                            || !matches(entity, call, params, ctx, call.fieldFilters && READ.contains(verb))) {
                        continue;
                    }
                    Map<String, Object> before = new LinkedHashMap<String, Object>(entity);
                    if (prev.isEmpty()) {
                        prev.putAll(before);
                        touched = scope;
                    }
                    if (REMOVE.contains(verb)) {
                        store.remove(id);
                    } else if (UPDATE.contains(verb)) {
                        entity.putAll(values(params));
                    }
                    Map<String, Object> target = UPDATE.contains(verb) ? entity
                        : new LinkedHashMap<String, Object>(entity);
                    sets(target, call.sets, params, ctx, before);
                    result.add(new LinkedHashMap<String, Object>(target));
                }
            }
            if (result.isEmpty() && (!READ.contains(verb) || !verb.equals("describe") && !ids.isEmpty())) {
                throw new Failure(404, "No " + call.kind + " " + (ids.isEmpty() ? "" : ids) + " in " + scopeList);
            }
            if (result.isEmpty() && call.single) {
                Map<String, Object> built = values(params);
                sets(built, call.sets, params, ctx, built);
                result.add(built);
            }
        } else {
            Map<String, Map<String, Object>> store = kind(scopeList.get(0), call.kind);
            if (ids.isEmpty()) {
                int count = key.equals("-") || params.get("count") == null ? 1
                    : Math.max(1, Integer.parseInt(String.valueOf(params.get("count")).trim()));
                for (int i = 0; i < count; i++) {
                    ids.add(key.equals("-") ? "" : kind[2] + counter.incrementAndGet());
                }
            }
            for (String id : ids) {
                Map<String, Object> entity = store.get(id);
                boolean created = entity == null;
                if (created) {
                    entity = new LinkedHashMap<String, Object>();
                    store.put(id, entity);
                } else if (prev.isEmpty()) {
                    prev.putAll(entity);
                }
                Map<String, Object> before = new LinkedHashMap<String, Object>(entity);
                entity.putAll(values(params));
                if (!key.equals("-")) {
                    entity.put(key, id);
                }
                for (String set : call.sets) {
                    if (created || !set.startsWith("^")) {
                        set(entity, set.replaceFirst("^\\^", ""), entity, params, ctx, before, false);
                    }
                }
                result.add(new LinkedHashMap<String, Object>(entity));
            }
        }
        if (!READ.contains(verb)) {
            audit(touched, verb + " " + call.kind, ids.isEmpty() ? "" : join(ids), ctx);
        }
        return result;
    }

    private void sets(Map<String, Object> target, List<String> sets, Map<String, Object> params,
                      Map<String, Object> ctx, Map<String, Object> before) {
        for (String set : sets) {
            if (!set.startsWith("^")) {
                set(target, set, target, params, ctx, before, false);
            }
        }
    }

    private void audit(String scope, String event, String object, Map<String, Object> ctx) {
        Map<String, Object> entry = new LinkedHashMap<String, Object>();
        String id = "ev-" + counter.incrementAndGet();
        entry.put("eventId", id);
        entry.put("event", event);
        entry.put("object", object);
        entry.put("user", ctx.get("_id"));
        entry.put("date", now());
        kind(scope, "audit").put(id, entry);
    }

    /** The ids a request names: the key parameters ('|' between), their plural lists, or "names". */
    private static List<String> ids(String keyParam, Map<String, Object> params) {
        List<String> result = new ArrayList<String>();
        boolean named = false;
        for (String param : keyParam.split("\\|")) {
            Object value = params.get(param) != null ? params.get(param) : params.get(param + "s");
            named |= value != null;
            result.addAll(strings(value));
        }
        return named ? result : strings(params.get("names"));
    }

    /** Elements of a list, or of a comma-separated text; maps are skipped. */
    private static List<String> strings(Object value) {
        List<String> result = new ArrayList<String>();
        if (value instanceof Collection) {
            for (Object element : (Collection<?>) value) {
                if (!(element instanceof Map) && element != null) {
                    result.add(String.valueOf(element));
                }
            }
        } else if (value != null && !(value instanceof Map)) {
            for (String part : String.valueOf(value).split(",")) {
                if (!part.trim().isEmpty()) {
                    result.add(part.trim());
                }
            }
        }
        return result;
    }

    /** The "?" filters of the call and, when byFields, every request field the entity also has. */
    private boolean matches(Map<String, Object> entity, Call call, Map<String, Object> params,
                            Map<String, Object> ctx, boolean byFields) {
        for (String filter : call.filters) {
            String[] parts = filter.substring(1).split("=", 2);
            boolean exact = parts[1].startsWith("=");
            boolean part = parts[1].startsWith("~");
            List<String> wanted = strings(eval(parts[1].substring(exact || part ? 1 : 0), params, params, ctx, null));
            List<String> have = strings(entity.get(parts[0]));
            if (part && !wanted.isEmpty() && !join(have).contains(wanted.get(0))) {
                return false;
            }
            if (exact ? !wanted.equals(have) : !part && !wanted.isEmpty() && Collections.disjoint(wanted, have)) {
                return false;
            }
        }
        if (byFields) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                String name = param.getKey();
                Object value = param.getValue();
                if (NOT_FILTERS.contains(name) || name.startsWith(call.keyParam)
                        || !(value instanceof String || value instanceof Collection)) {
                    continue;
                }
                Object own = entity.containsKey(name) ? entity.get(name) : entity.get(name.replaceFirst("s$", ""));
                List<String> wanted = strings(value);
                List<String> have = strings(own);
                if (!wanted.isEmpty() && !have.isEmpty() && Collections.disjoint(wanted, have)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Request fields as entity fields: maps of plain values become [{key, value}] lists. */
    private static Map<String, Object> values(Map<String, Object> params) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (NOT_STORED.contains(entry.getKey())) {
                continue;
            }
            if (value instanceof Map && !hasNested((Map<?, ?>) value)) {
                List<Object> pairs = new ArrayList<Object>();
                for (Map.Entry<?, ?> pair : ((Map<?, ?>) value).entrySet()) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("key", pair.getKey());
                    item.put("value", pair.getValue());
                    pairs.add(item);
                }
                value = pairs;
            }
            result.put(entry.getKey(), value);
        }
        return result;
    }

    private static boolean hasNested(Map<?, ?> map) {
        for (Object value : map.values()) {
            if (value instanceof Map || value instanceof Collection) {
                return true;
            }
        }
        return false;
    }

    /** Applies one "field=template" (or "field+=", "field-=", "{p}field=") to target. */
    private void set(Map<String, Object> target, String set, Map<String, Object> source,
                     Map<String, Object> params, Map<String, Object> ctx, Map<String, Object> prev,
                     boolean keepNull) {
        String[] parts = set.split("=", 2);
        String operator = parts[0].replaceFirst(".*[^+-]", "");
        String field = String.valueOf(eval(parts[0].substring(0, parts[0].length() - operator.length()),
            source, params, ctx, prev));
        if (parts[1].isEmpty()) {
            target.remove(field);
            return;
        }
        Object value = eval(parts[1], source, params, ctx, prev);
        if (!operator.isEmpty()) {
            Set<String> list = new LinkedHashSet<String>(strings(prev == null ? null : prev.get(field)));
            if (operator.equals("-")) {
                list.removeAll(strings(value));
            } else if ("true".equals(String.valueOf(params.get("override")))) {
                list = new LinkedHashSet<String>(strings(value));
            } else {
                list.addAll(strings(value));
            }
            value = value instanceof Collection ? new ArrayList<String>(list) : join(list);
        }
        if (value != null || keepNull) {
            target.put(field, value);
        }
    }

    /** Evaluates a template: "@f", "{p}", "{p:mod}" or text with "{p}" parts. */
    private Object eval(String template, Map<String, Object> source, Map<String, Object> params,
                        Map<String, Object> ctx, Map<String, Object> prev) {
        if (template.startsWith("@")) {
            return prev == null ? null : prev.get(template.substring(1));
        }
        Matcher matcher = REF.matcher(template);
        if (matcher.matches()) {
            return modify(lookup(matcher.group(1), source, params, ctx), matcher.group(2));
        }
        StringBuffer text = new StringBuffer();
        while (matcher.find()) {
            Object value = lookup(matcher.group(1), source, params, ctx);
            if (value == null) {
                return null;
            }
            matcher.appendReplacement(text, Matcher.quoteReplacement(String.valueOf(value)));
        }
        matcher.appendTail(text);
        return text.toString();
    }

    private Object lookup(String name, Map<String, Object> source, Map<String, Object> params,
                          Map<String, Object> ctx) {
        if (name.equals("_n")) {
            return counter.incrementAndGet();
        }
        if (name.equals("_now")) {
            return now();
        }
        if (name.equals("_help")) {
            return apiNames();
        }
        if (name.equals("_entries")) {
            return balancerEntries(source.get("infoEntries"), params);
        }
        if (name.equals("_nodes")) {
            return nodes(source);
        }
        if (name.equals("_token")) {
            byte[] token = new byte[15];
            RANDOM.nextBytes(token);
            return Base64.getEncoder().encodeToString(token);
        }
        if (name.equals("_entryPoint")) {
            return map("serviceName", source.get("serviceName"), "components", Collections.singletonList(
                map("project", lower(params.get("project")), "region", lower(params.get("zone")),
                    "access", ctx.get("_url") + "#" + source.get("token"))));
        }
        if (name.equals("_ports") || name.equals("_sshPort")) {
            return ports(source, name.equals("_sshPort"));
        }
        if (name.equals("_inventory")) {
            return map("content", inventory(scope(params.get("project"), params.get("zone"))));
        }
        Object value = source.get(name);
        if (value == null) {
            value = params.get(name);
        }
        return value == null ? ctx.get(name) : value;
    }

    private static Object modify(Object value, String modifier) {
        if (value == null || modifier == null) {
            return value;
        }
        if (modifier.equals("not") || modifier.equals("lower") || modifier.equals("upper")) {
            return modifier.equals("not") ? String.valueOf(!Boolean.parseBoolean(String.valueOf(value)))
                : modifier.equals("lower") ? String.valueOf(value).toLowerCase(Locale.US) : String.valueOf(value).toUpperCase(Locale.US);
        }
        if (modifier.equals("fingerprint")) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(value).getBytes("UTF-8"));
                StringBuilder text = new StringBuilder();
                for (byte b : digest) {
                    text.append(text.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return text.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        if (modifier.equals("words")) {
            return String.join(" ", strings(value));
        }
        if (modifier.equals("jobParams")) {
            return jobParams(String.valueOf(value));
        }
        if (modifier.equals("json") || modifier.equals("errors")) {
            Object parsed;
            String error;
            try {
                parsed = GSON.fromJson(String.valueOf(value), Object.class);
                error = parsed instanceof Map ? null : "The template is not a JSON object";
            } catch (RuntimeException e) {
                parsed = null;
                error = String.valueOf(e.getMessage());
            }
            if (modifier.equals("json")) {
                return error == null ? parsed : map("description", String.valueOf(value));
            }
            return error == null ? new ArrayList<Object>()
                : Collections.singletonList(map("type", "SYNTAX", "message", error));
        }
        List<Object> result = new ArrayList<Object>();
        for (Object element : value instanceof Collection ? (Collection<?>) value : Collections.singleton(value)) {
            result.add(modifier.isEmpty() ? element : map(modifier, element));
        }
        return result;
    }

    /**
     * loadBalancerConfig: the stored {area, item, value} entries, changed in the area the request
     * selects (added or replaced; removed with "remove"; all of the area with "removeAll"). A
     * request without an area leaves them as they are.
     */
    private static List<Object> balancerEntries(Object stored, Map<String, Object> params) {
        List<Object> entries = new ArrayList<Object>(stored instanceof Collection ? (Collection<?>) stored
            : Collections.emptyList());
        Map<String, Object> items = new LinkedHashMap<String, Object>();
        String area = null;
        if (Boolean.TRUE.equals(params.get("balancing"))) {
            area = "balancing";
            for (String instance : strings(params.get("instanceIds"))) {
                items.put(instance, params.get("port") == null ? "80" : params.get("port"));
            }
            for (String field : new String[] {"balancerName", "permanent", "ipHash"}) {
                if (params.get(field) != null) {
                    items.put(field, params.get(field));
                }
            }
        } else if (Boolean.TRUE.equals(params.get("limit"))) {
            area = "limit";
            String selector = Boolean.TRUE.equals(params.get("connections")) ? "connections." : "requests.";
            for (String field : new String[] {"perIp", "total"}) {
                if (params.get(field) != null) {
                    items.put(selector + field, params.get(field));
                }
            }
        } else if (Boolean.TRUE.equals(params.get("ban")) || Boolean.TRUE.equals(params.get("cache"))) {
            area = Boolean.TRUE.equals(params.get("ban")) ? "ban" : "cache";
            Object target = params.get(area.equals("ban") ? "ip" : "extension");
            target = target == null ? params.get("url") : target;
            if (target != null) {
                Object value = params.get(area.equals("ban") ? "status" : "expiration");
                items.put(String.valueOf(target), value == null ? "" : value);
            }
        }
        boolean removeAll = Boolean.TRUE.equals(params.get("removeAll"));
        for (Iterator<Object> it = entries.iterator(); it.hasNext(); ) {
            Map<?, ?> entry = (Map<?, ?>) it.next();
            if (area != null && area.equals(entry.get("area")) && (removeAll || items.containsKey(entry.get("item")))) {
                it.remove();
            }
        }
        if (!removeAll && !Boolean.TRUE.equals(params.get("remove"))) {
            for (Map.Entry<String, Object> item : items.entrySet()) {
                entries.add(map("area", area, "item", item.getKey(), "value", String.valueOf(item.getValue())));
            }
        }
        return entries;
    }

    /** manageAmbariCluster: the instances the cluster's configuration asks for, in its state. */
    private static List<Object> nodes(Map<String, Object> cluster) {
        List<Object> result = new ArrayList<Object>();
        Object configuration = modify(cluster.get("configuration"), "json");
        Object groups = configuration instanceof Map ? ((Map<?, ?>) configuration).get("instances") : null;
        for (Object group : groups instanceof Collection ? (Collection<?>) groups : Collections.emptyList()) {
            Map<?, ?> each = (Map<?, ?>) group;
            int count = each.get("count") instanceof Number ? ((Number) each.get("count")).intValue() : 1;
            for (int i = 1; i <= count; i++) {
                result.add(map("instanceId", cluster.get("clusterName") + "-" + each.get("group") + "-" + i,
                    "zone", each.get("zone"), "project", cluster.get("project"), "shape", each.get("shape"),
                    "state", cluster.get("state"), "keyName", cluster.get("keyName")));
            }
        }
        return result;
    }

    /** runDockerContainer: the TCP and UDP mappings as "host:container/protocol", or the host port of SSH (22). */
    private static Object ports(Map<String, Object> container, boolean ssh) {
        List<String> mappings = new ArrayList<String>();
        int sshPort = 0;
        for (String protocol : new String[] {"tcp", "udp"}) {
            Object list = container.get(protocol + "Mapping");
            for (Object each : list instanceof Collection ? (Collection<?>) list : Collections.emptyList()) {
                Map<?, ?> mapping = (Map<?, ?>) each;
                mappings.add(mapping.get("hostPort") + ":" + mapping.get("containerPort") + "/" + protocol);
                if (protocol.equals("tcp") && "22".equals(String.valueOf(mapping.get("containerPort")))) {
                    sshPort = Integer.parseInt(String.valueOf(mapping.get("hostPort")));
                }
            }
        }
        return ssh ? Integer.valueOf(sshPort) : mappings.isEmpty() ? null : join(mappings);
    }

    /** The parameters a Jenkins job's config.xml defines: [{name, type, defaultValue, description}]. */
    private static List<Object> jobParams(String config) {
        List<Object> result = new ArrayList<Object>();
        Matcher definition = Pattern.compile("<((?:[\\w$]+\\.)*(\\w+ParameterDefinition))>(.*?)</\\1>", Pattern.DOTALL)
            .matcher(config);
        while (definition.find()) {
            Map<String, Object> param = map("type", definition.group(2));
            for (String field : new String[] {"name", "defaultValue", "description"}) {
                Matcher value = Pattern.compile("<" + field + ">(.*?)</" + field + ">", Pattern.DOTALL)
                    .matcher(definition.group(3));
                param.put(field, value.find() ? value.group(1).trim() : null);
            }
            result.add(param);
        }
        return result;
    }

    /** The Ansible dynamic inventory of a scope: {group: {"hosts": [host, ...]}}. */
    private Map<String, Object> inventory(String scope) {
        Map<String, List<Object>> groups = new TreeMap<String, List<Object>>();
        for (Map<String, Object> host : kind(scope, "ansiblehost").values()) {
            for (String group : strings(host.get("groups"))) {
                if (!groups.containsKey(group)) {
                    groups.put(group, new ArrayList<Object>());
                }
                groups.get(group).add(host.get("host"));
            }
        }
        Map<String, Object> content = new TreeMap<String, Object>();
        for (Map.Entry<String, List<Object>> group : groups.entrySet()) {
            content.put(group.getKey(), map("hosts", group.getValue()));
        }
        return content;
    }

    /**
     * The properties an Ansible group has after the request, put into its "properties": a new group
     * has none; set replaces them (adds to them with "append"); delete takes the named ones (or all)
     * away and lists them in "deletedProperties".
     */
    private void groupProperties(String method, Map<String, Object> params) {
        Object name = params.get(method.equals("createAnsibleGroup") ? "name" : "group");
        Map<String, Object> group = kind(scope(params.get("project"), params.get("zone")), "ansiblegroup")
            .get(String.valueOf(name));
        Object old = group == null ? null : group.get("properties");
        Map<String, Object> properties = new LinkedHashMap<String, Object>();
        for (Object property : old instanceof Collection ? (Collection<?>) old : Collections.emptyList()) {
            properties.put(String.valueOf(((Map<?, ?>) property).get("key")), property);
        }
        if (method.startsWith("set")) {
            if (!Boolean.TRUE.equals(params.get("append"))) {
                properties.clear();
            }
            for (Object property : (Collection<?>) params.get("properties")) {
                properties.put(String.valueOf(((Map<?, ?>) property).get("key")), property);
            }
        } else if (method.startsWith("delete")) {
            List<String> deleted = new ArrayList<String>(properties.keySet());
            if (!Boolean.TRUE.equals(params.get("all"))) {
                deleted.retainAll(strings(params.get("properties")));
            }
            properties.keySet().removeAll(deleted);
            params.put("deletedProperties", deleted);
        }
        params.put("properties", new ArrayList<Object>(properties.values()));
    }

    /** describeProjects: every project the store has seen, in each region, with what was set on it. */
    private List<Map<String, Object>> projects(Map<String, Object> params) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        List<String> wanted = strings(params.get("pmcCodes"));
        for (String scope : scopes.keySet()) {
            String[] parts = scope.split("/");
            if (parts[0].equals("-") || parts[1].equals("-")
                    || !wanted.isEmpty() && !wanted.toString().toLowerCase(Locale.US).contains(parts[0])) {
                continue;
            }
            Map<String, Object> project = new LinkedHashMap<String, Object>();
            project.put("pmcCode", parts[0].toUpperCase(Locale.US));
            project.put("name", parts[0].toUpperCase(Locale.US));
            project.put("zone", parts[1].toUpperCase(Locale.US));
            project.put("active", true);
            for (Map<String, Object> stored : kind(scope, "project").values()) {
                project.putAll(stored);
                project.put("name", parts[0].toUpperCase(Locale.US));
            }
            result.add(project);
        }
        return result;
    }

    /**
     * Instance and volume properties, one child per resource and name. set-properties sends
     * "name::value,..." (a "\," stays in the value); secure values are shown as "*****".
     */
    private List<Map<String, Object>> properties(String verb, Map<String, Object> params, String scope,
                                                 Map<String, Object> ctx) {
        Map<String, Map<String, Object>> store = kind(scope, "property");
        Map<String, String> resources = new LinkedHashMap<String, String>();
        for (String id : strings(params.get("instances"))) {
            resources.put(id, "instance");
        }
        for (String id : strings(params.get("volumes"))) {
            resources.put(id, "volume");
        }
        if (resources.isEmpty() && !verb.equals("describe")) {
            throw new Failure(400, "Missing instances or volumes");
        }
        List<String> names = "true".equals(params.get("all")) ? new ArrayList<String>()
            : strings(params.get("property-name-list"));
        List<Map<String, Object>> changed = new ArrayList<Map<String, Object>>();
        if (verb.equals("set")) {
            for (String pair : String.valueOf(params.get("property-list")).split("(?<!\\\\),")) {
                String[] nameValue = pair.split("::", 2);
                if (nameValue.length < 2) {
                    continue;
                }
                for (Map.Entry<String, String> resource : resources.entrySet()) {
                    String key = resource.getKey() + "/" + nameValue[0];
                    String value = nameValue[1].replace("\\,", ",");
                    if (store.containsKey(key) && "true".equals(params.get("append"))) {
                        value = store.get(key).get("value") + "," + value;
                    }
                    store.put(key, map("resourceId", resource.getKey(), "resourceType", resource.getValue(),
                        "name", nameValue[0], "value", value, "secure", "true".equals(params.get("property-secure"))));
                    changed.add(store.get(key));
                }
            }
        } else {
            for (Iterator<Map<String, Object>> it = store.values().iterator(); it.hasNext(); ) {
                Map<String, Object> property = it.next();
                if ((resources.isEmpty() || resources.containsKey(property.get("resourceId")))
                        && (names.isEmpty() || names.contains(property.get("name")))) {
                    changed.add(property);
                    if (verb.equals("delete")) {
                        it.remove();
                    }
                }
            }
            if (changed.isEmpty() && verb.equals("delete")) {
                throw new Failure(404, "No properties " + names + " of " + resources.keySet() + " in " + scope);
            }
        }
        if (!verb.equals("describe")) {
            audit(scope, verb + " property", join(resources.keySet()), ctx);
        }
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> property : changed) {
            Map<String, Object> child = new LinkedHashMap<String, Object>(property);
            child.put("", "property");
            if (Boolean.TRUE.equals(child.get("secure"))) {
                child.put("value", "*****");
            }
            result.add(child);
        }
        return result;
    }

    /** Old-path lists made of the distinct values of one field (shapes, vlans, regions, ...) that pass the filters. */
    private List<Map<String, Object>> distinct(Call call, String field, String scope, Map<String, Object> params,
                                               Map<String, Object> ctx) {
        String kind = call.kind;
        Set<String> values = new TreeSet<String>();
        for (String each : scopes.keySet()) {
            String[] parts = each.split("/");
            if (kind.equals("*")) {
                // Regions of the requested project only; projects only those named in "projects".
                if (!parts[0].equals("-") && !parts[1].equals("-") && matching(Collections.singletonList(scope)).contains(each)
                        && (!params.containsKey("projects") || strings(lower(params.get("projects"))).contains(parts[0]))) {
                    values.add((field.equals("zone") ? parts[1] : parts[0]).toUpperCase(Locale.US));
                }
            } else if (matching(Collections.singletonList(scope)).contains(each)) {
                for (Map<String, Object> entity : kind(each, kind).values()) {
                    if (matches(entity, call, params, ctx, false)) {
                        values.addAll(strings(entity.get(field)));
                    }
                }
            }
        }
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (String value : values) {
            result.add(map("", field.equals("zone") ? "region" : field, "name", value));
        }
        return result;
    }

    /** The stored scopes a request reaches: a missing project or region ("-") matches any. */
    private List<String> matching(List<String> scopeList) {
        List<String> result = new ArrayList<String>();
        for (String scope : new ArrayList<String>(scopes.keySet())) {
            for (String wanted : scopeList) {
                String[] have = scope.split("/");
                String[] want = wanted.split("/");
                if ((want[0].equals("-") || want[0].equals(have[0])) && (want[1].equals("-") || want[1].equals(have[1]))
                        && !result.contains(scope)) {
                    result.add(scope);
                }
            }
        }
        return result;
    }

    /** Counts the messages of a queue, or removes them when purge is set. */
    private int messages(String scope, Object queueName, boolean purge) {
        int count = 0;
        for (Iterator<Map<String, Object>> it = kind(scope, "message").values().iterator(); it.hasNext(); ) {
            if (String.valueOf(queueName).equals(String.valueOf(it.next().get("queueName")))) {
                count++;
                if (purge) {
                    it.remove();
                }
            }
        }
        return count;
    }

    private Map<String, Map<String, Object>> kind(String scope, String kind) {
        Map<String, Map<String, Map<String, Object>>> byKind = scopes.get(scope);
        if (byKind == null) {
            byKind = new TreeMap<String, Map<String, Map<String, Object>>>();
            scopes.put(scope, byKind);
        }
        Map<String, Map<String, Object>> byId = byKind.get(kind);
        if (byId == null) {
            byId = new LinkedHashMap<String, Map<String, Object>>();
            byKind.put(kind, byId);
        }
        return byId;
    }

    /** The messaging token issued for a project and region by manageService --init-entry-point. */
    synchronized String messagingToken(Object project, Object region) {
        Map<String, Object> service = kind(scope(project, region), "service").get("messaging");
        return service == null ? null : (String) service.get("token");
    }

    /** Stores an entity directly (tests use it for things no command creates). */
    synchronized void put(String project, String region, String kind, Map<String, Object> entity) {
        String key = keyField(kind);
        Object id = entity.get(key);
        if (id == null && !key.equals("-")) {
            id = kinds.get(kind).length > 2 ? kinds.get(kind)[2] + counter.incrementAndGet() : "";
        }
        Map<String, Object> copy = new LinkedHashMap<String, Object>(entity);
        if (!key.equals("-")) {
            copy.put(key, String.valueOf(id));
        }
        kind(scope(project, region), kind).put(key.equals("-") ? "" : String.valueOf(id), copy);
    }

    static String join(Collection<String> values) {
        StringBuilder text = new StringBuilder();
        for (String value : values) {
            text.append(text.length() > 0 ? "," : "").append(value);
        }
        return text.toString();
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            result.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return result;
    }
}

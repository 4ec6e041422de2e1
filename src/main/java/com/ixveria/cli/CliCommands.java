/*
 * Holds the CLI's command names as string constants in two forms: values starting with "or2-" that
 * contain hyphens, and compact values starting with "or2" that have none. The interface has no
 * methods. Its fields are implicitly public static final, so callers can read them as
 * CliCommands.X, and classes that implement the interface can use them unqualified. Each field is
 * set from a string literal, which makes it a compile-time constant that javac copies into every
 * class that reads it. A changed value therefore reaches those classes only after they are
 * recompiled.
 */
package com.ixveria.cli;

/**
 * Only the string values can matter to any comparison; the Java names exist just for source code.
 * Two fields with the same value could not be told apart at runtime, so a new value should be
 * checked against both groups before it is added. Within a group, the order of the fields and the
 * blank lines between them have no effect in Java.
 */
public interface CliCommands {

    /**
     * Every field from here down to MANAGE_SPLUNK_PROXY has a value that starts with "or2-" and
     * joins lowercase words with hyphens. Because of the hyphen, none of these values can equal a
     * value in the compact group further down, which starts with "or2" followed directly by
     * letters.
     */
    public static final String AUDIT_FULL = "or2-audit";
    public static final String ADD_EO_ACCOUNT = "or2-add-eo-account";
    public static final String DESCRIBE_EO_ACCOUNT = "or2-describe-eo-account";
    public static final String UPDATE_EO_ACCOUNT = "or2-update-eo-account";
    public static final String DELETE_EO_ACCOUNT = "or2-delete-eo-account";
    public static final String REFRESH_PROJECTS_FULL = "or2-refresh-projects";
    public static final String CHANGE_OWNER_FULL = "or2-change-owner";
    /**
     * The missing space before the equals sign is only formatting; the value is an ordinary
     * literal like the others.
     */
    public static final String DESCRIBE_PERMISSION_GROUP_FULL ="or2-describe-permission-group";
    /**
     * The field name says OPERATIONS but the string is the singular "or2-describe-operation". Any
     * lookup sees only the string, so search for the literal, not the field name, when tracing how
     * this command is matched.
     */
    public static final String DESCRIBE_OPERATIONS_FULL = "or2-describe-operation";
    public static final String SET_PROJECT_CONTACTS = "or2-set-project-contacts";
    public static final String SET_PROJECT_INSTANCE_QUOTA = "or2-set-project-instance-quota";
    public static final String SET_PROJECT_VOLUME_QUOTA = "or2-set-project-volume-quota";
    public static final String SET_PROJECT_IP_WHITE_LIST = "or2-set-project-ip-white-list";
    public static final String DELETE_PROJECT_IP_WHITE_LIST = "or2-delete-project-ip-white-list";
    /**
     * The words in the value come in a different order than in the field name, and
     * "autoconfiguration" is one word. Searching the source for "auto-configuration" or
     * "project-disable" will therefore not find this value.
     */
    public static final String PROJECT_DISABLE_AUTO_CONFIGURATION = "or2-disable-project-autoconfiguration";
    /**
     * The value "or2-zone-configuration" does not contain the word "set" from the field name, so
     * the name is the only place that word appears.
     */
    public static final String SET_ZONE_CONFIGURATION = "or2-zone-configuration";
    public static final String DESCRIBE_USER = "or2-describe-user";
    /**
     * This value differs from SET_PROJECT_INSTANCE_QUOTA and SET_PROJECT_VOLUME_QUOTA only in its
     * fourth word. Any match must compare the whole string, not a prefix such as
     * "or2-set-project-".
     */
    public static final String SET_PROJECT_CHECKPOINT_QUOTA = "or2-set-project-checkpoint-quota";
    public static final String DELETE_AWS_IMAGE = "or2-delete-aws-image";
    public static final String CONFIGURE_HPOO_ZONE = "or2-configure-hpoo-zone";
    public static final String CONFIGURE_HPOO_FLOW = "or2-configure-hpoo-flow";
    public static final String DESCRIBE_PERMISSION_GROUP_MAPPING = "or2-describe-permission-group-mapping";
    public static final String MIGRATE_CSA_INSTANCE="or2-migrate-csa-instance";
    public static final String MANAGE_SERVICE = "or2-manage-service";
    public static final String UPLOAD_FILE = "or2-upload-file";
    public static final String DESCRIBE_FILES = "or2-describe-files";
    public static final String DELETE_FILE = "or2-delete-file";
    public static final String VALIDATE = "or2-validate";


    /**
     * The _FULL suffix appears on only some fields of the hyphenated group. For example,
     * AUDIT_FULL has it, while ADD_EO_ACCOUNT and HELP do not. The suffix cannot tell the two
     * groups apart; only the hyphen in the value can.
     */
    public static final String REPORT_FULL = "or2-report";
    public static final String DESCRIBE_IMAGES_FULL = "or2-describe-images";
    public static final String DESCRIBE_INSTANCES_FULL = "or2-describe-instances";
    public static final String REBOOT_INSTANCES_FULL = "or2-reboot-instances";
    public static final String RUN_INSTANCES_FULL = "or2-run-instances";
    public static final String START_INSTANCES_FULL = "or2-start-instances";
    public static final String STOP_INSTANCES_FULL = "or2-stop-instances";
    public static final String SUSPEND_INSTANCES_FULL = "or2-suspend-instances";
    public static final String TERMINATE_INSTANCES_FULL = "or2-terminate-instances";
    /**
     * "or2-attach-volume" is contained in "or2-reattach-volume" and is close to
     * "or2-create-attach-volume". A check with contains or endsWith would match more than one of
     * them, but equals tells all three apart.
     */
    public static final String ATTACH_VOLUME_FULL = "or2-attach-volume";
    public static final String CREATE_ATTACH_VOLUME_FULL = "or2-create-attach-volume";
    public static final String RESIZE_VOLUME_FULL = "or2-resize-volume";
    public static final String DESCRIBE_VOLUMES_FULL = "or2-describe-volumes";
    public static final String DESCRIBE_REGIONS_FULL = "or2-describe-regions";
    public static final String DESCRIBE_SHAPES_FULL = "or2-describe-shapes";
    public static final String DESCRIBE_SUBNETS_FULL = "or2-describe-subnets";
    public static final String DESCRIBE_VLANS_FULL = "or2-describe-vlans";
    public static final String DESCRIBE_INSTANCE_PROPERTIES_FULL = "or2-describe-instance-properties";
    public static final String SET_INSTANCE_PROPERTIES_FULL = "or2-set-instance-properties";
    public static final String SET_SHAPES_FULL = "or2-set-shapes";
    public static final String DELETE_INSTANCE_PROPERTIES_FULL = "or2-delete-instance-properties";
    public static final String GET_INFO_FULL = "or2-get-info";
    public static final String GET_ACCESS_FULL = "or2-get-access";
    public static final String CHECK_VERSION_FULL = "or2-check-version";
    public static final String UPDATE_CLI_FULL = "or2-update-cli";
    public static final String DELETE_VOLUME_FULL = "or2-delete-volume";
    public static final String DETACH_VOLUME_FULL = "or2-detach-volume";
    public static final String REATTACH_VOLUME_FULL = "or2-reattach-volume";
    public static final String SUPPORT_FULL = "or2-support";
    public static final String CREATE_IMAGE = "or2-create-image";
    public static final String DELETE_IMAGE = "or2-delete-image";
    public static final String CREATE_CHECKPOINT_FULL = "or2-create-checkpoint";
    public static final String DESCRIBE_CHECKPOINTS_FULL = "or2-describe-checkpoints";
    /**
     * "or2-revert-to-checkpoint" and "or2-go-to-checkpoint" share the "-to-checkpoint" ending.
     * Only the full string separates them.
     */
    public static final String REVERT_TO_CHECKPOINT_FULL = "or2-revert-to-checkpoint";
    public static final String GO_TO_CHECKPOINT_FULL = "or2-go-to-checkpoint";
    public static final String DELETE_CHECKPOINT_FULL = "or2-delete-checkpoint";
    public static final String CREATE_KEYPAIR = "or2-create-keypair";
    public static final String IMPORT_KEYPAIR = "or2-import-keypair";
    public static final String DESCRIBE_KEYPAIRS = "or2-describe-keypairs";
    public static final String DELETE_KEYPAIR = "or2-delete-keypair";
    public static final String DESCRIBE_PROJECTS = "or2-describe-projects";
    public static final String SET_TAG_FULL = "or2-set-tag";
    public static final String DELETE_TAG_FULL = "or2-delete-tag";
    public static final String DESCRIBE_TAG_FULL = "or2-describe-tag";
    public static final String MOVE_INSTANCE_TO_VLAN_FULL = "or2-move-instance-to-vlan";
    public static final String PRICE = "or2-price";
    public static final String START_MONITORING="or2-start-monitoring";
    public static final String STOP_MONITORING="or2-stop-monitoring";
    /**
     * The field name mentions monitored instances, but the value is "or2-describe-monitoring".
     * DESCRIBE_LOGGED_INSTANCES follows the same pattern with "or2-describe-logging".
     */
    public static final String DESCRIBE_MONITORED_INSTANCES="or2-describe-monitoring";
    public static final String START_LOGGING="or2-start-logging";
    public static final String STOP_LOGGING="or2-stop-logging";
    public static final String DESCRIBE_LOGGED_INSTANCES="or2-describe-logging";
    public static final String CREATE_SCHEDULE = "or2-create-schedule";
    public static final String DELETE_SCHEDULE = "or2-delete-schedule";
    public static final String DESCRIBE_SCHEDULES = "or2-describe-schedules";
    public static final String SCHEDULE_ADD_INSTANCES = "or2-schedule-add-instances";
    public static final String SCHEDULE_REMOVE_INSTANCES = "or2-schedule-remove-instances";
    public static final String ADD_AWS_IMAGE = "or2-add-aws-image";
    public static final String VIEW_POOL_STATE = "or2-view-pool-state";
    public static final String DESCRIBE_AWS_STACK_RESOURCES = "or2-describe-aws-stack-resources";
    public static final String DESCRIBE_AWS_STACK_EVENTS = "or2-describe-aws-stack-events";
    /**
     * The stack commands use the words "maestro" and "aws" in the same position, for example
     * "or2-run-maestro-stack" and "or2-run-aws-stack". A single changed word therefore gives a
     * different command string.
     */
    public static final String RUN_MAESTRO_STACK_FULL = "or2-run-maestro-stack";
    public static final String RUN_AWS_STACK_FULL = "or2-run-aws-stack";
    public static final String DESCRIBE_AWS_STACKS_FULL = "or2-describe-aws-stacks";
    /**
     * "or2-describe-maestro-stacks" is plural, while "or2-describe-maestro-stack-resources" uses
     * the singular "stack". The two values differ before the last hyphen, not only at the end.
     */
    public static final String DESCRIBE_MAESTRO_STACKS_FULL = "or2-describe-maestro-stacks";
    public static final String DESCRIBE_MAESTRO_STACK_RESOURCES_FULL = "or2-describe-maestro-stack-resources";
    public static final String DELETE_AWS_STACK_FULL = "or2-delete-aws-stack";
    public static final String DELETE_MAESTRO_STACK_FULL = "or2-delete-maestro-stack";
    public static final String CONSOLE_FULL = "or2-console";
    public static final String DESCRIBE_CLOUDIFY = "or2-describe-cloudify";
    public static final String CHEF_MODE = "or2-chef-mode";
    public static final String DESCRIBE_CHEF = "or2-describe-chef";
    public static final String LOAD_BALANCER_CONFIG = "or2-load-balancer-config";
    public static final String DESCRIBE_LOAD_BALANCING ="or2-describe-load-balancing";
    public static final String DESCRIBE_SERVICES = "or2-describe-services";
    public static final String DOCKER_CONTAINER = "or2-docker-container";
    public static final String DESCRIBE_DOCKER = "or2-describe-docker";
    /**
     * The field is named MANAGE_DOCKER_IMAGE, but the value "or2-docker-image" has no "manage"
     * word. MANAGE_DOCKER_REGISTRY, MANAGE_DOCKER_REGISTRY_IMAGE and MANAGE_DOCKER_VOLUMES drop it
     * the same way.
     */
    public static final String MANAGE_DOCKER_IMAGE = "or2-docker-image";
    public static final String MOVE_TO_PROJECT = "or2-move-to-project";
    public static final String DESCRIBE_HADOOP = "or2-describe-hadoop";
    public static final String MANAGE_HADOOP = "or2-manage-hadoop";
    public static final String CHANGE_SHAPE = "or2-change-shape";
    public static final String VALIDATE_MAESTRO_STACK_TEMPLATE = "or2-validate-maestro-stack-template";
    public static final String CONVERT_MAESTRO_STACK_TEMPLATE = "or2-convert-maestro-stack-template";
    /**
     * The value "or2-aws-management-console" ends at "console", while the field name goes on to
     * ACCESS. AZURE_MANAGEMENT_CONSOLE_ACCESS_FULL has the same shape with "azure".
     */
    public static final String AWS_MANAGEMENT_CONSOLE_ACCESS_FULL = "or2-aws-management-console";
    /**
     * "or2-aws-iam" is much shorter than the field name, which also mentions managing users. The
     * string is what any comparison uses.
     */
    public static final String AWS_MANAGE_IAM_USERS_FULL = "or2-aws-iam";
    public static final String AMBARI_CLUSTER = "or2-ambari-cluster";
    public static final String DESCRIBE_STATIC_IPS_FULL = "or2-describe-static-ips";
    public static final String ALLOCATE_STATIC_IP_FULL = "or2-allocate-static-ip";
    public static final String ASSOCIATE_STATIC_IP_FULL = "or2-associate-static-ip";
    public static final String DISASSOCIATE_STATIC_IP_FULL = "or2-disassociate-static-ip";
    public static final String RELEASE_STATIC_IP_FULL = "or2-release-static-ip";

    public static final String REGISTER_HARDWARE_SERVER_FULL ="or2-register-hardware-server";

    public static final String MANAGE_DOCKER_REGISTRY = "or2-docker-registry";
    public static final String MANAGE_DOCKER_REGISTRY_IMAGE = "or2-docker-registry-image";

    public static final String MODIFY_HARDWARE_SERVER_FULL = "or2-modify-hardware-server";
    public static final String HARDWARE_REPORT = "or2-hardware-report";

    public static final String AZURE_MANAGEMENT_CONSOLE_ACCESS_FULL ="or2-azure-management-console";
    public static final String ANSIBLE_DYNAMIC_INVENTORY_FULL ="or2-ansible-dynamic-inventory";
    public static final String ANSIBLE_INIT_FULL = "or2-ansible-init";

    public static final String ANSIBLE_GROUPS_FULL = "or2-ansible-groups";
    public static final String ANSIBLE_HOSTS_FULL = "or2-ansible-hosts";
    public static final String ANSIBLE_GROUP_PROPERTIES_FULL = "or2-ansible-group-properties";
    /**
     * The four Jenkins fields put JENKINS first in the name, but the values put the verb first,
     * for example "or2-describe-jenkins-jobs" and "or2-trigger-jenkins-job". Only the describe
     * value is plural.
     */
    public static final String JENKINS_DESCRIBE_JOBS="or2-describe-jenkins-jobs";
    public static final String JENKINS_TRIGGER_JOB="or2-trigger-jenkins-job";
    public static final String JENKINS_REMOVE_JOB="or2-remove-jenkins-job";
    public static final String JENKINS_CREATE_JOB="or2-create-jenkins-job";
    public static final String MANAGE_AEM = "or2-manage-aem";
    public static final String MANAGE_RDB = "or2-manage-rdb";
    public static final String MANAGE_QUEUES = "or2-manage-queues";
    public static final String MANAGE_MESSAGES = "or2-manage-messages";
    public static final String AWS_DECRYPT_PASSWORD = "or2-aws-decrypt-password";
    /**
     * "or2-help" and the compact "or2help" differ only by the hyphen. Because String.equals
     * compares every character, neither value equals the other.
     */
    public static final String HELP = "or2-help";
    public static final String LOCK_INSTANCE_TERMINATION_FULL = "or2-lock-instance-termination";
    public static final String SECURITY_CHECK = "or2-security-check";
    public static final String DESCRIBE_NESSUS_TEMPLATES = "or2-describe-nessus-templates";
    /**
     * The field name MANAGE_DOCKER_VOLUMES is plural, but the value "or2-docker-volume" is
     * singular.
     */
    public static final String MANAGE_DOCKER_VOLUMES = "or2-docker-volume";
    public static final String MANAGE_KUBERNETES_NODES = "or2-kubernetes-nodes";
    public static final String MANAGE_SPLUNK_PROXY="or2-splunk-proxy";

    /**
     * In this compact group, each field name is exactly its value in upper case, and each value
     * has only lowercase letters and digits. Because String.equals is case-sensitive, input such
     * as "OR2AUDIT" would equal none of these values unless the caller changes its case first.
     */
    public static final String OR2AUDIT = "or2audit";
    public static final String OR2ADDACC = "or2addacc";
    public static final String OR2DACC = "or2dacc";
    public static final String OR2UPACC = "or2upacc";
    public static final String OR2DELACC = "or2delacc";
    /**
     * This compact value sits early in its group, while the hyphenated "or2-help" sits near the
     * end of the other group. Position has no effect, so each value stands on its own.
     */
    public static final String OR2HELP = "or2help";
    public static final String OR2REFP = "or2refp";
    public static final String OR2CHOW = "or2chow";
    public static final String OR2DPGR = "or2dpgr";
    public static final String OR2DOP= "or2dop";
    public static final String OR2SETPC = "or2setpc";
    public static final String OR2SETPIQ = "or2setpiq";
    public static final String OR2SETPVQ = "or2setpvq";
    public static final String OR2SETPIPWL = "or2setpipwl";
    public static final String OR2DPIPWL = "or2dpipwl";
    public static final String OR2DISPAUT = "or2dispaut";
    public static final String OR2ZCONF = "or2zconf";
    public static final String OR2DU = "or2du";
    public static final String OR2SETPCHQ = "or2setpchq";
    public static final String OR2DELAI = "or2delai";
    public static final String OR2CONFHPOOZ = "or2confhpooz";
    public static final String OR2CONFHPOOF = "or2confhpoof";
    public static final String OR2DESPGM = "or2despgm";
    public static final String OR2MIGCSAINS = "or2migcsains";
    public static final String OR2REPORT = "or2report";
    /**
     * "or2dim" and "or2din" differ only in their last letter, so a single mistyped character gives
     * the other valid value.
     */
    public static final String OR2DIM = "or2dim";
    public static final String OR2DELIM = "or2delim";
    public static final String OR2DIN = "or2din";
    public static final String OR2REBOOT = "or2reboot";
    public static final String OR2RUN = "or2run";
    public static final String OR2START = "or2start";
    public static final String OR2STOP = "or2stop";
    public static final String OR2SUS = "or2sus";
    public static final String OR2KILL = "or2kill";
    public static final String OR2ATTVOL = "or2attvol";
    public static final String OR2ADDATTVOL = "or2addattvol";
    public static final String OR2RESVOL = "or2resvol";
    public static final String OR2DVOL = "or2dvol";
    public static final String OR2DREG = "or2dreg";
    public static final String OR2DSHAPE = "or2dshape";
    public static final String OR2DSN = "or2dsn";
    public static final String OR2DVLANS = "or2dvlans";
    public static final String OR2GETP = "or2getp";
    public static final String OR2SETP = "or2setp";
    public static final String OR2SETSH = "or2setsh";
    public static final String OR2DELP = "or2delp";
    public static final String OR2INFO = "or2info";
    public static final String OR2ACCESS = "or2access";
    public static final String OR2CHECK = "or2check";
    public static final String OR2UPDATE = "or2update";
    public static final String OR2DELVOL = "or2delvol";
    public static final String OR2DETVOL = "or2detvol";
    public static final String OR2RVOL = "or2rvol";
    public static final String OR2SUP = "or2sup";
    public static final String OR2CIM = "or2cim";
    /**
     * "or2ccp", "or2dcp", "or2rcp" and "or2gcp" differ only in their fourth character, while
     * "or2delcp" shares their ending. A check on the ending alone cannot tell them apart.
     */
    public static final String OR2CCP = "or2ccp";
    public static final String OR2DCP = "or2dcp";
    public static final String OR2RCP = "or2rcp";
    public static final String OR2GCP = "or2gcp";
    public static final String OR2DELCP = "or2delcp";
    public static final String OR2ADDKEY = "or2addkey";
    public static final String OR2IKEY = "or2ikey";
    public static final String OR2DKEY = "or2dkey";
    public static final String OR2DELKEY = "or2delkey";
    public static final String OR2DPRO = "or2dpro";
    public static final String OR2SETTAG = "or2settag";
    public static final String OR2DELTAG = "or2deltag";
    public static final String OR2DTAG = "or2dtag";
    public static final String OR2PRICE = "or2price";
    /**
     * "or2rmstack", "or2delmstack" and "or2dmstack" all end in "mstack". "or2dmsr" shares the
     * "or2dms" start with "or2dmstack", so only a whole-string comparison separates them.
     */
    public static final String OR2RMSTACK = "or2rmstack";
    public static final String OR2DELMSTACK = "or2delmstack";
    public static final String OR2RAWSS = "or2rawss";
    public static final String OR2DAWSS = "or2dawss";
    public static final String OR2DELAWSS = "or2delawss";
    public static final String OR2CONSOLE = "or2console";
    public static final String OR2MIVLAN = "or2mivlan";
    public static final String OR2MON = "or2mon";
    public static final String OR2STOPMON = "or2stopmon";
    public static final String OR2DMON = "or2dmon";
    public static final String OR2LOG = "or2log";
    public static final String OR2STOPLOG = "or2stoplog";
    public static final String OR2DLOG = "or2dlog";
    public static final String OR2ADDSCH = "or2addsch";
    public static final String OR2DELSCH="or2delsch";
    public static final String OR2DSCH = "or2dsch";
    public static final String OR2AAI = "or2aai";
    public static final String OR2VPS = "or2vps";
    /**
     * "or2dawss" is a prefix of both "or2dawssr" and "or2dawsse". A check with startsWith on
     * "or2dawss" would match all three values.
     */
    public static final String OR2DAWSSR = "or2dawssr";
    public static final String OR2DAWSSE = "or2dawsse";
    public static final String OR2DMSTACK = "or2dmstack";
    public static final String OR2DMSR = "or2dmsr";
    public static final String OR2SCHADDI = "or2schaddi";
    public static final String OR2SCHREMI = "or2schremi";
    public static final String OR2MS = "or2ms";
    public static final String OR2UF = "or2uf";
    public static final String OR2DF = "or2df";
    public static final String OR2DELF = "or2delf";
    public static final String OR2VAL = "or2val";
    public static final String OR2DCF = "or2dcf";
    public static final String OR2CM = "or2cm";
    public static final String OR2DCHEF = "or2dchef";
    public static final String OR2LBCONF = "or2lbconf";
    public static final String OR2DLB = "or2dlb";
    public static final String OR2DSER = "or2dser";
    /**
     * "or2dc" is a prefix of "or2dcp", "or2dcf" and "or2dchef", and "or2di" is a prefix of
     * "or2dim" and "or2din". Short values like these only stay distinct when compared with equals.
     */
    public static final String OR2DC = "or2dc";
    public static final String OR2DD = "or2dd";
    public static final String OR2DI = "or2di";
    public static final String OR2MTP = "or2mtp";
    public static final String OR2DH = "or2dh";
    public static final String OR2MH = "or2mh";
    public static final String OR2CHSHAPE = "or2chshape";
    public static final String OR2VMST = "or2vmst";
    public static final String OR2CMST = "or2cmst";
    public static final String OR2AWSMC = "or2awsmc";
    public static final String OR2IAM = "or2iam";
    public static final String OR2AC = "or2ac";
    public static final String OR2DSIP = "or2dsip";
    public static final String OR2ALSIP = "or2alsip";
    public static final String OR2RELSIP = "or2relsip";
    public static final String OR2ASSIP = "or2assip";
    public static final String OR2DISSIP = "or2dissip";
    public static final String OR2REGHS = "or2reghs";
    /**
     * "or2dr" is a prefix of "or2dreg" and "or2dri". The same prefix caution applies as for
     * "or2dc".
     */
    public static final String OR2DR = "or2dr";
    public static final String OR2DRI = "or2dri";
    public static final String OR2HR = "or2hr";
    public static final String OR2MODHS = "or2modhs";
    public static final String OR2AZMC = "or2azmc";
    public static final String OR2ADI = "or2adi";
    public static final String OR2AI = "or2ai";
    public static final String OR2AG = "or2ag";
    public static final String OR2AH = "or2ah";
    public static final String OR2AGP = "or2agp";
    public static final String OR2DJJ = "or2djj";
    public static final String OR2TJJ = "or2tjj";
    public static final String OR2RJJ = "or2rjj";
    public static final String OR2CJJ = "or2cjj";
    public static final String OR2AEM = "or2aem";
    public static final String OR2RDB = "or2rdb";
    public static final String OR2MQ = "or2mq";
    public static final String OR2MM = "or2mm";
    public static final String OR2ADP = "or2adp";
    public static final String OR2LOCK = "or2lock";
    public static final String OR2SC = "or2sc";
    public static final String OR2DNT = "or2dnt";
    /**
     * "or2dv" is a prefix of "or2dvol" and "or2dvlans", and "or2dvlans" itself starts with the
     * letters of "or2dv" plus "l". Matching on a prefix would make these values collide.
     */
    public static final String OR2DV = "or2dv";
    public static final String OR2KN = "or2kn";
    /**
     * This is the last compact value. A new command added to either group needs a value that is
     * not already in use, including values that differ only by a hyphen or by case.
     */
    public static final String OR2SP = "or2sp";




}

/*
 * Holds the parameter key names used by the CLI as string constants in an interface, each
 * implicitly public, static and final. Most keys are lower-case hyphenated words, but several use
 * camelCase and two lack the PARAM_ prefix, so a constant's name does not predict its text.
 */
package com.ixveria.commons.cli;

public interface CliParameters {

  public static final String PARAM_ACTION = "action";

  public static final String PARAM_FORMAT = "format";

  public static final String PARAM_PROJECT_ID = "project-id";

  public static final String PARAM_INACTIVE = "inactive";

  /**
   * Takes its text from CliConstants.DESCRIPTION, so both read "description" and changing that
   * constant changes this key. Because it is a constant expression, it is still inlined at compile
   * time.
   */
  public static final String PARAM_DESCRIPTION = CliConstants.DESCRIPTION;

  public static final String PARAM_FORCE = "force";

  public static final String PARAM_IGNORE_STATE = "ignore-state";

  public static final String PARAM_REGION = "region";

  public static final String PARAM_ZONE = "zone";

  public static final String PARAM_DEVICE = "device";

  /**
   * PARAM_NAME and PARAM_NAMES, like PARAM_PROJECT and PARAM_PROJECTS, are distinct keys that
   * differ only by the plural s.
   */
  public static final String PARAM_NAME = "name";

  public static final String PARAM_NAMES = "names";

  public static final String PARAM_COUNT = "count";

  public static final String PARAM_SIZE = "size";

  /**
   * This is a separate key from PARAM_SIZE: "size" and "sizeGb" differ both in text and in case
   * style, the second being camelCase.
   */
  public static final String PARAM_SIZE_GB = "sizeGb";

  public static final String PARAM_PWD = "pwd";

  public static final String PARAM_PMC_ID = "pmc-id";

  public static final String PARAM_SHAPE = "shape";

  public static final String PARAM_IMAGES = "images";

  public static final String PARAM_IMAGE_ID = "image-id";

  public static final String PARAM_EXPIRATION = "expiration";

  public static final String PARAM_SNAPSHOT_ID = "snapshot-id";

  public static final String PARAM_VOLUME_ID = "volume-id";

  public static final String PARAM_VOLUMES = "volumes";

  public static final String PARAM_INSTANCE_ID = "instance-id";

  public static final String PARAM_INSTANCES = "instances";

  /**
   * This key is camelCase, like sizeGb, checkpointId, accountId, auditView and the Nessus keys,
   * and its exact case is part of the key.
   */
  public static final String PARAM_SERVICE_NAME = "serviceName";

  public static final String PARAM_PROJECTS = "projects";

  public static final String PARAM_FILTER_BY_INSTANCE_STATE = "filter-by-instance-state";

  public static final String PARAM_FILTER_BY_VLAN = "filter-by-vlan";

  public static final String PARAM_FILTER_BY_SCHEDULE = "filter-by-schedule";

  /**
   * The text shortens properties to props, as do the two keys after it, so the value is not simply
   * the constant name hyphenated.
   */
  public static final String PARAM_FILTER_BY_PROPERTIES_EXISTENCE = "filter-by-props-existence";

  public static final String PARAM_FILTER_BY_PROPERTIES = "filter-by-props";

  public static final String PARAM_FILTER_BY_PROPERTIES_REGEXP = "filter-by-props-regexp";

  public static final String PARAM_KEY_NAME = "key-name";

  public static final String PARAM_KEYS = "keys";

  public static final String PARAM_VLAN_NAME = "vlan-name";

  public static final String PARAM_GROUP_NAMES = "group-names";

  public static final String PARAM_GROUP = "group";

  public static final String PARAM_SUBGROUP = "subgroup";

  public static final String PARAM_LEAVE_STORAGES = "leave-storages";

  public static final String PARAM_FROM_DATE = "from-date";

  public static final String PARAM_TO_DATE = "to-date";

  public static final String PARAM_HISTORY_DAYS = "history-days";

  public static final String PARAM_MONTH = "month";

  public static final String PARAM_DAY = "day";

  public static final String PARAM_YEAR = "year";

  public static final String PARAM_EMAIL = "email";

  public static final String PARAM_REPORT_TYPE = "report-type";

  public static final String PARAM_OWNERS_IDENTIFIER = "owners-identifier";

  public static final String PARAM_TAG_VALUE = "tag-value";

  /**
   * The singular and plural tag keys, such as tag-volume-id and tag-volumes-id, differ by a single
   * letter inside the text.
   */
  public static final String PARAM_TAG_VOLUME_ID = "tag-volume-id";

  public static final String PARAM_TAG_VOLUMES_ID = "tag-volumes-id";

  public static final String PARAM_TAG_INSTANCE_ID = "tag-instance-id";

  public static final String PARAM_TAG_INSTANCES_ID = "tag-instances-id";

  public static final String PARAM_STACK_ID = "stack-id";

  /**
   * PARAM_PROPERTY_NAME_LIST and PARAM_PROPERTY_LIST are separate keys, "property-name-list" and
   * "property-list".
   */
  public static final String PARAM_PROPERTY_NAME_LIST = "property-name-list";

  public static final String PARAM_ANSIBLE_GROUPS = "ansible-groups";

  public static final String PARAM_PROPERTY_LIST = "property-list";

  public static final String PARAM_PROPERTY_SECURE = "property-secure";

  public static final String PARAM_ALL = "all";

  public static final String PARAM_APPEND = "append";

  public static final String PARAM_URGENCY = "urgency";

  public static final String PARAM_IMPACT = "impact";

  public static final String PARAM_CHECKPOINT_ID = "checkpointId";

  public static final String PARAM_CONFIRMATION = "confirmation";

  public static final String PARAM_ACTIVATE = "activate";

  public static final String PARAM_FILE_NAME = "file-name";

  public static final String PARAM_FILE_DESCRIPTION = "file-description";

  public static final String PARAM_FILE_CONTENT = "file-content";

  public static final String PARAM_FILE_MIME_TYPE = "file-mime-type";

  public static final String PARAM_CRON_EXPRESSION = "cron-expression";

  public static final String PARAM_USER_SCHEDULE_ACTION = "user-schedule-action";

  public static final String PARAM_USER_SCHEDULE_NAMES = "user-schedule-names";

  /**
   * Unlike the other keys, this text repeats the param- prefix, so the key is
   * "param-resource-state", not "resource-state".
   */
  public static final String PARAM_RESOURCE_STATE = "param-resource-state";

  public static final String PARAM_OBJECT = "object";

  public static final String PARAM_PROJECT = "project";

  public static final String PARAM_ACCOUNT_ID = "accountId";

  public static final String PARAM_ACCOUNT_REPORT = "account-report";

  public static final String PARAM_AUDIT_VIEW = "auditView";

  public static final String PARAM_OWNERSHIP = "ownership";

  public static final String PARAM_DATE_TO_START = "date-to-start";

  public static final String PARAM_COST_CENTER = "cost-center";

  public static final String PARAM_LOCATION = "location";

  public static final String PARAM_WORKING_POWER = "working-power";

  public static final String PARAM_CPU_COUNT = "cpu-count";

  public static final String PARAM_MEMORY_SIZE = "memory-size";

  public static final String PARAM_HDD_SPACE = "hdd-space";

  public static final String PARAM_SERVER_USAGE = "server-usage";

  public static final String PARAM_UNITS_COUNT = "units-count";

  public static final String PARAM_IP_ADDRESS = "ip-address";

  /**
   * NETWORKS and SECURITY_GROUP lack the PARAM_ prefix, so a search for PARAM_ names misses them.
   * SECURITY_GROUP's text is also camelCase.
   */
  public static final String NETWORKS = "networks";

  public static final String SECURITY_GROUP = "securityGroup";

  public static final String PARAM_NESSUS_TEMPLATE = "nessusTemplate";

  public static final String PARAM_NESSUS_POLICY = "nessusPolicy";

  public static final String PARAM_NESSUS_SERVER = "nessusServer";

  public static final String PARAM_NESSUS_POLICY_USERNAME = "nessusPolicyUsername";

  public static final String PARAM_NESSUS_POLICY_PASSWORD = "nessusPolicyPassword";

  /**
   * The constant is named for a cluster, but its text is "cluster-name".
   */
  public static final String PARAM_CLUSTER = "cluster-name";

  /**
   * The key text is "aliasses", with the same double s as the constant name.
   */
  public static final String PARAM_ALIASSES = "aliasses";

}

/*
 * Holds the CLI's shared string constants: classpath resource and file names, property keys,
 * template paths, argument prefixes, and the texts of log and error messages. As interface fields
 * they are implicitly public static final, and CliApp implements the interface so it refers to
 * them without qualification. NEWLINE is the only value computed at runtime, read from the
 * line.separator system property once when the interface is initialised.
 */
package com.ixveria.cli;

/**
 * Constants class.
 */
public interface CliAppConstants {

  String UTF_8 = "UTF-8";

  String USER_DIR_PROPERTY = "user.dir";

  String SERVER_HOST_PROPERTY = "server.url.env.variable";

  String DEFAULT_CREDENTIALS_FILE = "default.credentials.file";

  /**
   * CliApp loads this classpath resource through the system class loader at the start of every
   * run; if it cannot be read, the run ends with CANNOT_LOAD_SYSTEM_PROPERTIES and exit code 1.
   */
  String CLI_SYSTEM_PROPERTIES = "cli-system.properties";

  String EXTERNAL_CONFIG_FILE_NAME = "cli.properties";

  String CLI_HTTP_CLIENT_PROPERTIES = "cli-http-client.properties";

  String DEFAULT_PROPERTIES_FILE_NAME = "default.properties";

  String DEFAULT_CR = "default.cr";

  String NEWLINE = System.getProperty("line.separator");

  String SLASH = "/";

  String BACK_SLASH = "\\";

  String COLONS = ":";

  /**
   * Long and short option prefixes; every long option therefore also starts with the short prefix.
   */
  String PARAM_PREFIX = "--";

  String SHORT_PARAM_PREFIX = "-";

  /**
   * CliApp compares this case-insensitively with the first argument to run the built-in test
   * command.
   */
  String TEST = "test";

  String COMMAND_DOT = "command.";

  String FILTER_DOT = "filter.";

  /**
   * CliApp sets this as the program name on every commander, so it appears in each usage text.
   */
  String JAVA_JAR_MAESTRO_CLI_FULL = "java -jar maestro-cli-full.jar";

  /**
   * The parsed command name is appended directly to this text in the debug log.
   */
  String EXECUTING_THE_COMMAND = "Executing the command ";

  String EXITING_MAESTRO_CLI = "Exiting maestro-cli";

  String FTL_CLI_CONSOLE_FTL = "ftl/cli-console.ftl";

  String FTL_CLI_CONSOLE_TABLE_FTL = "ftl/cli-console-table.ftl";

  /**
   * CliApp appends the key, a space and the value of each default parameter it inserts before a
   * retry.
   */
  String ADDING_DEFAULT_PARAMETER = "Adding default parameter: ";

  String CANNOT_LOAD_SYSTEM_PROPERTIES = "Cannot load system properties!";

  /**
   * Property key whose value CliApp passes to CliOutputService as the template root.
   */
  String ROOT_FTL_PATH = "ftl.root";

  String FTL_FOR_FULL = "template-for-full";

  String FTL_FOR_PLAIN = "template-for-plain";

  String FTL_FOR_LIST = "template-for-list";

  String NO_TASK_TO_INVOKE = "No task to invoke!";

  String HTTP_REQUEST_INTERRUPTED = "Http request interrupted";

  String PROCESSING_TIME = "Processing time:";

  String RESPONSE = "Response: ";

  String RESPONSE_DATA = "Response data: ";

  String RESPONSE_STR = "Response";

  String DEFAULT_ORCH_URL = "default.orch.url";

  String BACKUP_ORCH_URL_LIST = "backup.orch.url.list";

  String PROPERTY_MAESTRO_DEBUG_MODE = "maestro.debug.mode";

  String PROPERTY_HTTP_CLIENT_VERBOSE_MODE = "http.client.verbose.mode";

  String PROPERTY_LOG4J_CONVERSION_PATTERN = "log4j.conversion.pattern";

  String PROPERTY_CUSTOM_LOG4J_CONFIG_FILE = "custom.log4j.config.file";

  String USE_TABLE_OUTPUT = "use.table.output";

  String PRINT_DATE = "print.date";

  String PROPERTY_CUSTOM_FREEMARKER_TEMPLATE_FILE = "custom.freemarker.template.file";

  String OUT = "out";

  String YOU_MUST_SPECIFY_CREDENTIALS = "You must specify Credentials file name (--cf) or Access ID (--id) + Access Token (--token) pair!";

  String READING_CREDENTIALS_FROM_FILE = "Reading credentials from file: ";

  String CANNOT_READ_CREDENTIALS_FILE = "Cannot read credentials file: ";

  String UNABLE_TO_WRITE_INTO_FILE_OPERATION_IS_FORBIDDEN_OR_FILE_PATH_IS_INCORRECT = "Unable to write into file. Operation is forbidden or file path is incorrect.";

  String PLEASE_SPECIFY_INSTANCE_PARAMETER = "Please specify -instance parameter!";

  String PLEASE_SPECIFY_ATTRIBUTE_PARAMETER = "Please specify -attribute parameter correctly!";

  String INVALID_AUTO_ENABLE_IO_PARAMETER = "Invalid -autoEnableIo parameter! Please specify \"true\" or \"false\"!";

  String CANNOT_LOAD_TEMPLATE = "Cannot load template ";

  String SETTING_CLASSPATH_TEMPLATE_LOADING_METHOD = "Setting classpath template loading method";

  String LOADING_TEMPLATE = "Loading template ";

  String SETTING = "Setting ";

  String AS_DIRECTORY_FOR_TEMPLATE_LOADING = " as directory for template loading";

  String LOADING_DEFAULT_PARAMETERS_FROM = "Loading default parameters from ";

  String PLEASE_DO_NOT_USE_SHORT_PARAMETERS_NAMES_IN_THE = "Please do not use short parameters names in the ";

  String FTL_TEMPLATE = "FTL template ";

  String LOADED = " loaded.";

  String INCORRECT_COMMAND_USAGE = "Incorrect command usage.";

  String INVALID_GROUP_PROVIDED = "Invalid group provided! ";

  /**
   * Lists the same three group names held by the ENTERPRISE, PUBLIC and PROJECT constants below.
   */
  String AVAILABLE_GROUP_NAMES_PUBLIC_ENTERPRISE_PROJECT = "Available group names: PUBLIC, ENTERPRISE, PROJECT.";

  String ENTERPRISE = "ENTERPRISE";

  String PUBLIC = "PUBLIC";

  String PROJECT = "PROJECT";

  String PEM = ".pem";

  String PRIVATE_KEY = "privateKey";

  String KEY = "key";

  String GENERATED_KEY_IS_SAVED_TO = "Generated key is saved to ";

  String FAILED_TO_SAVE_GENERATED_KEY = "Failed to save generated key!";


  String BEGIN_RSA_PRIVATE_KEY = "---- BEGIN RSA PRIVATE KEY ----";

  String END_RSA_PRIVATE_KEY = "---- END RSA PRIVATE KEY ----";

  /**
   * ERROR_VIEW_NAME and ERROR hold the same text.
   */
  String ERROR_VIEW_NAME = "error";

  String ERROR = "error";

  String SUCCESS_VIEW_NAME = "success";

  String FAILED_TO_UPLOAD_FILE = "Failed to upload file: ";

  String FAILED_TO_WRITE_DATA_TO_FILE = "Failed to write data to file ";

  String FILE_PREFIX = "file:";

  /**
   * Format pattern with three %s placeholders, filled in order with the project, the zone and a
   * trailing text.
   */
  String NOT_EXISTING_ENTRY_POINT_MESSAGE_PATTERN = "Entrypoint configuration for project %s in zone %s not found in default.properties file. %s";

  String FAILED_TO_DECRYPT_MESSAGE = "Failed to decrypt password. Please, ensure you are trying to decrypt message corresponding to this key.";

}

/*
 * Collects shared text constants for the CLI: the controller path, two date patterns, HTTP method
 * and header names, media types, delimiters, property keys, a status code and a help message.
 * Interface fields are implicitly public, static and final, so these are all compile-time
 * constants.
 */
package com.ixveria.commons.cli;

public interface CliConstants {

  public static final String CLI_CONTROLLER_URI = "/cli";

  /**
   * Matches day-month-year joined by hyphens. Group 1 is the day, with a leading digit from 0 to
   * 3; group 2 is the month, with a leading digit of 0 or 1; group 3 is a four-digit year starting
   * with 2. A day or month written with a single digit also matches.
   */
  public static final String SIMPLE_DATE_REGEXP = "^([0-3]?[0-9])[-]([0-1]?[0-9])[-]([2][0-9][0-9][0-9])$";

  /**
   * Uses the same parts in year-month-day order, so here group 1 is the year and group 3 is the
   * day.
   */
  public static final String ISO_DATE_REGEXP = "^([2][0-9][0-9][0-9])[-]([0-1]?[0-9])[-]([0-3]?[0-9])$";

  public static final String METHOD_HEAD = "HEAD";

  public static final String METHOD_GET = "GET";

  public static final String METHOD_POST = "POST";

  public static final String METHOD_PUT = "PUT";

  public static final String METHOD_DELETE = "DELETE";

  public static final String HEADER_MAESTRO_AUTHORIZATION = "Maestro-authorization";

  public static final String HEADER_MAESTRO_ACCESS_ID = "Maestro-access-id";

  public static final String HEADER_MAESTRO_DATE = "Maestro-date";

  public static final String HEADER_MAESTRO_API_VERSION = "Maestro-api-version";

  public static final String HEADER_MAESTRO_CLI_VERSION = "Maestro-cli-version";

  public static final String HEADER_MAESTRO_SDK_VERSION = "Maestro-sdk-version";

  public static final String HEADER_ACCEPT = "Accept";

  public static final String APPLICATION_JSON = "application/json";

  public static final String APPLICATION_XML = "application/xml";

  public static final String EQ = "=";

  public static final String KEY_VALUE_CLI_DELIMITER = "=";

  public static final String COLONS = ":";

  public static final String KEY_VALUE_API_DELIMITER = "::";

  public static final String RESPONSE_POSTFIX = "-response";

  public static final String ID_PROPS_KEY = "id";

  public static final String TOKEN_PROPS_KEY = "token";

  public static final String COMMA = ",";

  public static final String UTF_8 = "UTF-8";

  public static final String DESCRIPTION = "description";

  /**
   * This value is kept as text, so compare it with equals against a string code, not against a
   * number.
   */
  public static final String VIRT_ACTION_CONFIRMATION_REQUIRED = "30052";

  public static final String STR_UNKNOWN = "unknown";

  public static final String EP_CHEFATTRIBUTES = "ep_chefattributes";

  public static final String EP_CHEFROLE = "ep_chefrole";

  public static final String AVAILABLE_FOR_THE_SERVICE_NAME = "Only [\"log\", \"monitoring\", \"cloudify\", \"chef\", \"load-balancer\", \"docker\", \"ambari\", \"hadoop\", \"jenkins\", \"aem\", \"messaging\", \"hybris\"] options are available for the service name.";
}

package com.ixveria.cli.support;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

/**
 * Maps each result key to the name of a property and resolves those names against a Properties
 * source on demand.
 */
public class CustomParameters {

  private final Map<String, String> parameters;
  private final String errorMessage;

  public CustomParameters(Map<String, String> parameters, String errorMessage) {
    this.parameters = parameters;
    this.errorMessage = errorMessage;
  }

  /**
   * Retrieves custom parameters from properties file and returns map of parameters.
   *
   * @param propertiesFileName name of specified file.
   * @param properties         properties from specified file.
   * @return map of parameters.
   * @throws CustomParametersParsingException if parameters could not be found in properties file.
   */
  public Map<String, String> getFromProperties(String propertiesFileName, Properties properties) throws
          CustomParametersParsingException {
    // LinkedHashMap keeps the keys in the order they were added to the builder.
    Map<String, String> resolvedParameters = new LinkedHashMap<>();
    for (Map.Entry<String, String> entry : parameters.entrySet()) {
      String property = properties.getProperty(entry.getValue());
      // A missing property and one holding only whitespace both fail, and the first failure stops
      // the whole lookup.
      if (StringUtils.isBlank(property)) {
        throw new CustomParametersParsingException("Parameter " + entry.getValue() + " should be specified in " +
                propertiesFileName + " file. " + getNotNullErrorMessage());
      }
      resolvedParameters.put(entry.getKey(), property);
    }
    return resolvedParameters;
  }

  /**
   * A null or blank message becomes "", so the exception text never ends in "null".
   */
  public String getNotNullErrorMessage() {
    if (StringUtils.isBlank(errorMessage)) {
      return "";
    }
    return errorMessage;
  }
}

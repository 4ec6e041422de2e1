package com.ixveria.cli.support;

import com.ixveria.cli.command.Command;
import com.ixveria.sdk.client.support.CommandFieldsExtractor;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Builds a key-to-property-name map in which {field} placeholders are filled from the command as
 * each parameter is added.
 */
public class CustomParametersBuilder {

  private final Command command;
  private Map<String, String> parameters = new LinkedHashMap<>();
  private String errorMessage;

  private CustomParametersBuilder(Command command) {
    this.command = command;
  }

  /**
   * Entry point for the builder.
   *
   * @param command instance of command object.
   * @return builder instance.
   */
  public static CustomParametersBuilder buildWithCommand(Command command) {
    return new CustomParametersBuilder(command);
  }

  /**
   * Stores error message that will be used if there are problems with creating of parameters.
   *
   * @param errorMessage error message to be displayed.
   * @return builder instance.
   */
  public CustomParametersBuilder inCaseOfErrorPrintMessage(String errorMessage) {
    this.errorMessage = errorMessage;
    return this;
  }

  /**
   * Adds parameter to the parameters list. There is one interesting feature: You can use command reference field
   * instead of parameter value. This will allow to use different attributes for building of parameters.
   * For example command has attribute "myCustomField". If you use property value line: "param1.{myCustomField}.end"
   * this will result following: "param1.valueOfMyCustomField.end".
   * Note: Only String attributes are supported now.
   *
   * @param parameterValue parameter value (could be constant string or name of field attribute that should be extracted).
   * @return inner parameter object
   */
  public InnerParameter withParameter(String parameterValue) {
    // Placeholders are resolved here, so a blank field fails at this call, before get() is
    // reached.
    String resolvedParameterValue = resolveParameterValue(parameterValue);
    return new InnerParameter(this, resolvedParameterValue);
  }

  /**
   * Entry point when all parameters are added.
   *
   * @return {@link CustomParameters} instance.
   */
  public CustomParameters get() {
    // The map is passed as is. A later as() call on this builder also changes the returned
    // instance.
    return new CustomParameters(parameters, errorMessage);
  }

  /**
   * Extracts field name and returns returns string
   *
   * @param parameterValue parameter value string that could be constant value
   * @return same parameter value if it is constant string and value of command attribute
   */
  private String resolveParameterValue(String parameterValue) {
    StringBuilder builder = new StringBuilder();

    // Only dotted values are scanned, so a lone "{projectId}" stays literal.
    if (parameterValue.contains(".")) {
      // split drops empty tokens, so "a..b" becomes "a.b" and leading or trailing dots are lost.
      String[] parameterItems = StringUtils.split(parameterValue, ".");
      // A value made only of dots, such as "...", gives no tokens and is returned unchanged.
      if (parameterItems.length == 0) {
        return parameterValue;
      }
      String separator = "";
      for (String parameterItem : parameterItems) {
        builder.append(separator);
        builder.append(resolveInnerParameter(parameterItem));
        separator = ".";
      }

      return builder.toString();
    } else {
      return parameterValue;
    }

  }

  private String resolveInnerParameter(String parameterItem) {
    String resolveInnerParameter;
    // Only a token wrapped entirely in braces counts as a placeholder. "x{id}" stays literal.
    if (parameterItem.startsWith("{") && parameterItem.endsWith("}")) {
      String parameterPlaceHolderValue = parameterItem.substring(1, parameterItem.length() - 1);
      String fieldValue = CommandFieldsExtractor.extractField(command, parameterPlaceHolderValue);
      // Unchecked, unlike the parsing exception raised later by CustomParameters.
      if (StringUtils.isBlank(fieldValue)) {
        throw new RuntimeException("Field " + parameterPlaceHolderValue + " does not exist in command.");
      }
      // Field values are lowercased, e.g. "EU-West" becomes "eu-west".
      resolveInnerParameter = fieldValue.toLowerCase();
    } else {
      resolveInnerParameter = parameterItem;
    }
    return resolveInnerParameter;
  }

  /**
   * Represents intermediate object for parameter that needs assignment to parameter key in map of parameters.
   */
  public static class InnerParameter {

    private final String parameterValue;
    private final CustomParametersBuilder builder;

    public InnerParameter(CustomParametersBuilder builder, String parameterValue) {
      this.parameterValue = parameterValue;
      this.builder = builder;
    }

    /**
     * Assigns added parameter value to parametes key.
     *
     * @param parameterKey to be inserted in parameters map.
     * @return initial builder.
     */
    public CustomParametersBuilder as(String parameterKey) {
      // Reusing a key overwrites its value but keeps its original position.
      builder.parameters.put(parameterKey, parameterValue);
      return builder;
    }
  }
}

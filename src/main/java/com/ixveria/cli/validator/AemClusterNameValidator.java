/*
 * Validates a cluster name option for JCommander. A blank value is rejected first. Otherwise the
 * whole value must be at least four characters, each a lowercase letter, digit, hyphen or
 * underscore.
 */
package com.ixveria.cli.validator;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.ParameterException;
import com.ixveria.commons.cli.validator.ValidationException;

import org.apache.commons.lang.StringUtils;

public class AemClusterNameValidator implements IParameterValidator {

  private static final String AEM_CLUSTER_NAME_VALIDATION_REGEXP = "([a-z0-9-_]){4,}";

  @Override
  public void validate(String name, String value) throws ParameterException {
    if (StringUtils.isBlank(value)) {
      throw new ValidationException("Cluster name must not be empty.");
    }
    // String.matches requires the entire value to fit the pattern, so "ab-1" passes while "abc"
    // (too short) and "Abcd" (uppercase) fail.
    if (!value.matches(AEM_CLUSTER_NAME_VALIDATION_REGEXP)) {
      throw new ValidationException("Cluster name should match regexp: " + AEM_CLUSTER_NAME_VALIDATION_REGEXP);
    }
  }
}

/*
 * Validates any option against a regex given at construction, naming the option that JCommander
 * passes in when reporting a failure.
 */
package com.ixveria.cli.validator;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.ParameterException;
import com.ixveria.commons.cli.validator.ValidationException;

import org.apache.commons.lang.StringUtils;

/**
 * Implementation of common parameter validator.
 */
public class RegexParameterValidator implements IParameterValidator {

  private final String regex;

  public RegexParameterValidator(String regex) {
    this.regex = regex;
  }

  @Override
  public void validate(String name, String value) throws ParameterException {
    // Blank is checked first, so a null value is reported as empty instead of reaching matches.
    if (StringUtils.isBlank(value)) {
      throw new ValidationException(name + " must not be empty.");
    }
    // The whole value must match the regex; matching only a substring is not enough.
    if (!value.matches(regex)) {
      throw new ValidationException(name + " should match regex: " + regex);
    }
  }
}

/*
 * Checks a command-line property value by passing it to StringValueValidators.isValid with two
 * fixed character lists. When that call returns false, a ValidationException naming the parameter
 * and its value is thrown.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.ParameterException;

/**
 * The Class PropertiesAlphaNumericValidator. It validate instance properties for letters, digits and - _ @ . = [ ] '
 */
public class PropertiesAlphaNumericValidator implements IParameterValidator {

	  /**
	   * These extra characters are passed to StringValueValidators as the general allowed set.
	   */
	  private static final char[] SPECIFIC_ALLOWED_CHARACTERS = new char[] { '-', '_', '@', '.', '=', '[', ']', '\''};
	  /**
	   * This separate list is the one passed for the first position; '[' is its only entry.
	   */
	  private static final char[] ALLOWED_SPECIFIC_FIRST_CHARACTERS = new char[] { '[' };

	  /*
	   * (non-Javadoc)
	   *
	   * @see com.beust.jcommander.IParameterValidator#validate(java.lang.String, java.lang.String)
	   */
	  @Override
	  public void validate(String name, String value) throws ParameterException {
	    // All of the character rules live in StringValueValidators; this method only turns a false
	    // result into an exception.
	    if (!StringValueValidators.isValid(value, SPECIFIC_ALLOWED_CHARACTERS,ALLOWED_SPECIFIC_FIRST_CHARACTERS)) {
	      throw new ValidationException("Parameter " + name + " value " + value + " is incorrect.");
	    }
	  }

	}

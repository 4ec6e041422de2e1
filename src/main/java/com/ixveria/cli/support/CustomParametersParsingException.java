/*
 * Checked exception raised when a required property is missing or blank.
 */
package com.ixveria.cli.support;

public class CustomParametersParsingException extends Exception {

  public CustomParametersParsingException(String message) {
    super(message);
  }
}

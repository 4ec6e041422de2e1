/*
 * A boolean check that callers evaluate on demand through isTrue.
 */
package com.ixveria.cli.validator.condition;

public interface ICondition {

  boolean isTrue();
}

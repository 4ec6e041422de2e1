package com.ixveria.cli.validator.condition;

/**
 * Always true, so the default case applies when no earlier case matched. All instances are equal,
 * so one set of cases can hold only one default case.
 */
public class DefaultCondition implements ICondition {

  @Override
  public boolean isTrue() {
    return true;
  }

  @Override
  public boolean equals(Object o) {
    return o != null && getClass() == o.getClass();
  }

  @Override
  public int hashCode() {
    return DefaultCondition.class.hashCode();
  }
}

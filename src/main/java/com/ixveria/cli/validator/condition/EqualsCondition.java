/*
 * Holds a pair of values and reports whether they are equal; two conditions are themselves
 * compared by that pair.
 */
package com.ixveria.cli.validator.condition;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * True when both values are equal by equals, or both are null.
 */
public class EqualsCondition implements ICondition {

  private Object left;
  private Object right;

  public EqualsCondition(Object left, Object right) {
    this.left = left;
    this.right = right;
  }

  @Override
  public boolean isTrue() {
    return ObjectUtils.equals(left, right);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    EqualsCondition that = (EqualsCondition) o;

    // Compares left with left and right with right, so (a, b) and (b, a) are different conditions
    // even though isTrue gives the same answer for both.
    return new EqualsBuilder().append(left, that.left).append(right, that.right).isEquals();
  }

  @Override
  public int hashCode() {
    return new HashCodeBuilder(17, 37).append(left).append(right).toHashCode();
  }
}

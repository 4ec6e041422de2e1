/*
 * Chains equality checks into one condition: a first EqualsCondition, then more, each tagged AND
 * or OR and evaluated in the order they were added.
 */
package com.ixveria.cli.validator.condition;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class ComposedCondition implements ICondition {

  private ICondition initialCondition;
  /**
   * LinkedHashMap keeps the order of the orEq and andEq calls, and the fold in isTrue depends on
   * that order.
   */
  private Map<ICondition, Operation> conditions = new LinkedHashMap<>();

  public ComposedCondition(Object left, Object right) {
    initialCondition = new EqualsCondition(left, right);
  }

  @Override
  public boolean isTrue() {
    boolean result = initialCondition.isTrue();
    if (MapUtils.isEmpty(conditions)) {
      return result;
    }
    // Operators have no precedence: each step combines the running result with the next condition,
    // so eq(a).orEq(b).andEq(c) means (a or b) and c.
    for (Map.Entry<ICondition, Operation> conditionEntry : conditions.entrySet()) {
      ICondition condition = conditionEntry.getKey();
      Operation operation = conditionEntry.getValue();
      if (operation == Operation.AND) {
        // This short-circuits: once the result is false, an AND does not evaluate its condition,
        // and once it is true, an OR does not.
        result = result && condition.isTrue();
      } else // Operation.OR is used here.
      {
        result = result || condition.isTrue();
      }
    }
    return result;
  }

  public ComposedCondition orEq(Object left, Object right) {
    conditions.put(new EqualsCondition(left, right), Operation.OR);
    return this;
  }

  public ComposedCondition andEq(Object left, Object right) {
    conditions.put(new EqualsCondition(left, right), Operation.AND);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ComposedCondition that = (ComposedCondition) o;

    // Two instances are equal only when their first conditions and their ordered chain maps are
    // equal.
    return new EqualsBuilder().append(initialCondition, that.initialCondition).append(conditions, that.conditions).isEquals();
  }

  @Override
  public int hashCode() {
    return new HashCodeBuilder(17, 37).append(initialCondition).append(conditions).toHashCode();
  }

  private enum Operation {
    AND,
    OR
  }
}

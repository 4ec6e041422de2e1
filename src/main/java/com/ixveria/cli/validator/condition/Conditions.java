/*
 * Static entry points that each start a new ComposedCondition chain.
 */
package com.ixveria.cli.validator.condition;

import org.apache.commons.lang.StringUtils;

public class Conditions {
    public static ComposedCondition eq(Object left, Object right) {
        return new ComposedCondition(left, right);
    }

    public static ComposedCondition isTrue(boolean condition) {
        return new ComposedCondition(condition, true);
    }

    public static ComposedCondition notBlank(String value) {
        // Blankness is checked here, when the condition is built, not later when isTrue runs.
        return new ComposedCondition(StringUtils.isNotBlank(value), true);
    }
}

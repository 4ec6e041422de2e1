/*
 * Runs the first matching case: conditions are checked in the map's iteration order, and the first
 * one whose isTrue holds has its handlers called in list order, after which validation stops. If
 * no condition holds, nothing runs.
 */
package com.ixveria.cli.validator.parameter;

import com.ixveria.cli.validator.condition.ICondition;
import com.ixveria.cli.validator.handler.IParameterHandler;

import java.util.List;
import java.util.Map;

import org.springframework.util.CollectionUtils;

public class ValidationObject {

    private final Map<ICondition, List<IParameterHandler>> handlers;

    public ValidationObject(Map<ICondition, List<IParameterHandler>> handlers) {
        this.handlers = handlers;
    }

    public void validate() {
        for (Map.Entry<ICondition, List<IParameterHandler>> handlersEntry : handlers.entrySet()) {
            ICondition condition = handlersEntry.getKey();
            List<IParameterHandler> handlers = handlersEntry.getValue();

            if (condition.isTrue()) {
                // A null or empty list ends validation at once, without trying later conditions.
                if (CollectionUtils.isEmpty(handlers)) {
                    return;
                }

                for (IParameterHandler handler : handlers) {
                    handler.handle();
                }

                return;
            }
        }
    }

}

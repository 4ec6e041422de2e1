/*
 * Builds a new executor instance for an execution group on every call.
 */
package com.ixveria.cli.service.execution;

import com.ixveria.cli.service.execution.messaging.MessagingApiExecutionService;

public class CustomApiExecutionServiceFactory {

    public ICustomApiExecutionService create(CustomApiExecutionGroup group) {
        // Only MESSAGING has a case and any other constant throws. A null group fails with
        // NullPointerException at the switch.
        switch (group) {
            case MESSAGING:
                return new MessagingApiExecutionService();

            default:
                throw new RuntimeException("Execution group " + group.name() + "is not supported!");
        }
    }
}

/*
 * Names the describe, create, purge and delete actions on message queues.
 */
package com.ixveria.commons.bean.messaging;

public enum ManageQueueAction {
    DESCRIBE,
    CREATE,
    PURGE,
    DELETE
}

/*
 * Adds to the queue base a deleted flag, which is set once by the constructor alongside the
 * inherited queue fields.
 */
package com.ixveria.sdk.client.bean.messaging;

public class ApiDeletedMessagingQueue extends AbstractApiMessagingQueue {
    private final boolean deleted;

    public ApiDeletedMessagingQueue(String queueName, int visibilityTimeout, String creationDate, boolean deleted) {
        super(queueName, visibilityTimeout, creationDate);
        this.deleted = deleted;
    }

    public boolean isDeleted() {
        return deleted;
    }
}

/*
 * Adds to the queue base a created flag, which is set once by the constructor alongside the
 * inherited queue fields.
 */
package com.ixveria.sdk.client.bean.messaging;

public class ApiCreatedMessagingQueue extends AbstractApiMessagingQueue {
    private final boolean created;

    public ApiCreatedMessagingQueue(String queueName, int visibilityTimeout, String creationDate, boolean created) {
        super(queueName, visibilityTimeout, creationDate);
        this.created = created;
    }

    public boolean isCreated() {
        return created;
    }
}

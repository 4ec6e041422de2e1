/*
 * Adds to the queue base a purged flag, which is set once by the constructor alongside the
 * inherited queue fields.
 */
package com.ixveria.sdk.client.bean.messaging;

public class ApiPurgedMessagingQueue extends AbstractApiMessagingQueue {
    private final boolean purged;

    public ApiPurgedMessagingQueue(String queueName, int visibilityTimeout, String creationDate, boolean purged) {
        super(queueName, visibilityTimeout, creationDate);
        this.purged = purged;
    }

    public boolean isPurged() {
        return purged;
    }
}

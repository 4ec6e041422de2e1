/*
 * Immutable base for the queue result types: the queue name, visibility timeout and creation date
 * are fixed by the constructor and can only be read afterwards. Each subclass adds what one
 * operation reports.
 */
package com.ixveria.sdk.client.bean.messaging;

public class AbstractApiMessagingQueue {
    private final String queueName;
    private final int visibilityTimeout;
    /**
     * The creation date is kept exactly as the String passed in and is not parsed.
     */
    private final String creationDate;

    public AbstractApiMessagingQueue(String queueName, int visibilityTimeout, String creationDate) {
        this.queueName = queueName;
        this.visibilityTimeout = visibilityTimeout;
        this.creationDate = creationDate;
    }

    public String getQueueName() {
        return queueName;
    }

    public int getVisibilityTimeout() {
        return visibilityTimeout;
    }

    public String getCreationDate() {
        return creationDate;
    }

}

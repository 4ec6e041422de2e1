/*
 * Queue details plus a message count. Unlike the inherited fields, which are fixed at
 * construction, the count can be changed and stays 0 until setMessagesCount is called.
 */
package com.ixveria.sdk.client.bean.messaging;

public class ApiMessagingQueue extends AbstractApiMessagingQueue {
    private int messagesCount;

    public ApiMessagingQueue(String queueName, int visibilityTimeout, String creationDate) {
        super(queueName, visibilityTimeout, creationDate);
    }

    public int getMessagesCount() {
        return messagesCount;
    }

    public void setMessagesCount(int messagesCount) {
        this.messagesCount = messagesCount;
    }
}

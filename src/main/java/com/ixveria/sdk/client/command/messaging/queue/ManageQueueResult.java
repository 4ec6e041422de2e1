/*
 * Mutable result type that ManageQueue fixes for all of its subclasses. It has slots for a queue
 * list and for created, purged and deleted queue descriptions. Each setter overwrites one field,
 * and any field not set stays null, so callers should null-check the slot they read.
 */
package com.ixveria.sdk.client.command.messaging.queue;

import com.ixveria.sdk.client.bean.messaging.ApiCreatedMessagingQueue;
import com.ixveria.sdk.client.bean.messaging.ApiDeletedMessagingQueue;
import com.ixveria.sdk.client.bean.messaging.ApiMessagingQueue;
import com.ixveria.sdk.client.bean.messaging.ApiPurgedMessagingQueue;

import java.util.List;

public class ManageQueueResult {

    private List<ApiMessagingQueue> queues;
    private ApiCreatedMessagingQueue createdQueue;
    private ApiPurgedMessagingQueue purgedQueue;
    private ApiDeletedMessagingQueue deletedQueue;
    
    public List<ApiMessagingQueue> getQueues() {
        return queues;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setQueues(List<ApiMessagingQueue> queues) {
        this.queues = queues;
    }

    public ApiCreatedMessagingQueue getCreatedQueue() {
        return createdQueue;
    }

    public void setCreatedQueue(ApiCreatedMessagingQueue createdQueue) {
        this.createdQueue = createdQueue;
    }

    public ApiPurgedMessagingQueue getPurgedQueue() {
        return purgedQueue;
    }

    public void setPurgedQueue(ApiPurgedMessagingQueue purgedQueue) {
        this.purgedQueue = purgedQueue;
    }

    public ApiDeletedMessagingQueue getDeletedQueue() {
        return deletedQueue;
    }

    public void setDeletedQueue(ApiDeletedMessagingQueue deletedQueue) {
        this.deletedQueue = deletedQueue;
    }
}

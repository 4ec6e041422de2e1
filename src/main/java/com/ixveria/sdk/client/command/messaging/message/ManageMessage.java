/*
 * Gathers the arguments shared by the queue message calls and hands BaseCommand
 * ManageMessageResult as the answer type, with the method name left to subclasses. Zone and
 * project are fixed and stored lower-cased, and the queue, message and polling fields are set
 * through setters.
 */
package com.ixveria.sdk.client.command.messaging.message;

import com.ixveria.sdk.client.command.BaseCommand;

/**
 * Base class for the message commands; each subclass supplies only getMethodName. Like
 * ManageQueue, it lower-cases zone and project, which must therefore be non-null.
 */
public abstract class ManageMessage extends BaseCommand<ManageMessageResult> {

    private final String zone;
    private final String project;
    private String queueName;
    /**
     * count and waitTimeMillis are ints, so when unset they read as 0, the same as an explicit
     * zero.
     */
    private int count;
    private int waitTimeMillis;
    private String messageId;
    private String messageContent;

    public ManageMessage(String zone, String project) {
        super(ManageMessageResult.class);
        // A null zone or project fails here with NullPointerException; for example "EU-West" is
        // stored as "eu-west".
        this.zone = zone.toLowerCase();
        this.project = project.toLowerCase();
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getWaitTimeMillis() {
        return waitTimeMillis;
    }

    public void setWaitTimeMillis(int waitTimeMillis) {
        this.waitTimeMillis = waitTimeMillis;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }
}

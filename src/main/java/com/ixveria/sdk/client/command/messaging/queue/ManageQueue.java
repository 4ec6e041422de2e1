/*
 * Abstract base for the queue commands. It fixes ManageQueueResult as the result type and
 * lowercases zone and project once at construction. It also keeps an optional queue name,
 * visibility timeout and name prefix that subclasses inherit through the setters.
 */
package com.ixveria.sdk.client.command.messaging.queue;

import com.ixveria.sdk.client.command.BaseCommand;

public abstract class ManageQueue extends BaseCommand<ManageQueueResult> {

    private final String zone;
    private final String project;
    private String queueName;
    /**
     * An int, so it reads 0 when never set.
     */
    private int visibilityTimeout;
    private String queueNamePrefix;

    public ManageQueue(String zone, String project) {
        super(ManageQueueResult.class);
        // Calling toLowerCase on a null zone or project throws NullPointerException, so both
        // arguments are required.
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

    public int getVisibilityTimeout() {
        return visibilityTimeout;
    }

    public void setVisibilityTimeout(int visibilityTimeout) {
        this.visibilityTimeout = visibilityTimeout;
    }

    public String getQueueNamePrefix() {
        return queueNamePrefix;
    }

    public void setQueueNamePrefix(String queueNamePrefix) {
        this.queueNamePrefix = queueNamePrefix;
    }
}

/*
 * Read-only queue message of id, content and send date; the date stays an unparsed String, and
 * each getter returns null when its field is unfilled.
 */
package com.ixveria.sdk.client.bean.messaging;

/**
 * A message of a messaging-service queue.
 */
public class ApiMessage {
    private String messageId;
    private String messageContent;
    private String sentDate;

    public String getMessageId() {
        return messageId;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getSentDate() {
        return sentDate;
    }
}

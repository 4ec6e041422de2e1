/*
 * Mutable response holder with a message id, a single ApiMessage and a list of ApiMessage. Each
 * setter overwrites one field, and fields never set stay null.
 */
package com.ixveria.sdk.client.command.messaging.message;

import com.ixveria.sdk.client.bean.messaging.ApiMessage;

import java.util.List;

public class ManageMessageResult {

    private String messageId;
    private ApiMessage message;
    private List<ApiMessage> messages;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(final String messageId) {
        this.messageId = messageId;
    }

    public ApiMessage getMessage() {
        return message;
    }

    public void setMessage(final ApiMessage message) {
        this.message = message;
    }

    public List<ApiMessage> getMessages() {
        return messages;
    }

    /**
     * The list is stored by reference, so later changes made by the caller show through
     * getMessages.
     */
    public void setMessages(final List<ApiMessage> messages) {
        this.messages = messages;
    }
}

/*
 * Names the send, receive and delete actions on queue messages.
 */
package com.ixveria.commons.bean.messaging;

public enum ManageMessageAction {
    SEND,
    RECEIVE,
    DELETE
}

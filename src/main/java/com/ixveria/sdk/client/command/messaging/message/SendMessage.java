/*
 * Message command whose only addition to ManageMessage is the method name "sendMessage". Zone and
 * project go straight to the superclass.
 */
package com.ixveria.sdk.client.command.messaging.message;

public class SendMessage extends ManageMessage {

    public static final String API_METHOD_NAME = "sendMessage";

    public SendMessage(String zone, String project) {
        super(zone, project);
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

/*
 * Message command whose only addition to ManageMessage is the method name "receiveMessages". Zone
 * and project go straight to the superclass.
 */
package com.ixveria.sdk.client.command.messaging.message;

public class ReceiveMessages extends ManageMessage {

    public static final String API_METHOD_NAME = "receiveMessages";


    public ReceiveMessages(String zone, String project) {
        super(zone, project);
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

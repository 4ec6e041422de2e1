/*
 * Queue command that adds only the method name "deleteQueue" to ManageQueue. It inherits the
 * lowercased zone and project and the optional queue settings.
 */
package com.ixveria.sdk.client.command.messaging.queue;

public class DeleteQueue extends ManageQueue {

    public static final String API_METHOD_NAME = "deleteQueue";

    public DeleteQueue(String zone, String project) {
        super(zone, project);
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

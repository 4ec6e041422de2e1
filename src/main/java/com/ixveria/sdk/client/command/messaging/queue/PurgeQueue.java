/*
 * Queue command that adds only the method name "purgeQueue" to ManageQueue. It inherits the
 * lowercased zone and project and the optional queue settings.
 */
package com.ixveria.sdk.client.command.messaging.queue;

public class PurgeQueue extends ManageQueue {

    public static final String API_METHOD_NAME = "purgeQueue";

    public PurgeQueue(String zone, String project) {
        super(zone, project);
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

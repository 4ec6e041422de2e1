/*
 * Executor for the messaging group. It forwards each command and its parameter map unchanged to a
 * messaging service client and returns the client's result.
 */
package com.ixveria.cli.service.execution.messaging;

import com.ixveria.cli.service.execution.ICustomApiExecutionService;
import com.ixveria.sdk.client.command.Command;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.client.impl.messaging.MessagingServiceClient;

import java.util.Map;

public class MessagingApiExecutionService implements ICustomApiExecutionService {
    /**
     * Each executor instance creates its own client. The factory builds a new executor per call,
     * so each executor it returns has a separate client.
     */
    private final MessagingServiceClient client = new MessagingServiceClient();

    @Override
    public <T> T execute(Command<T> cmd, Map<String, String> parameters) throws MaestroApiException {
        return client.execute(cmd, parameters);
    }
}

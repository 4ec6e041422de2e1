package com.ixveria.sdk.client;

import com.ixveria.sdk.client.command.Command;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Map;

/**
 * Client that executes a {@code Command} with additional parameters.
 */
public interface ICustomApiClient {

    /**
     * Executes the given command.
     * 
     * @param command command to execute
     * @param params additional parameters
     * @return result value: meaning and type depends on command
     * @throws MaestroApiException on any error during execution
     */
    <R> R execute(Command<R> command, Map<String, String> params) throws MaestroApiException;
}

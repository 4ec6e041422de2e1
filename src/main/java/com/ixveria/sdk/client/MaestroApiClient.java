package com.ixveria.sdk.client;

import com.ixveria.sdk.client.command.Command;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.http.rpc.Result;

import java.util.List;
import java.util.Map;

/**
 * Runs commands one at a time or as a batch, each returning results typed by its command.
 */
public interface MaestroApiClient {
    
    void setCredentials(String username, String password);

    /**
     * Executes the given command.
     * 
     * @param command command to execute
     * @return result value: meaning and type depends on command
     * @throws MaestroApiException on any error during execution
     */
    <R> R execute(Command<R> command) throws MaestroApiException;

    /**
     * Executes the given commands.
     * 
     * @param commands commands to execute
     * @return result value: meaning and type depends on commands
     * @throws MaestroApiException on any error during execution
     */
    public List<Result<?>> execute(List<Command<?>> commands) throws MaestroApiException;

    /**
     * Sets a map of string parameters on the client.
     */
    public void setParams(Map<String, String> params);
    
}

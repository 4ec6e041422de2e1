package com.ixveria.cli.service.execution;

import com.ixveria.sdk.client.command.Command;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Map;

/**
 * Custom API executor.
 */
public interface ICustomApiExecutionService {

    <T> T execute(Command<T> cmd, Map<String, String> parameters) throws MaestroApiException;
}

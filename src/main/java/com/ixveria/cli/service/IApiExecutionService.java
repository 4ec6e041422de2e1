package com.ixveria.cli.service;

import com.ixveria.sdk.client.command.Command;
import com.ixveria.sdk.client.exception.MaestroApiException;

/**
 * Service for sending commands to the API server.
 */
public interface IApiExecutionService {

  /**
   * Executes a command.
   * @param command - Command for execution.
   * @param <T> Return type.
   * @return Result.
   * @throws MaestroApiException If an error occurred.
   */
  <T> T execute(Command<T> command) throws MaestroApiException;

  /**
   * Changes credentials.
   * @param organizationName The organization name.
   * @param token The token.
   */
  void setCredentials(String organizationName, String token);

}

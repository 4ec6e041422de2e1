/*
 * Wraps the SDK client so CLI code can send commands through IApiExecutionService. The constructor
 * builds one JSON-RPC MaestroApiClientImpl from the given properties, a resolved primary host and
 * a backup host list. execute and setCredentials pass straight through to that client, and a
 * non-blank api.version is handed to it as the Maestro-api-version parameter.
 */
package com.ixveria.cli.service;

import com.ixveria.cli.entity.ExternalPropertiesHolder;
import com.ixveria.sdk.client.MaestroApiClient;
import com.ixveria.sdk.client.command.Command;
import com.ixveria.sdk.client.config.Configuration;
import com.ixveria.sdk.client.config.Protocol;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.client.impl.MaestroApiClientImpl;
import com.ixveria.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * ExecutionService implementation.
 */
public class ApiExecutionService implements IApiExecutionService{

  /** Property name of the API version. */
  private static final String PROPERTY_API_VERSION = "api.version";

  private MaestroApiClient client;

  /**
   * Constructor.
   * @param properties system properties.
   */
  public ApiExecutionService(Properties properties) {
    String host = ExternalPropertiesHolder.resolveServerUrl(
        properties.getProperty("server.url.env.variable"));
    List<String> backupHosts = ExternalPropertiesHolder.getBackupOrchUrlList();
    // Backup hosts go into the SDK configuration together with the primary host; this class does
    // no failover itself.
    Configuration configuration = new Configuration(Protocol.JSON_RPC,
        host, backupHosts, properties);
    client = new MaestroApiClientImpl(configuration);
    // Must run after the client is built, because it calls client.setParams.
    addParams(properties);
  }

  @Override
  public <T> T execute(Command<T> command) throws MaestroApiException {
    return client.execute(command);
  }

  @Override
  public void setCredentials(String organizationName, String token) {
    this.client.setCredentials(organizationName, token);
  }

  private void addParams(Properties properties) {
    // Null or empty properties leave the client without extra parameters.
    if(properties == null || properties.isEmpty()) {
      return;
    }
    String apiVersion = properties.getProperty(PROPERTY_API_VERSION);
    if(StringUtils.isBlank(apiVersion)) {
      //API version wasn't set.
      return;
    }
    Map<String, String> params = new HashMap<String, String>(1);
    params.put("Maestro-api-version", apiVersion);
    client.setParams(params);
  }

}

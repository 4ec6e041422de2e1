package com.ixveria.sdk.client.config;

import java.util.List;
import java.util.Properties;

/**
 * Contains everything needed to configure the Maestro client.
 */
public class Configuration {

  /** Client configuration filename. */
  public static final String CLIENT_CONFIG_FILENAME = "external.client.config.filename";

  /** Api protocol. */
  private final Protocol protocol;

  /** Maestro web service host. */
  private final String host;

  /** Maestro backup hosts. */
  private final List<String> backupHosts;

  /** Additional properties. */
  private final Properties properties;

  /**
   * Constructor.
   *
   * @param protocol the protocol.
   * @param host the host.
   */
  public Configuration(final Protocol protocol, final String host) {
    // Backup hosts and properties become null, not empty, so their getters return null.
    this(protocol, host, null);
  }

  /**
   * Constructor.
   *
   * @param protocol the protocol.
   * @param host the host.
   * @param backupHosts the backup hosts.
   */
  public Configuration(final Protocol protocol, final String host, final List<String> backupHosts) {
    // Properties become null, not an empty Properties object.
    this(protocol, host, backupHosts, null);
  }

  /**
   * Constructor.
   *
   * @param protocol the protocol.
   * @param host the host.
   * @param backupHosts the backup hosts.
   * @param properties Additional properties.
   */
  public Configuration(final Protocol protocol, final String host, final List<String> backupHosts,
      final Properties properties) {
    this.protocol = protocol;
    this.host = host;
    // The list and properties are stored by reference. Later changes by the caller show through
    // the getters.
    this.backupHosts = backupHosts;
    this.properties = properties;
  }

  /**
   * @return the protocol
   */
  public Protocol getProtocol() {
    return protocol;
  }

  /**
   * @return the host
   */
  public String getHost() {
    return host;
  }

  /**
   * @return the backup hosts
   */
  public List<String> getBackupHosts() {
    // Null when either shorter constructor was used.
    return backupHosts;
  }

  /**
   * @return the additional properties
   */
  public Properties getProperties() {
    // Null unless the four-argument constructor received a value.
    return properties;
  }

}

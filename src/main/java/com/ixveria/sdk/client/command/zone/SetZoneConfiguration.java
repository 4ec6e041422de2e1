package com.ixveria.sdk.client.command.zone;

import com.ixveria.sdk.client.command.BaseCommand;

/**
 * Unlike the other commands, zone comes from a setter rather than the constructor. Every field is
 * mutable and may be left unset.
 */
public class SetZoneConfiguration extends BaseCommand<SetZoneConfigurationResult> {

  public static final String API_METHOD_NAME = "setZoneConfiguration";

  /**
   * Independent of the RabbitMQ host. A null here leaves the proxy host unset on this command.
   */
  private String proxyHost;

  private String zone;
  private String chefOrchUsername;
  private String chefOrchPassword;
  /**
   * One host is shared by two credential pairs, jenkinsRabbitMq* and jenkinsOrchRabbitMq*. Setting
   * one pair leaves the other untouched.
   */
  private String jenkinsRabbitMqHost;
  private String jenkinsRabbitMqUsername;
  private String jenkinsRabbitMqPassword;
  private String jenkinsOrchRabbitMqUsername;
  private String jenkinsOrchRabbitMqPassword;
  /**
   * Defaults to false until setOverride is called.
   */
  private boolean override;

  /**
   * Every String field starts null and override starts false. Callers must set each value they
   * need, including zone, before the command is used.
   */
  public SetZoneConfiguration() {
    super(SetZoneConfigurationResult.class);
  }

  public String getProxyHost() {
    return proxyHost;
  }

  public void setProxyHost(final String proxyHost) {
    this.proxyHost = proxyHost;
  }

  /**
   * @return the zone
   */
  public String getZone() {
    return zone;
  }

  /**
   * @param zone the zone to set
   */
  public void setZone(final String zone) {
    this.zone = zone;
  }

  public boolean isOverride() {
    return override;
  }

  public void setOverride(final boolean override) {
    this.override = override;
  }

  /**
   * @return the chefOrchUsername
   */
  public String getChefOrchUsername() {
    return chefOrchUsername;
  }

  /**
   * @param chefOrchUsername the chefOrchUsername to set
   */
  public void setChefOrchUsername(final String chefOrchUsername) {
    this.chefOrchUsername = chefOrchUsername;
  }

  /**
   * @return the chefOrchPassword
   */
  public String getChefOrchPassword() {
    return chefOrchPassword;
  }

  /**
   * @param chefOrchPassword the chefOrchPassword to set
   */
  public void setChefOrchPassword(final String chefOrchPassword) {
    this.chefOrchPassword = chefOrchPassword;
  }

  /**
   * @return the jenkinsRabbitMqHost
   */
  public String getJenkinsRabbitMqHost() {
    return jenkinsRabbitMqHost;
  }

  /**
   * @param jenkinsRabbitMqHost the jenkinsRabbitMqHost to set
   */
  public void setJenkinsRabbitMqHost(final String jenkinsRabbitMqHost) {
    this.jenkinsRabbitMqHost = jenkinsRabbitMqHost;
  }

  /**
   * @return the jenkinsRabbitMqUsername
   */
  public String getJenkinsRabbitMqUsername() {
    return jenkinsRabbitMqUsername;
  }

  /**
   * @param jenkinsRabbitMqUsername the jenkinsRabbitMqUsername to
   * set
   */
  public void setJenkinsRabbitMqUsername(final String jenkinsRabbitMqUsername) {
    this.jenkinsRabbitMqUsername = jenkinsRabbitMqUsername;
  }

  /**
   * @return the jenkinsRabbitMqPassword
   */
  public String getJenkinsRabbitMqPassword() {
    return jenkinsRabbitMqPassword;
  }

  /**
   * @param jenkinsRabbitMqPassword the jenkinsRabbitMqPassword to
   * set
   */
  public void setJenkinsRabbitMqPassword(final String jenkinsRabbitMqPassword) {
    this.jenkinsRabbitMqPassword = jenkinsRabbitMqPassword;
  }

  /**
   * @return the jenkinsOrchRabbitMqUsername
   */
  public String getJenkinsOrchRabbitMqUsername() {
    return jenkinsOrchRabbitMqUsername;
  }

  /**
   * @param jenkinsOrchRabbitMqUsername the jenkinsOrchRabbitMqUsername
   * to set
   */
  public void setJenkinsOrchRabbitMqUsername(final String jenkinsOrchRabbitMqUsername) {
    this.jenkinsOrchRabbitMqUsername = jenkinsOrchRabbitMqUsername;
  }

  /**
   * @return the jenkinsOrchRabbitMqPassword
   */
  public String getJenkinsOrchRabbitMqPassword() {
    return jenkinsOrchRabbitMqPassword;
  }

  /**
   * @param jenkinsOrchRabbitMqPassword the jenkinsOrchRabbitMqPassword
   * to set
   */
  public void setJenkinsOrchRabbitMqPassword(final String jenkinsOrchRabbitMqPassword) {
    this.jenkinsOrchRabbitMqPassword = jenkinsOrchRabbitMqPassword;
  }

  @Override
  public String getMethodName() {
    return API_METHOD_NAME;
  }
}

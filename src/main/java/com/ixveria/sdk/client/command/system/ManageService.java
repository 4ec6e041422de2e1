/*
 * Command named "manageService" that passes ManageServiceResult.class to BaseCommand and carries
 * the settings for one service-management request. Project and zone are fixed at construction.
 * Identifiers, flags and an ActivateServiceParameters object are set afterwards through setters.
 * No field is validated or cross-checked here, so unset strings stay null and booleans stay false.
 */
package com.ixveria.sdk.client.command.system;

import com.ixveria.sdk.client.command.BaseCommand;

public class ManageService extends BaseCommand<ManageServiceResult> {

  public static final String API_METHOD_NAME = "manageService";

  /** Region. */
  private final String zone;

  /** Project. */
  private final String project;

  /** Activation parameters */
  private ActivateServiceParameters parameters;

  /** Customize */
  private boolean customize;

  /** Cluster name */
  private String clusterName;

  /** Service name */
  private String serviceName;

  /** Instance Id */
  private String instanceId;

  /** Service id */
  private String serviceId;

  /** Version */
  private String version;

  /** Stack id */
  private String stackId;

  /** Key name */
  private String keyName;

  /** Shape */
  private String shape;

  /** Activate */
  private boolean activate;

  /** Deactivate */
  private boolean deactivate;

  /** Init entry point */
  private boolean initEntryPoint;

  /**
   * The arguments come in project-then-zone order, the reverse of Help(zone, project). Swapping
   * them at a call site still compiles, but each value lands in the other field.
   */
  public ManageService(final String project, final String zone) {
    super(ManageServiceResult.class);

    this.project = project;
    this.zone = zone;
  }

  @Override
  public String getMethodName() {
    return API_METHOD_NAME;
  }

  public String getServiceId() {
    return serviceId;
  }

  public void setServiceId(final String serviceId) {
    this.serviceId = serviceId;
  }

  public String getServiceName() {
    return serviceName;
  }

  public void setServiceName(final String serviceName) {
    this.serviceName = serviceName;
  }

  public String getProject() {
    return project;
  }

  public String getZone() {
    return zone;
  }

  public boolean isActivate() {
    return activate;
  }

  /**
   * This flag is independent of deactivate and initEntryPoint, since each keeps its own value and
   * all start false.
   */
  public void setActivate(final boolean activate) {
    this.activate = activate;
  }

  /**
   * @return the instanceId
   */
  public String getInstanceId() {
    return instanceId;
  }

  /**
   * @param instanceId the instanceId to set
   */
  public void setInstanceId(final String instanceId) {
    this.instanceId = instanceId;
  }

  public String getKeyName() {
    return keyName;
  }

  public void setKeyName(final String keyName) {
    this.keyName = keyName;
  }

  public String getStackId() {
    return stackId;
  }

  public void setStackId(final String stackId) {
    this.stackId = stackId;
  }

  /**
   * @return the clusterName
   */
  public String getClusterName() {
    return clusterName;
  }

  /**
   * @param clusterName the clusterName to set
   */
  public void setClusterName(final String clusterName) {
    this.clusterName = clusterName;
  }

  public boolean isDeactivate() {
    return deactivate;
  }

  public void setDeactivate(final boolean deactivate) {
    this.deactivate = deactivate;
  }

  public boolean isInitEntryPoint() {
    return initEntryPoint;
  }

  public void setInitEntryPoint(final boolean initEntryPoint) {
    this.initEntryPoint = initEntryPoint;
  }

  public void setVersion(final String version) {
    this.version = version;
  }

  public String getVersion() {
    return this.version;
  }

  public ActivateServiceParameters getParameters() {
    return parameters;
  }

  /**
   * The given object itself is stored, so later calls on it, such as setQuotaCount(3), show
   * through getParameters.
   */
  public void setParameters(final ActivateServiceParameters parameters) {
    this.parameters = parameters;
  }

  public boolean isCustomize() {
    return customize;
  }

  public void setCustomize(final boolean customize) {
    this.customize = customize;
  }

  public String getShape() {
    return shape;
  }

  /**
   * This shape is separate from the "shape" entry in ActivateServiceParameters, and setting one
   * does not change the other.
   */
  public void setShape(final String shape) {
    this.shape = shape;
  }
}

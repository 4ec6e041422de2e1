/*
 * Holds an instance id with its source and target project names. It has no setters, so each getter
 * returns null until assigned elsewhere.
 */
package com.ixveria.sdk.client.command.system;

public class MoveToProjectResult {

  private String instanceId;

  private String fromProject;

  private String toProject;

  public String getInstanceId() {
    return instanceId;
  }

  public String getFromProject() {
    return fromProject;
  }

  public String getToProject() {
    return toProject;
  }
}

/*
 * Command named "help" that passes HelpResult.class to BaseCommand and carries a zone and an
 * optional project. The one-argument constructor leaves project null. Both fields are final, so
 * they are fixed at construction.
 */
package com.ixveria.sdk.client.command.system;

import com.ixveria.sdk.client.command.BaseCommand;

public class Help extends BaseCommand<HelpResult> {

  public static final String API_METHOD_NAME = "help";

  /** Region. */
  private final String zone;

  /** Project. */
  private final String project;

  public Help(final String zone, final String project) {
    super(HelpResult.class);
    this.zone = zone;
    this.project = project;
  }

  public Help(final String zone) {
    super(HelpResult.class);
    this.zone = zone;
    this.project = null;
  }

  /**
   * @return the region
   */
  public String getZone() {
    return zone;
  }

  public String getProject() {
    return project;
  }

  @Override
  public String getMethodName() {
    return API_METHOD_NAME;
  }
}

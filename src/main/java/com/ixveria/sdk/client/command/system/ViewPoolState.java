/*
 * Command named "viewPoolState" that passes ViewPoolStateResult.class to BaseCommand. It carries
 * only a zone, fixed at construction and read back by getZone.
 */
package com.ixveria.sdk.client.command.system;

import com.ixveria.sdk.client.command.BaseCommand;

public class ViewPoolState extends BaseCommand<ViewPoolStateResult> {

  public static final String API_METHOD_NAME = "viewPoolState";

  /** Region. */
  private final String zone;

  public ViewPoolState(final String zone) {
    super(ViewPoolStateResult.class);
    this.zone = zone;
  }

  /**
   * @return the region
   */
  public String getZone() {
    return zone;
  }

  @Override
  public String getMethodName() {
    return API_METHOD_NAME;
  }

}

/*
 * Holds one ApiFlow, which stays null unless assigned outside its methods.
 */
package com.ixveria.sdk.client.command.system;

import com.ixveria.sdk.client.bean.ApiFlow;

public class ConfigureHpooFlowResult {

  private ApiFlow flow;

  public ApiFlow getFlow() {
    return flow;
  }
}

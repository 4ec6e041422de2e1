/*
 * Holds pool states in a package-private field, which code in the same package can assign
 * directly.
 */
package com.ixveria.sdk.client.command.system;

import com.ixveria.sdk.client.bean.ApiViewPoolState;

import java.util.List;

public class ViewPoolStateResult {

  List<ApiViewPoolState> states;

  public List<ApiViewPoolState> getStates() {
    return states;
  }
}

/*
 * Holds a list of alias strings, which the setter replaces as a whole and which is null until set.
 */
package com.ixveria.sdk.client.command.system;

import java.util.List;

public class HelpResult {

  private List<String> aliasses;

  public List<String> getAliasses() {
    return aliasses;
  }

  public void setAliasses(List<String> aliasses) {
    this.aliasses = aliasses;
  }

}

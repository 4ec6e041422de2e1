/*
 * Holds a list of service info entries. It has no setter, so getServiceInfoList returns null
 * unless the field is assigned elsewhere.
 */
package com.ixveria.sdk.client.command.system;

import com.ixveria.sdk.client.bean.ApiServiceInfo;

import java.util.List;

public class DescribeServicesResult {

  private List<ApiServiceInfo> serviceInfoList;

  public List<ApiServiceInfo> getServiceInfoList() {
    return serviceInfoList;
  }
}

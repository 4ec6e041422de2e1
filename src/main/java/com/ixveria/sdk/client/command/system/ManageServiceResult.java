/*
 * Holds a stack, the service entry-point info and a list of template parameters. With no setters
 * or constructor arguments, each getter returns null unless the field is assigned outside this
 * class's methods.
 */
package com.ixveria.sdk.client.command.system;

import com.ixveria.sdk.client.bean.ApiMaestroStack;
import com.ixveria.sdk.client.bean.ApiServiceEntryPointInfo;
import com.ixveria.sdk.client.bean.ApiTemplateParameter;

import java.util.List;

public class ManageServiceResult {

  private ApiMaestroStack stack;

  private ApiServiceEntryPointInfo serviceEntryPointInfo;

  private List<ApiTemplateParameter> templateParameters;

  public ApiMaestroStack getStack() {
    return stack;
  }

  public ApiServiceEntryPointInfo getServiceEntryPointInfo() {
    return serviceEntryPointInfo;
  }

  public List<ApiTemplateParameter> getTemplateParameters() {
    return templateParameters;
  }
}

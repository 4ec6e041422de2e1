/*
 * Mutable pair of a service name and its list of ApiServiceEntryPointComponentInfo entries; the
 * list is stored and returned by reference, so callers share it, and it starts null.
 */
package com.ixveria.sdk.client.bean;

import java.util.List;

public class ApiServiceEntryPointInfo {
    private String serviceName;
    private List<ApiServiceEntryPointComponentInfo> components;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public List<ApiServiceEntryPointComponentInfo> getComponents() {
        return components;
    }

    public void setComponents(List<ApiServiceEntryPointComponentInfo> components) {
        this.components = components;
    }
}

/*
 * Carries the project's Chef information and a list of node descriptors. Neither field has a
 * setter, so both are only read through getters.
 */
package com.ixveria.sdk.client.command.chef;

import com.ixveria.sdk.client.bean.ApiNodeDescriptor;
import com.ixveria.sdk.client.bean.ApiProjectChefInfo;

import java.util.List;

/**
 * Result object for {@link DescribeChefMode} command.
 *
 */
public class DescribeChefModeResult {
    private ApiProjectChefInfo projectChefInfo;
    private List<ApiNodeDescriptor> apiNodeDescriptorList;

    public ApiProjectChefInfo getProjectChefInfo() {
        return projectChefInfo;
    }

    public List<ApiNodeDescriptor> getApiNodeDescriptorList() {
        return apiNodeDescriptorList;
    }
}

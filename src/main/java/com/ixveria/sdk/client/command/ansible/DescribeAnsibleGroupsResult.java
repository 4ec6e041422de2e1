/*
 * Result wrapping a list of groups; the constructor stores the list as given, and only a getter
 * reads it back.
 */
package com.ixveria.sdk.client.command.ansible;

import com.ixveria.sdk.client.bean.ApiAnsibleGroup;

import java.util.List;

public class DescribeAnsibleGroupsResult {
    private List<ApiAnsibleGroup> groups;

    public DescribeAnsibleGroupsResult(List<ApiAnsibleGroup> groups) {
        this.groups = groups;
    }

    public List<ApiAnsibleGroup> getGroups() {
        return groups;
    }
}

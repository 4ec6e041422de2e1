/*
 * Reply listing AWS stacks, returned as held.
 */
package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.bean.ApiAwsStack;

import java.util.List;

public class DescribeAwsStacksResult {
    private List<ApiAwsStack> stacks;

    public List<ApiAwsStack> getStacks() {
        return stacks;
    }
}

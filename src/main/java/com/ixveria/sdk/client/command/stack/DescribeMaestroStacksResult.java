/*
 * Reply listing Maestro stacks, returned as held.
 */
package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.bean.ApiMaestroStack;

import java.util.List;

public class DescribeMaestroStacksResult {
    private List<ApiMaestroStack> stacks;

    public List<ApiMaestroStack> getStacks() {
        return stacks;
    }
}

/*
 * Response of manageHadoop, giving a stack and a list of instances. Neither field is assigned in
 * this class, so both read null until filled from outside.
 */
package com.ixveria.sdk.client.command.hadoop;

import com.ixveria.sdk.client.bean.ApiInstance;
import com.ixveria.sdk.client.bean.ApiMaestroStack;

import java.util.List;

public class ManageHadoopResult {
    private ApiMaestroStack stack;
    private List<ApiInstance> instanceList;

    public ApiMaestroStack getStack() {
        return stack;
    }

    public List<ApiInstance> getInstanceList() {
        return instanceList;
    }
}

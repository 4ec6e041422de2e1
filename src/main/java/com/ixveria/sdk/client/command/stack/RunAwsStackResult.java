/*
 * Reply to an AWS stack run, giving read-only access to one stack.
 */
package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.bean.ApiAwsStack;

public class RunAwsStackResult {
    private ApiAwsStack stack;

    public ApiAwsStack getStack() {
        return stack;
    }
}

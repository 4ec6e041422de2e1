/*
 * Reply to a Maestro stack deletion, giving read-only access to one stack.
 */
package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.bean.ApiMaestroStack;

public class DeleteMaestroStackResult {
    private ApiMaestroStack stack;

    public ApiMaestroStack getStack() {
        return stack;
    }
}

/*
 * Exposes one ApiMaestroStack field through a getter; nothing in this class assigns it.
 */
package com.ixveria.sdk.client.command.docker;

import com.ixveria.sdk.client.bean.ApiMaestroStack;

public class ManageDockerRegistryResult {

    private ApiMaestroStack stack;

    public ApiMaestroStack getStack() {
        return stack;
    }
}

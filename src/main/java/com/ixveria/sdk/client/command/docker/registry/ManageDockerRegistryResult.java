/*
 * Result holder exposing one stack value; it has only a getter, and nothing here assigns it.
 */
package com.ixveria.sdk.client.command.docker.registry;

import com.ixveria.sdk.client.bean.ApiMaestroStack;

public class ManageDockerRegistryResult {

    private ApiMaestroStack stack;

    public ApiMaestroStack getStack() {
        return stack;
    }
}

package com.ixveria.sdk.client.command.chef;

import com.ixveria.sdk.client.bean.ApiMaestroStack;

/**
 * Result object for {@link SetChefMode} command.
 *
 */
public class SetChefModeResult {
    /**
     * Has no setter; getStack returns null until the field is populated.
     */
    private ApiMaestroStack stack;

    public ApiMaestroStack getStack() {
        return stack;
    }
}

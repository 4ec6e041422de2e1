/*
 * Response of migrateCSAInstance with one instance, never assigned within this class.
 */
package com.ixveria.sdk.client.command.instance;

import com.ixveria.sdk.client.bean.ApiInstance;

public class MigrateCSAInstanceResult {

    private ApiInstance instance;

    public ApiInstance getInstance() {
        return instance;
    }

}

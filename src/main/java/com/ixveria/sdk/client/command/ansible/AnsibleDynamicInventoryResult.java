/*
 * Result holding one inventory; only a getter is declared, and nothing in this class assigns the
 * field.
 */
package com.ixveria.sdk.client.command.ansible;

import com.ixveria.sdk.client.bean.ApiDynamicInventory;

public class AnsibleDynamicInventoryResult {
    private ApiDynamicInventory inventory;

    public ApiDynamicInventory getInventory() {
        return inventory;
    }
}

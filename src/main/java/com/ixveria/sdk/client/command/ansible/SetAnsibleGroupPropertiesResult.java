/*
 * Result listing group properties; only a getter is declared, and nothing in this class assigns
 * the field.
 */
package com.ixveria.sdk.client.command.ansible;

import com.ixveria.sdk.client.bean.ApiAnsibleGroupProperty;

import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public class SetAnsibleGroupPropertiesResult {
    private List<ApiAnsibleGroupProperty> properties;

    public List<ApiAnsibleGroupProperty> getProperties() {
        return properties;
    }
}

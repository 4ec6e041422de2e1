/*
 * Result carrying property definitions as a list; only a getter is declared, and nothing in this
 * class assigns the field.
 */
package com.ixveria.sdk.client.command.ansible;

import com.ixveria.sdk.client.bean.ApiAnsibleGroupPropertyDef;

import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public class DescribeAnsibleGroupPropertiesResult {
    private List<ApiAnsibleGroupPropertyDef> properties;

    public List<ApiAnsibleGroupPropertyDef> getProperties() {
        return properties;
    }
}

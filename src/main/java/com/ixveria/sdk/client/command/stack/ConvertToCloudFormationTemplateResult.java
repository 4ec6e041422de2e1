/*
 * Holds the reply to the template conversion: one CloudFormation template, read through its
 * getter, with no setter in this class.
 */
package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.bean.stack.template.ApiCloudFormationTemplate;

public class ConvertToCloudFormationTemplateResult {
    private ApiCloudFormationTemplate cloudFormationTemplate;

    public ApiCloudFormationTemplate getCloudFormationTemplate() {
        return cloudFormationTemplate;
    }
}

/*
 * Reply to template validation, exposing the list of template errors through its getter, returned
 * as held.
 */
package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.bean.ApiMaestroStackTemplateError;

import java.util.List;

public class ValidateMaestroStackTemplateResult {
    private List<ApiMaestroStackTemplateError> templateErrors;

    public List<ApiMaestroStackTemplateError> getTemplateErrors() {
        return templateErrors;
    }
}

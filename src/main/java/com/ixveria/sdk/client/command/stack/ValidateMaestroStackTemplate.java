/*
 * Builds a request to validate a Maestro stack template in a fixed project and zone. The template
 * is supplied afterwards by name or as local content, and ValidateMaestroStackTemplateResult is
 * the reply type.
 */
package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.command.BaseCommand;

public class ValidateMaestroStackTemplate extends BaseCommand<ValidateMaestroStackTemplateResult> {
    public static final String API_METHOD_NAME = "validateMaestroStackTemplate";
    private final String project;
    private final String zone;
    /**
     * Both template fields start as null and are independent. This class imposes no rule on which
     * one, or whether both, are set before use.
     */
    private String templateName;
    private String localTemplateContent;

    public ValidateMaestroStackTemplate(String project, String zone) {
        super(ValidateMaestroStackTemplateResult.class);
        this.project = project;
        this.zone = zone;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getLocalTemplateContent() {
        return localTemplateContent;
    }

    public void setLocalTemplateContent(String localTemplateContent) {
        this.localTemplateContent = localTemplateContent;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

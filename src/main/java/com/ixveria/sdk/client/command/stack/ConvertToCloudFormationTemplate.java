/*
 * Builds a request that converts a locally supplied stack template into a CloudFormation template.
 * The project, zone and template text are fixed at construction and exposed through getters.
 */
package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.command.BaseCommand;

public class ConvertToCloudFormationTemplate extends BaseCommand<ConvertToCloudFormationTemplateResult> {
    /**
     * The operation name differs from the class name, so any lookup by operation must use this
     * string.
     */
    public static final String API_METHOD_NAME = "convertMaestroStackTemplate";

    private String project;
    private String zone;
    private String localTemplateContent;

    public ConvertToCloudFormationTemplate(String project, String zone, String localTemplateContent) {
        // Handing over the result class ties this request to ConvertToCloudFormationTemplateResult
        // as its reply type.
        super(ConvertToCloudFormationTemplateResult.class);
        this.project = project;
        this.zone = zone;
        this.localTemplateContent = localTemplateContent;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    public String getLocalTemplateContent() {
        return localTemplateContent;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

/*
 * Pairs a template with a policy, each identified by both an alias and an id, as four independent
 * mutable Strings. Nothing here checks that an alias matches its id.
 */
package com.ixveria.sdk.client.bean.security;

public class ApiTemplatePolicyInfo {
    private String templateAlias;
    private String policyAlias;
    private String templateId;
    private String policyId;

    public String getTemplateAlias() {
        return templateAlias;
    }

    public void setTemplateAlias(String templateAlias) {
        this.templateAlias = templateAlias;
    }

    public String getPolicyAlias() {
        return policyAlias;
    }

    public void setPolicyAlias(String policyAlias) {
        this.policyAlias = policyAlias;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }
}

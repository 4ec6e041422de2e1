/*
 * Base class for the quota results. Its status reads "waiting for approve" unless something
 * outside this class changes it.
 */
package com.ixveria.sdk.client.command.quota;

public abstract class BaseProjectQuotaResult {
    private String status = "waiting for approve";

    public BaseProjectQuotaResult() {
    }

    public String getStatus() {
        return status;
    }
}

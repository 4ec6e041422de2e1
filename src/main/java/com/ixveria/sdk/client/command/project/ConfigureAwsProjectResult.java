/*
 * Result of the AWS project command, holding one ApiProject read through its getter.
 */
package com.ixveria.sdk.client.command.project;

import com.ixveria.sdk.client.bean.ApiProject;

public class ConfigureAwsProjectResult {
    private ApiProject project;

    public ApiProject getProject() {
        return project;
    }
}

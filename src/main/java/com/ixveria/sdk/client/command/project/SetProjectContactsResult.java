/*
 * Carries the ApiProject returned after setting contacts. No setter assigns it here.
 */
package com.ixveria.sdk.client.command.project;

import com.ixveria.sdk.client.bean.ApiProject;

public class SetProjectContactsResult {
    private ApiProject project;

    public ApiProject getProject() {
        return project;
    }
}

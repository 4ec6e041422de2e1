/*
 * Result of StartLogging. Nothing here assigns loggingInfo, so getLoggingInfo returns null unless
 * the field is set from outside.
 */
package com.ixveria.sdk.client.command.logging;

import com.ixveria.sdk.client.bean.ApiLoggingInfo;

public class StartLoggingResult {
    private ApiLoggingInfo loggingInfo;

    public ApiLoggingInfo getLoggingInfo() {
        return loggingInfo;
    }
}

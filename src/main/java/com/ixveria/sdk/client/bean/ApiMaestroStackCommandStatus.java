/*
 * Enumerates three outcomes for a stack command: passed, failed and skipped.
 */
package com.ixveria.sdk.client.bean;

public enum ApiMaestroStackCommandStatus {
    PASSED, FAILED, SKIPPED
}

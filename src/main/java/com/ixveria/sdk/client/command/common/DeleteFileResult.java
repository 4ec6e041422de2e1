/*
 * Holds the description of the file affected by DeleteFile and exposes it through a read-only
 * getter.
 */
package com.ixveria.sdk.client.command.common;

import com.ixveria.sdk.client.bean.ApiFileDescription;

/**
 * Result object for {@link DeleteFile} command.
 *
 */
public class DeleteFileResult {
    private ApiFileDescription fileDescription;

    public ApiFileDescription getFileDescription() {
        return fileDescription;
    }
}

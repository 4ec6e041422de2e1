/*
 * Holds the list of file descriptions produced by a DescribeFiles command. The list field is only
 * read through its getter.
 */
package com.ixveria.sdk.client.command.common;

import com.ixveria.sdk.client.bean.ApiFileDescription;

import java.util.List;

/**
 * Result object for {@link com.ixveria.sdk.client.command.common.DescribeFiles} command.
 *
 */
public class DescribeFilesResult {
    private List<ApiFileDescription> fileDescriptionList;

    public List<ApiFileDescription> getFileDescriptionList() {
        return fileDescriptionList;
    }
}

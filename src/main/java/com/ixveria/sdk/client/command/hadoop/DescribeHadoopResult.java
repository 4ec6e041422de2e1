/*
 * Holds the list returned for a describeHadoop call. Nothing here assigns the list, so it reads
 * null until filled from outside.
 */
package com.ixveria.sdk.client.command.hadoop;

import com.ixveria.sdk.client.bean.ApiInstance;

import java.util.List;

public class DescribeHadoopResult {
    private List<ApiInstance> hadoopResourceList;

    public List<ApiInstance> getHadoopResourceList() {
        return hadoopResourceList;
    }
}

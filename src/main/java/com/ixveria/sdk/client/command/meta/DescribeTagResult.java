/*
 * Result of DescribeTag whose tag list arrives only through the constructor. There is no
 * no-argument constructor and no setter.
 */
package com.ixveria.sdk.client.command.meta;

import com.ixveria.sdk.client.bean.ApiTag;

import java.util.List;

public class DescribeTagResult {
    private List<ApiTag> tags;

    public DescribeTagResult(List<ApiTag> tags) {
        this.tags = tags;
    }

    public List<ApiTag> getTags() {
        return tags;
    }
}

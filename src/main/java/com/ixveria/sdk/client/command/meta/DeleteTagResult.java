/*
 * Result of DeleteTag holding a list of ApiTag that nothing in this class assigns.
 */
package com.ixveria.sdk.client.command.meta;

import com.ixveria.sdk.client.bean.ApiTag;

import java.util.List;

public class DeleteTagResult {

    private List<ApiTag> tags;

    public List<ApiTag> getTags() {
        return tags;
    }
}

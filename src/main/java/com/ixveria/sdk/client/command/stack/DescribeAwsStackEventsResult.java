/*
 * Reply listing AWS stack events; the list is returned as held, without copying.
 */
package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.bean.ApiAwsStackEvent;

import java.util.List;

public class DescribeAwsStackEventsResult {
    private List<ApiAwsStackEvent> stackEvents;

    public List<ApiAwsStackEvent> getStackEvents() {
        return stackEvents;
    }
}

/*
 * Holds the request for reading load-balancing information for a zone and project, with no other
 * inputs. getMethodName returns "describeLoadBalancing", and DescribeLoadBalancingResult is the
 * reply type.
 */
package com.ixveria.sdk.client.command.loadbalancer;

import com.ixveria.sdk.client.command.BaseCommand;

public class DescribeLoadBalancing extends BaseCommand<DescribeLoadBalancingResult> {
    public static final String API_METHOD_NAME = "describeLoadBalancing";

    private final String zone;
    private final String project;

    /**
     * The order is zone then project.
     */
    public DescribeLoadBalancing(String zone, String project) {
        super(DescribeLoadBalancingResult.class);
        this.zone= zone;
        this.project = project;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

}

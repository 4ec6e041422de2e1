/*
 * Holds a flow configuration request: the zone and flow descriptor are required and fixed by the
 * constructor, while the flow id, the two timeouts and the retry count are optional and set later
 * through setters. The constructor gives BaseCommand the command name "configHpooFlow" and
 * ConfigureHpooFlowResult as its result type.
 */
package com.ixveria.sdk.client.command.system;

import com.ixveria.sdk.client.command.BaseCommand;

public class ConfigureHpooFlow extends BaseCommand<ConfigureHpooFlowResult> {


    private final String zone;
    private final String flowDescriptor;

    private String flowId;
    /**
     * These three fields are boxed Integers, so each stays null until its setter is called, which
     * keeps an unset value apart from zero.
     */
    private Integer connectionTimeOut;
    private Integer readTimeOut;
    private Integer retryCount;

    public ConfigureHpooFlow(String zone, String flowDescriptor) {
        super("configHpooFlow", ConfigureHpooFlowResult.class);
        this.zone = zone;
        this.flowDescriptor = flowDescriptor;
    }

    public String getZone() {
        return zone;
    }

    public String getFlowDescriptor() {
        return flowDescriptor;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public Integer getConnectionTimeOut() {
        return connectionTimeOut;
    }

    public void setConnectionTimeOut(Integer connectionTimeOut) {
        this.connectionTimeOut = connectionTimeOut;
    }

    public Integer getReadTimeOut() {
        return readTimeOut;
    }

    public void setReadTimeOut(Integer readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }
}

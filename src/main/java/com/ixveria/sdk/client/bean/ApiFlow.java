package com.ixveria.sdk.client.bean;

/**
 * Read-only flow settings. The timeouts and retry count are boxed Integers, so each can be null
 * when no value is present, distinct from zero.
 */
public class ApiFlow {
    private String flowId;
    private Integer connectionTimeOut;
    private Integer readTimeOut;
    private Integer retryCount;
    
    public String getFlowId(){
        return flowId;
    }
    
    public Integer getConnectionTimeOut(){
        return connectionTimeOut;
    }
    
    public Integer getReadTimeOut(){
        return readTimeOut;
    }
    
    public Integer getRetryCount(){
        return retryCount;
    }
    
}

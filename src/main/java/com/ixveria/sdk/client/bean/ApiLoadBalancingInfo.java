package com.ixveria.sdk.client.bean;

/**
 * Immutable description of one balancing target: host, port, availability text and description,
 * all fixed in the constructor.
 */
public class ApiLoadBalancingInfo {

    private String host;
    /**
     * A primitive int, so the port is always present, and the constructor stores it without a
     * range check.
     */
    private int port;
    private String availability;
    private String description;

    public ApiLoadBalancingInfo(String host, int port, String availability, String description) {
        this.host = host;
        this.port = port;             
        this.availability = availability;
        this.description = description;
    }


    public String getHost() {
        return host;
    }


    public int getPort() {
        return port;
    }


    public String getAvailability() {
        return availability;
    }


    public String getDescription() {
        return description;
    }

}

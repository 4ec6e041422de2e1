package com.ixveria.sdk.client.bean;

/**
 * Mutable summary of a cluster: node and container counts plus filter and strategy strings.
 */
public class ApiDockerClusterInfo {
    /**
     * The counts are primitive ints that start at 0, so an unset count cannot be told apart from a
     * real zero.
     */
    private int nodesCount;
    private int containersCount;
    /**
     * Plain strings that this class stores without parsing or checking.
     */
    private String filters;
    private String strategy;

    public int getNodesCount() {
        return nodesCount;
    }

    public void setNodesCount(int nodesCount) {
        this.nodesCount = nodesCount;
    }

    public int getContainersCount() {
        return containersCount;
    }

    public void setContainersCount(int containersCount) {
        this.containersCount = containersCount;
    }

    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

}

/*
 * Holds the request for changing load balancer settings in a zone and project, with
 * "loadBalancerConfig" as the method name and LoadBalancerConfigResult as the reply type. Only
 * zone and project are fixed at construction. Every other option is a mutable field set through
 * its setter before the command is used, so one instance can carry several option groups at once.
 * The fields fall into four groups: balancing and its targets, limit settings, ban and cache
 * options, and removal flags.
 */
package com.ixveria.sdk.client.command.loadbalancer;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.Set;

public class LoadBalancerConfig extends BaseCommand<LoadBalancerConfigResult> {
    public static final String API_METHOD_NAME = "loadBalancerConfig";

    private final String zone;
    private final String project;
    /**
     * Primitive boolean flags such as this one start false and cannot express "not set". The
     * Integer and Boolean wrapper fields differ, because they start null.
     */
    private boolean balancing;
    /**
     * Stored by reference from setInstanceIds, and null until set.
     */
    private Set<String> instanceIds;
    private Integer port;
    private String balancerName;
    private Integer permanent;
    /**
     * This is a Boolean wrapper, so getIpHash can return null as well as true or false.
     */
    private Boolean ipHash;

    /**
     * Second group: limit, connections and requests are plain flags, while perIp and total are
     * Integer values that stay null until set.
     */
    private boolean limit;
    private boolean connections;
    private boolean requests;
    private Integer perIp;
    private Integer total;

    /**
     * Third group: ban, ip, url, status, cache, extension and expiration. The Integer fields in it
     * again default to null.
     */
    private boolean ban;
    private String ip;
    private String url;
    private Integer status;
    private boolean cache;
    private String extension;
    private Integer expiration;

    /**
     * Removal flags, both false unless set; nothing in this class prevents both from being true at
     * once.
     */
    private boolean remove;
    private boolean removeAll;

    public LoadBalancerConfig(String zone, String project) {
        super(LoadBalancerConfigResult.class);
        this.zone= zone;
        this.project = project;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public boolean getBalancing() {
        return balancing;
    }

    public void setBalancing(boolean balancing) {
        this.balancing = balancing;
    }

    public Set<String> getInstanceIds() {
        return instanceIds;
    }

    public void setInstanceIds(Set<String> instanceIds) {
        this.instanceIds = instanceIds;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getBalancerName() {
        return balancerName;
    }

    public void setBalancerName(String balancerName) {
        this.balancerName = balancerName;
    }

    public Integer getPermanent() {
        return permanent;
    }

    public void setPermanent(Integer permanent) {
        this.permanent = permanent;
    }

    public Boolean getIpHash() {
        return ipHash;
    }

    public void setIpHash(Boolean ipHash) {
        this.ipHash = ipHash;
    }

    public boolean getRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    public boolean getRemoveAll() {
        return removeAll;
    }

    public void setRemoveAll(boolean removeAll) {
        this.removeAll = removeAll;
    }

    public void setLimit(boolean limit) {
        this.limit = limit;
    }

    public boolean getLimit() {
        return limit;
    }

    public void setConnections(boolean connections) {
        this.connections= connections;
    }

    public boolean getConnections() {
        return connections;
    }

    public void setRequests(boolean requests) {
        this.requests = requests;
    }

    public boolean getRequests() {
        return requests;
    }

    public void setPerIp(Integer perIp) {
        this.perIp = perIp;
    }

    public Integer getPerIp() {
        return perIp;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getTotal() {
        return total;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public boolean getBan() {
        return ban;
    }

    public void setBan(boolean ban) {
        this.ban = ban;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getExpiration() {
        return expiration;
    }

    public void setExpiration(Integer expiration) {
        this.expiration = expiration;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public boolean getCache() {
        return this.cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

}

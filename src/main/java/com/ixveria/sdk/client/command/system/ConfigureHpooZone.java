/*
 * Holds the parameters of one configureHpooZone request as a mutable bean: the zone is fixed by
 * the constructor, and each other setting is an independent nullable field changed through its
 * setter. The constructor passes ConfigureHpooZoneResult.class to BaseCommand, and getMethodName
 * reports the API name, so the base class is given both the result type and the method name.
 */
package com.ixveria.sdk.client.command.system;

import com.ixveria.sdk.client.command.BaseCommand;

/**
 * Changes the HPOO settings of a zone. Only the zone is required; fields left unset are null.
 */
public class ConfigureHpooZone extends BaseCommand<ConfigureHpooZoneResult> {

    /**
     * Public and static so callers can read the API name without building a command.
     */
    public static final String API_METHOD_NAME = "configureHpooZone";

    /**
     * Final and set only in the constructor, so the zone cannot change after creation; nothing
     * here rejects null.
     */
    private final String zone;
    private String host;
    private String vUserName;
    private String vPassword;
    private String url;
    private String ooPassword;
    private String ooUserName;
    private String dataCenter;
    /**
     * Boxed Integer rather than int, so an unset value stays null instead of becoming zero; no
     * unit or range check is applied here.
     */
    private Integer connectionTimeOut;
    private Integer readTimeOut;
    private Integer maxConnections;

    public ConfigureHpooZone(String zone) {
        // Passes the result type to BaseCommand before the zone is stored.
        super(ConfigureHpooZoneResult.class);
        this.zone = zone;
    }

    public String getZone() {
        return zone;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getvUserName() {
        return vUserName;
    }

    public void setvUserName(String vUserName) {
        this.vUserName = vUserName;
    }

    public String getvPassword() {
        return vPassword;
    }

    public void setvPassword(String vPassword) {
        this.vPassword = vPassword;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOoPassword() {
        return ooPassword;
    }

    public void setOoPassword(String ooPassword) {
        this.ooPassword = ooPassword;
    }

    public String getOoUserName() {
        return ooUserName;
    }

    public void setOoUserName(String ooUserName) {
        this.ooUserName = ooUserName;
    }

    public String getDataCenter() {
        return dataCenter;
    }

    public void setDataCenter(String dataCenter) {
        this.dataCenter = dataCenter;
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

    public Integer getMaxConnections() {
        return maxConnections;
    }

    public void setMaxConnections(Integer maxConnections) {
        this.maxConnections = maxConnections;
    }

    /**
     * Always returns the same constant, whatever fields are set.
     */
    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

/*
 * Gathers the arguments shared by the relational database calls and hands BaseCommand
 * ManageRdbResult as the answer type, leaving the method name to subclasses. Zone and project are
 * set once by the constructor. Credentials, service, version, type, init script, key name, size
 * and the static IP flag are set through setters, so each subclass can fill only the fields its
 * call uses.
 */
package com.ixveria.sdk.client.command.rdb;

import com.ixveria.sdk.client.command.BaseCommand;

/**
 * Base class for the relational database commands; each subclass supplies only getMethodName.
 * Zone and project are fixed at construction, every other field is optional.
 */
public abstract class ManageRdb extends BaseCommand<ManageRdbResult> {

    private final String zone;
    private final String project;
    /**
     * A primitive boolean, so when never set it reads as false, and a caller cannot tell that
     * apart from an explicit false.
     */
    private boolean assignStaticIp;
    private String keyName;
    private String dbName;
    private String dbUsername;
    private String dbPassword;
    private String serviceId;
    private String description;
    private String version;
    private String type;
    private String initScriptContent;
    /**
     * A boxed Integer, unlike assignStaticIp, so it stays null until setSize is called and null
     * can mean that no size was given; getSize returns that null rather than 0.
     */
    private Integer size;

    /**
     * There are no null checks here, so a null zone or project is stored as given.
     */
    public ManageRdb(String zone, String project) {
        super(ManageRdbResult.class);
        this.zone = zone;
        this.project = project;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public boolean isAssignStaticIp() {
        return assignStaticIp;
    }

    public void setAssignStaticIp(boolean assignStaticIp) {
        this.assignStaticIp = assignStaticIp;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getDbUsername() {
        return dbUsername;
    }

    public void setDbUsername(String dbUsername) {
        this.dbUsername = dbUsername;
    }

    public String getDbPassword() {
        return dbPassword;
    }

    public void setDbPassword(String dbPassword) {
        this.dbPassword = dbPassword;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInitScriptContent() {
        return initScriptContent;
    }

    public void setInitScriptContent(String initScriptContent) {
        this.initScriptContent = initScriptContent;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}

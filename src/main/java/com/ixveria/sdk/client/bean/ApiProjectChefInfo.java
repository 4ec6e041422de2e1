/*
 * Mutable holder of a chef mode, a chef server and an active flag, each with a plain getter and
 * setter; active defaults to false and the strings to null.
 */
package com.ixveria.sdk.client.bean;

public class ApiProjectChefInfo {
    private String chefMode;
    private String chefServer;
    private boolean active;

    public String getChefMode() {
        return chefMode;
    }

    public void setChefMode(String chefMode) {
        this.chefMode = chefMode;
    }

    public String getChefServer() {
        return chefServer;
    }

    public void setChefServer(String chefServer) {
        this.chefServer = chefServer;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}

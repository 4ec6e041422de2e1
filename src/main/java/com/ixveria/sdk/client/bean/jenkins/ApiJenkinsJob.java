/*
 * Carries a job's name, its URL, the states of its last and current builds and its next build
 * number as plain mutable properties. It has no logic of its own.
 */
package com.ixveria.sdk.client.bean.jenkins;

public class ApiJenkinsJob {
    private String name;
    private String lastBuildState;
    private String currentBuildState;
    private String url;
    /**
     * The next build number is held as a String, so callers must parse it before doing any
     * arithmetic with it.
     */
    private String nextBuildNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastBuildState() {
        return lastBuildState;
    }

    public void setLastBuildState(String lastBuildState) {
        this.lastBuildState = lastBuildState;
    }

    public String getCurrentBuildState() {
        return currentBuildState;
    }

    public void setCurrentBuildState(String currentBuildState) {
        this.currentBuildState = currentBuildState;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNextBuildNumber() {
        return nextBuildNumber;
    }

    public void setNextBuildNumber(String nextBuildNumber) {
        this.nextBuildNumber = nextBuildNumber;
    }
}

package com.ixveria.commons.bean.chef.port;

/**
 * A named port that nodes of a Chef role expose, e.g. EO_JENKINS_WEB_UI on 8080.
 */
public class Port {

    private final String name;
    private final int port;

    public Port(String name, int port) {
        this.name = name;
        this.port = port;
    }

    public String getName() {
        return name;
    }

    public int getPort() {
        return port;
    }
}

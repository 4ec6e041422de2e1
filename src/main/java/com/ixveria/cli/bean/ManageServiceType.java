package com.ixveria.cli.bean;

public enum ManageServiceType {
    MONITORING,
    CLOUDIFY,
    LOG,
    CHEF,
    LOAD_BALANCER("LOAD-BALANCER"),
    DOCKER,
    HADOOP,
    AMBARI,
    JENKINS,
    AEM, MESSAGING,
    HYBRIS;


    /**
     * Text matched by fromName; it equals the constant name except for LOAD_BALANCER, which uses
     * "LOAD-BALANCER".
     */
    private String name;

    ManageServiceType(String name) {
        this.name = name;
    }

    ManageServiceType() {
        this.name = this.name();
    }

    /**
     * Exact, case-sensitive match on that text, so "LOAD-BALANCER" gives LOAD_BALANCER but
     * "LOAD_BALANCER" gives null; null or unknown input also gives null.
     */
    public static ManageServiceType fromName(String name) {
        if (name == null) {
            return null;
        }
        for (ManageServiceType type : ManageServiceType.values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return null;
    }
}

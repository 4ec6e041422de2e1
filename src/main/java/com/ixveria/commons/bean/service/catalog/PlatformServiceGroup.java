/*
 * Fixed set of service groups, each carrying the lowercase, hyphenated name that
 * PlatformServiceDefinition stores as its group. fromName scans a cached values() array and
 * matches ignoring case, so "Load-Balancer" yields LOAD_BALANCER, while an unknown or null name
 * returns null.
 */
package com.ixveria.commons.bean.service.catalog;

public enum PlatformServiceGroup {

    DOCKER("docker"),
    KUBERNETES("kubernetes"),        // Kubernetes itself
    DOCKER_REGISTRY("docker-registry"),
    AEM("aem"),
    RDB("rdb"),
    MESSAGING("messaging"),
    HYBRIS("hybris"),
    LOG("log"),
    JENKINS("jenkins"),
    MONITORING("monitoring"),
    CLOUDIFY("cloudify"),
    MAGENTO("magento"),
    CHEF("chef"),
    LOAD_BALANCER("load-balancer"),
    AMBARI("ambari"),
    HARDWARE("hardware"),
    HADOOP("hadoop"),
    SPLUNK("splunk"),
    SPLUNK_PROXY("splunk-proxy");

    private static final PlatformServiceGroup[] VALUES = PlatformServiceGroup.values();

    private final String name;

    PlatformServiceGroup(String name) {
        this.name = name;
    }

    public static PlatformServiceGroup fromName(String name) {
        for (PlatformServiceGroup group : VALUES) {
            if (group.name.equalsIgnoreCase(name)) {
                return group;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

}

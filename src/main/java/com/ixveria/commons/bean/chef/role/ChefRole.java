/*
 * Chef roles, each paired with a role name string and the list of ports it exposes. A static map
 * built when the class loads lets fromName turn a role name back into its constant. Roles that
 * expose no ports carry null rather than an empty list, so callers of getPortsToBeExposed must
 * check for null. Different roles can reuse a port number under different port names; for example,
 * 8080 appears for SPLUNK_PROXY, JENKINS and AMBARI_SERVER.
 */
package com.ixveria.commons.bean.chef.role;

import com.ixveria.commons.bean.chef.port.Port;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum ChefRole {
    MESSAGING("messaging_service", Collections.singletonList(new Port("EO_MESSAGING_WEB_UI", 8083))),
    SPLUNK("splunk", Arrays.asList(new Port("EO_SPLUNK_WEB_UI", 80), new Port("EO_SPLUNK_API", 8089), new Port("EO_SPLUNK_HTTP_PORT", 8088))),
    SPLUNK_PROXY("splunk-proxy", Collections.singletonList(new Port("EO_SPLUNK_PROXY_SERVER_PORT", 8080))),
    DOCKER_MASTER("docker_service", Arrays.asList(new Port("EO_DOCKER_HYPERVISOR", 2376), new Port("EO_DOCKER_WEB_UI", 4243), new Port("EO_DOCKER_SWARM", 5001))),
    DOCKER_REGISTRY("docker_registry_node", Collections.singletonList(new Port("EO_DOCKER_REGISTRY", 5000))),
    JENKINS("jenkins_epam", Collections.singletonList(new Port("EO_JENKINS_WEB_UI", 8080))),
    AEM_AUTHOR("aem-author60-epc", Collections.singletonList(new Port("EO_AEM_AUTHOR_WEB_UI", 4502))),
    /**
     * Uses the same port name and number as AEM_AUTHOR; the two publish roles likewise share
     * theirs.
     */
    AEM_AUTHOR_61("aem-author61-epc", Collections.singletonList(new Port("EO_AEM_AUTHOR_WEB_UI", 4502))),
    AEM_PUBLISH("aem-publish60-epc", Collections.singletonList(new Port("EO_AEM_PUBLISH_WEB_UI", 4503))),
    AEM_PUBLISH_61("aem-publish61-epc", Collections.singletonList(new Port("EO_AEM_PUBLISH_WEB_UI", 4503))),
    AEM_DISPATCHER("aem-dispatcher-epc", null),
    MY_SQL_RDS("mysql_rds", null),
    MS_SQL_RDS("mssql_rds", null),
    POSTGRE_SQL_RDS("postgresql_rds", null),
    ORACLE_SQL_RDS("oracle_rds", null),
    MARIA_DB_RDS("mariadb_rds", null),
    ZABBIX_SERVER("zabbix-server", Collections.singletonList(new Port("EO_ZABBIX_SERVER_PORT", 80))),
    ZABBIX_CLIENT("zabbix-client", Collections.singletonList(new Port("EO_ZABBIX_CLIENT_PORT", 10050))),
    GRAYLOG_SERVER("graylog2_epc", Arrays.asList(new Port("EO_GRAYLOG_PORT", 12900), new Port("EO_GRAYLOG_WEB_UI_PORT", 80))),
    GRAYLOG_CLIENT("graylog-client", null),
    AMBARI_SERVER("ambari-epc-server", Collections.singletonList(new Port("EO_AMBARI_UI_PORT", 8080))),
    AMBARI_CLIENT("ambari-epc-client", null),
    CHEF_SERVER("chef-epc", Arrays.asList(new Port("EO_CHEF_SERVER_SECURE_PORT", 443), new Port("EO_CHEF_SERVER_INSECURE_PORT", 80))),
    LOAD_BALANCER("nginx_balancer", Collections.singletonList(new Port("EO_LOAD_BALANCER_PORT", 80))),
    HADOOP_CLIENT("hadoop-client", null),
    HYBRIS_SINGLE("hybris_single", Collections.singletonList(new Port("EO_HYBRIS_SERVICE_PORT", 9001))),
    HADOOP_SLAVE("hadoop-slave", null);

    /**
     * Keyed by the role name string, not the enum constant name. Every role name is distinct, so
     * no entry overwrites another.
     */
    private static final Map<String, ChefRole> ROLES_MAP = new HashMap<String, ChefRole>();

    static {
        // This block runs after all constants exist, because enum constants are initialised before
        // the static fields and blocks declared below them. The map is filled once here and not
        // changed anywhere else in this class.
        ChefRole[] roles = ChefRole.values();
        for (ChefRole role : roles) {
            ROLES_MAP.put(role.getName(), role);
        }
    }

    /**
     * The key that fromName looks up; nothing in this class changes it after construction.
     */
    private String name;
    /**
     * Null for roles without exposed ports; otherwise it is the list built in the constant's
     * declaration, returned as is.
     */
    private List<Port> portsToBeExposed;

    ChefRole(String name, List<Port> portsToBeExposed) {
        this.name = name;
        this.portsToBeExposed = portsToBeExposed;
    }

    /**
     * Looks up by role name: "splunk-proxy" gives SPLUNK_PROXY, while an unknown name or null
     * gives null.
     */
    public static ChefRole fromName(String name) {
        return ROLES_MAP.get(name);
    }

    public String getName() {
        return name;
    }

    public List<Port> getPortsToBeExposed() {
        return portsToBeExposed;
    }
}

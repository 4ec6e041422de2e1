/*
 * Defines a fixed catalog of platform services as enum constants, each built once from a
 * PlatformServiceDefinition builder chain and holding that definition for its lifetime. Every
 * IPlatformServiceDefinition getter delegates to the wrapped definition, and parameters and
 * components come back as fresh collections. After all constants exist, a static block indexes
 * them by unique alias, label, name and group, and keeps a list in declaration order; the static
 * from* lookups read only those indexes. Lookups by unique alias and label return one constant or
 * null, while lookups by name and group can return several, because some constants share names and
 * groups.
 */
package com.ixveria.commons.bean.service.catalog;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.ixveria.commons.bean.service.Protocol;
import com.ixveria.commons.bean.service.catalog.credentials.AdminCredentialsProvider;
import com.ixveria.commons.bean.service.catalog.credentials.PlatformServiceCredentialsProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

/**
 * Each constant passes its finished definition to the constructor. Settings a builder chain leaves
 * out keep whatever default PlatformServiceDefinition gives them, and the getters pass those
 * defaults on.
 */
public enum PlatformService implements IPlatformServiceDefinition {

    /**
     * Values written as ${...} are stored as given; this enum does no substitution on them, and
     * the getters return whatever the definition holds. Each constant that sets a credentials
     * provider (this one, MAGENTO and DOCKER_REGISTRY) gets its own new AdminCredentialsProvider,
     * created once during enum initialization.
     */
    SPLUNK(PlatformServiceDefinition
            .build()
            .name("splunk")
            .uniqueAlias("splunk")
            .guestUsername("${service.splunk.default.admin.user}")
            .label("splunk")
            .accessId("${service.splunk.default.accessId}")
            .group(PlatformServiceGroup.SPLUNK)
            .defaultTemplate("splunk072016.json")
            .protocol(Protocol.HTTP)
            .webUi("/")
            .stackNamePrefix("SplunkService")
            .credentialsProvider(new AdminCredentialsProvider())
            .get()),
    /**
     * Sets no protocol or web UI path, so getProtocol and getWebUi return the definition defaults
     * here. The same holds for others such as MESSAGING and LOAD_BALANCER.
     */
    SPLUNK_PROXY(PlatformServiceDefinition
            .build()
            .name("splunk-proxy")
            .uniqueAlias("splunk-proxy")
            .label("splunk-proxy")
            .group(PlatformServiceGroup.SPLUNK_PROXY)
            .defaultTemplate("splunkproxy072016.json")
            .stackNamePrefix("SplunkProxyService")
            .get()),
    MAGENTO(PlatformServiceDefinition
            .build()
            .name("magento")
            .uniqueAlias("magento")
            .label("magento")
            .group(PlatformServiceGroup.MAGENTO)
            .accessId("${service.magento.default.accessId}")
            .defaultTemplate("magento082016.json")
            .stackNamePrefix("MagentoService")
            .protocol(Protocol.HTTP)
            .webUi("/")
            .credentialsProvider(new AdminCredentialsProvider())
            .get()),
    /**
     * DOCKER and DOCKER_CORE_OS share the name docker, so fromName("docker") returns both. Their
     * unique aliases and labels differ, which keeps fromUniqueName and fromLabel unambiguous.
     */
    DOCKER(PlatformServiceDefinition
            .build()
            .name("docker")
            .uniqueAlias("docker-native")
            .label("docker-hypervisor")
            .group(PlatformServiceGroup.DOCKER)
            .defaultTemplate("docker052214.json")
            .protocol(Protocol.HTTPS)
            .webUi(":4243/")
            .enableMultiple(true)
            .stackNamePrefix("DockerService")
            .get()),
    /**
     * Unlike DOCKER, this constant calls allowedInDockerRegion. Only it, KUBERNETES_MASTER and
     * KUBERNETES_WORKER do so among these constants.
     */
    DOCKER_CORE_OS(PlatformServiceDefinition
            .build()
            .name("docker")
            .uniqueAlias("docker-core-os")
            .label("docker-core-os")
            .group(PlatformServiceGroup.DOCKER)
            .defaultTemplate("docker-coreos260216.json")
            .enableMultiple(true)
            .stackNamePrefix("DockerCoreOsService")
            .allowedInDockerRegion()
            .get()),
    DOCKER_REGISTRY(PlatformServiceDefinition
            .build()
            .name("docker-registry")
            .uniqueAlias("docker-registry")
            .label("docker-registry")
            .group(PlatformServiceGroup.DOCKER_REGISTRY)
            .defaultTemplate("docker-registry042015.json")
            .accessId("eo")
            .protocol(Protocol.HTTPS)
            .webUi(":5000/")
            .enableMultiple(true)
            .stackNamePrefix("DockerRegistry")
            .credentialsProvider(new AdminCredentialsProvider())
            .get()),
    KUBERNETES_MASTER(PlatformServiceDefinition
            .build()
            .name("kubernetes-master")
            .uniqueAlias("kubernetes-master")
            .label("kubernetes-master")
            .group(PlatformServiceGroup.KUBERNETES)
            .defaultTemplate("kubernetes-master140416.json")
            .enableMultiple(true)
            .protocol(Protocol.HTTPS)
            .webUi(":30303/")
            .stackNamePrefix("KubernetesMaster")
            .allowedInDockerRegion()
            .get()),
    KUBERNETES_WORKER(PlatformServiceDefinition
            .build()
            .name("kubernetes-worker")
            .uniqueAlias("kubernetes-worker")
            .label("kubernetes-worker")
            .group(PlatformServiceGroup.KUBERNETES)
            .defaultTemplate("kubernetes-worker150416.json")
            .enableMultiple(true)
            .stackNamePrefix("KubernetesWorker")
            .allowedInDockerRegion()
            .get()),
    MESSAGING(PlatformServiceDefinition
            .build()
            .name("messaging")
            .uniqueAlias("messaging")
            .label("messaging-server")
            .group(PlatformServiceGroup.MESSAGING)
            .defaultTemplate("messaging191115.json")
            .accessId("${service.messaging.admin.user}")
            .stackNamePrefix("Messaging")
            .get()),
    /**
     * The AEM entries come in pairs that share a name and group but differ in version, unique
     * alias, label, template and stack name prefix. For example, fromName("aem-author") yields
     * AEM_AUTHOR (version 6.0) and AEM_AUTHOR_61 (version 6.1), which getVersion or getUniqueAlias
     * tell apart.
     */
    AEM_AUTHOR(PlatformServiceDefinition
            .build()
            .name("aem-author")
            .uniqueAlias("aem-author")
            .label("aem-author")
            .group(PlatformServiceGroup.AEM)
            .version("6.0")
            .defaultTemplate("aem-author092815.json")
            .accessId("${service.aem.default.accessId}")
            .guestUsername("${service.aem.default.admin.user}")
            .guestPassword("${service.aem.default.admin.password}")
            .protocol(Protocol.HTTP)
            .webUi(":4502/")
            .enableMultiple(true)
            .stackNamePrefix("AemAuthor6.0")
            .get()),
    AEM_AUTHOR_61(PlatformServiceDefinition
            .build()
            .name("aem-author")
            .uniqueAlias("aem-author-6.1")
            .label("aem-author-61")
            .group(PlatformServiceGroup.AEM)
            .version("6.1")
            .defaultTemplate("aem-author090316-ver6.1.json")
            .accessId("${service.aem.default.accessId}")
            .guestUsername("${service.aem.default.admin.user}")
            .guestPassword("${service.aem.default.admin.password}")
            .protocol(Protocol.HTTP)
            .webUi(":4502/")
            .enableMultiple(true)
            .stackNamePrefix("AemAuthor6.1")
            .get()),

    AEM_PUBLISH(PlatformServiceDefinition
            .build()
            .name("aem-publish")
            .uniqueAlias("aem-publish")
            .label("aem-publish")
            .group(PlatformServiceGroup.AEM)
            .version("6.0")
            .defaultTemplate("aem-publish092915.json")
            .accessId("${service.aem.default.accessId}")
            .guestUsername("${service.aem.default.admin.user}")
            .guestPassword("${service.aem.default.admin.password}")
            .protocol(Protocol.HTTP)
            .webUi(":4503/")
            .enableMultiple(true)
            .stackNamePrefix("AemPublish6.0")
            .get()),
    AEM_PUBLISH_61(PlatformServiceDefinition
            .build()
            .name("aem-publish")
            .uniqueAlias("aem-publish-6.1")
            .label("aem-publish-61")
            .group(PlatformServiceGroup.AEM)
            .version("6.1")
            .defaultTemplate("aem-publish100316-ver6.1.json")
            .accessId("${service.aem.default.accessId}")
            .guestUsername("${service.aem.default.admin.user}")
            .guestPassword("${service.aem.default.admin.password}")
            .protocol(Protocol.HTTP)
            .webUi(":4503/")
            .enableMultiple(true)
            .stackNamePrefix("AemPublish6.1")
            .get()),
    /**
     * The six relational database constants, MY_SQL through MARIA_DB, all set alias prefix rdb and
     * the RDB group. Of these, only MS_SQL and MS_SQL_CSA also set a version.
     */
    MY_SQL(PlatformServiceDefinition
            .build()
            .name("rdb-mysql")
            .uniqueAlias("rdb-mysql")
            .label("rdb-mysql")
            .aliasPrefix("rdb")
            .group(PlatformServiceGroup.RDB)
            .defaultTemplate("rdb-mysql-121115.json")
            .accessId("${service.rdb.default.admin.user}")
            .enableMultiple(true)
            .stackNamePrefix("MySqlServer")
            .get()),
    MS_SQL(PlatformServiceDefinition
            .build()
            .name("rdb-mssql")
            .uniqueAlias("rdb-mssql")
            .label("rdb-mssql")
            .aliasPrefix("rdb")
            .group(PlatformServiceGroup.RDB)
            .defaultTemplate("rdb-mssql-121115.json")
            .accessId("${service.rdb.default.admin.user}")
            .enableMultiple(true)
            .version("2012")
            .stackNamePrefix("MsSqlServer")
            .get()),
    /**
     * Shares the name rdb-mssql with MS_SQL, so fromName returns both. It is the only constant
     * here that calls disableServiceSourceDiscovering.
     */
    MS_SQL_CSA(PlatformServiceDefinition
            .build()
            .name("rdb-mssql")
            .uniqueAlias("rdb-mssql-csa")
            .label("rdb-mssql-csa")
            .aliasPrefix("rdb")
            .group(PlatformServiceGroup.RDB)
            .defaultTemplate("rdb-mssql-121115-custom-offering.json")
            .accessId("${service.rdb.default.admin.user}")
            .enableMultiple(true)
            .version("2014")
            .stackNamePrefix("MsSqlCsaServer")
            .disableServiceSourceDiscovering()
            .get()),
    POSTGRESQL(PlatformServiceDefinition
            .build()
            .name("rdb-postgresql")
            .uniqueAlias("rdb-postgresql")
            .label("rdb-postgresql")
            .aliasPrefix("rdb")
            .group(PlatformServiceGroup.RDB)
            .defaultTemplate("rdb-postgresql-121115.json")
            .accessId("${service.rdb.default.admin.user}")
            .enableMultiple(true)
            .stackNamePrefix("PostgresqlServer")
            .get()),
    ORACLE(PlatformServiceDefinition
            .build()
            .name("rdb-oracle")
            .uniqueAlias("rdb-oracle")
            .label("rdb-oracle")
            .aliasPrefix("rdb")
            .group(PlatformServiceGroup.RDB)
            .defaultTemplate("rdb-oracle-121115.json")
            .accessId("${service.rdb.default.admin.user}")
            .enableMultiple(true)
            .stackNamePrefix("OracleServer")
            .get()),
    MARIA_DB(PlatformServiceDefinition
            .build()
            .name("rdb-mariadb")
            .uniqueAlias("rdb-mariadb")
            .label("rdb-mariadb")
            .aliasPrefix("rdb")
            .group(PlatformServiceGroup.RDB)
            .defaultTemplate("rdb-maria-db-081215.json")
            .accessId("${service.rdb.default.admin.user}")
            .enableMultiple(true)
            .stackNamePrefix("MariaDBServer")
            .get()),
    LOG(PlatformServiceDefinition
            .build()
            .name("log")
            .uniqueAlias("log")
            .label("graylog-server")
            .group(PlatformServiceGroup.LOG)
            .defaultTemplate("grls032015.json")
            .accessId("${service.log.default.username}")
            .accessPassword("${service.log.default.password}")
            .guestUsername("${service.log.default.guest.user}")
            .guestPassword("${service.log.default.guest.password}")
            .protocol(Protocol.HTTP)
            .webUi("/")
            .stackNamePrefix("GraylogServer")
            .get()),
    JENKINS(PlatformServiceDefinition
            .build()
            .name("jenkins")
            .uniqueAlias("jenkins")
            .label("jenkins-server")
            .group(PlatformServiceGroup.JENKINS)
            .defaultTemplate("jenkins082015.json")
            .accessId("${service.jenkins.default.username}")
            .accessPassword("${service.jenkins.default.password}")
            .guestUsername("${service.jenkins.default.guest.user}")
            .guestPassword("${service.jenkins.default.guest.password}")
            .protocol(Protocol.HTTP)
            .webUi(":8080/")
            .stackNamePrefix("Jenkins")
            .get()),
    MONITORING(PlatformServiceDefinition
            .build()
            .name("monitoring")
            .uniqueAlias("monitoring")
            .label("zabbix-server")
            .group(PlatformServiceGroup.MONITORING)
            .defaultTemplate("zbs112013.json")
            .accessId("${service.monitoring.default.accessId}")
            .accessPassword("${service.monitoring.default.accessPassword}")
            .guestUsername("${service.monitoring.default.guestUsername}")
            .guestPassword("${service.monitoring.default.guestPassword}")
            .protocol(Protocol.HTTP)
            .webUi("/")
            .stackNamePrefix("ZabbixServer")
            .get()),
    /**
     * CLOUDIFY and CHEF set only a name, a unique alias and a group. With no label, they enter the
     * label index only if the definition supplies a non-blank default.
     */
    CLOUDIFY(PlatformServiceDefinition
            .build()
            .name("cloudify")
            .uniqueAlias("cloudify")
            .group(PlatformServiceGroup.CLOUDIFY)
            .get()),
    CHEF(PlatformServiceDefinition
            .build()
            .name("chef")
            .uniqueAlias("chef")
            .group(PlatformServiceGroup.CHEF).get()),
    CHEF_EPC(PlatformServiceDefinition
            .build()
            .name("chef-epc")
            .uniqueAlias("chef-epc")
            .label("chef-server")
            .group(PlatformServiceGroup.CHEF)
            .defaultTemplate("chefserver032014.json")
            .guestUsername("${service.chef.epc.default.guestUsername}")
            .guestPassword("${service.chef.epc.default.guestPassword}")
            .protocol(Protocol.HTTP)
            .webUi("/")
            .stackNamePrefix("ChefServer")
            .get()),
    LOAD_BALANCER(PlatformServiceDefinition
            .build()
            .name("load-balancer")
            .uniqueAlias("load-balancer")
            .label("load-balancer")
            .group(PlatformServiceGroup.LOAD_BALANCER)
            .defaultTemplate("lb042014.json")
            .stackNamePrefix("NginxServer")
            .get()),
    /**
     * getParameters returns these in a new HashSet, so the order listed here is not kept.
     */
    AMBARI(PlatformServiceDefinition
            .build()
            .name("ambari")
            .uniqueAlias("ambari")
            .label("ambari-server")
            .group(PlatformServiceGroup.AMBARI)
            .defaultTemplate("ambari-server-012015.json")
            .guestUsername("admin")
            .guestPassword("admin")
            .protocol(Protocol.HTTP)
            .webUi(":8080/")
            .enableMultiple(true)
            .stackNamePrefix("AmbariServer")
            .parameters(Arrays.asList(
                    new PlatformServiceParameter("blueprintName", "Existing project blueprint name", ""),
                    new PlatformServiceParameter("quotaCount", "Maximum hosts allowed in the Ambari cluster", "0"),
                    new PlatformServiceParameter("quotaDisk", "Maximum allowed disk volume size in the Ambari cluster, GB", "0"),
                    new PlatformServiceParameter("quotaRegions", "List regions, that are allowed to run cluster hosts", "")
            ))
            .get()),
    AMBARI_CLUSTER(PlatformServiceDefinition
            .build()
            .name("ambari-cluster")
            .uniqueAlias("ambari-cluster")
            .label("ambari-agent")
            .group(PlatformServiceGroup.AMBARI)
            .defaultTemplate("dynamic-cluster")
            .enableMultiple(true)
            .stackNamePrefix("AmbariCluster")
            .get()),
    HARDWARE(PlatformServiceDefinition
            .build()
            .name("hardware-server")
            .uniqueAlias("hardware-server")
            .label("hardware-server")
            .group(PlatformServiceGroup.HARDWARE)
            .enableMultiple(true)
            .get()),
    /**
     * The three HADOOP constants are deprecated. HADOOP alone sets components and a limited
     * template, so fromComponent resolves every listed component, even hadoop-slave and
     * hadoop-client, to HADOOP rather than to HADOOP_SLAVE or HADOOP_CLIENT. The range in the
     * hadoopSlaveCount text is not checked in this enum.
     */
    @Deprecated
    HADOOP(PlatformServiceDefinition
            .build()
            .name("hadoop")
            .uniqueAlias("hadoop")
            .label("hadoop")
            .group(PlatformServiceGroup.HADOOP)
            .defaultTemplate("hdp072014.json")
            .limitedTemplate("hdp082014-limited.json")
            .components(Arrays.asList("hadoop-namenode", "hadoop-rm", "hadoop-slave", "hadoop-client"))
            .parameters(Collections.singletonList(
                    new PlatformServiceParameter("hadoopSlaveCount", "Hadoop slaves count, allowed in range [1, 3]", "1")
            ))
            .stackNamePrefix("HadoopService")
            .get()),
    @Deprecated
    HADOOP_CLIENT(PlatformServiceDefinition
            .build()
            .name("hadoop-client")
            .uniqueAlias("hadoop-client")
            .label("hadoop-client")
            .group(PlatformServiceGroup.HADOOP)
            .defaultTemplate("hdp072014-client.json")
            .stackNamePrefix("HadoopClient")
            .parameters(Collections.singletonList(
                    new PlatformServiceParameter("hadoopSlaveCount", "Hadoop slaves count, allowed in range [1, 3]", "1")
            ))
            .get()),
    @Deprecated
    HADOOP_SLAVE(PlatformServiceDefinition
            .build()
            .name("hadoop-slave")
            .uniqueAlias("hadoop-slave")
            .label("hadoop-slave")
            .group(PlatformServiceGroup.HADOOP)
            .defaultTemplate("hdp082014-slave.json")
            .stackNamePrefix("HadoopSlave")
            .parameters(Collections.singletonList(
                    new PlatformServiceParameter("hadoopSlaveCount", "Hadoop slaves count, allowed in range [1, 3]", "1")
            ))
            .get());

    public static final String CLOUD_WATCH = "cloudwatch";

    /**
     * Indexes filled once by the static block. The constants are created before these fields are
     * initialized, so the fields are still null while each constant's constructor runs, and the
     * constructor must not touch them.
     */
    private static final Map<String, PlatformService> MAPPED_ON_UNIQUE_NAME = new HashMap<>();
    /**
     * Holds only constants with a non-blank label. A repeated label would make the later constant
     * replace the earlier one; the labels set here are all distinct.
     */
    private static final Map<String, PlatformService> MAPPED_ON_LABEL = new HashMap<>();
    /**
     * Multimaps are used because names repeat: docker, aem-author, aem-publish and rdb-mssql each
     * map to two constants. A HashMultimap keeps no order and stores a given key and value pair
     * once.
     */
    private static final Multimap<String, PlatformService> MAPPED_ON_NAME = HashMultimap.create();
    private static final Multimap<String, PlatformService> MAPPED_ON_GROUP = HashMultimap.create();
    /**
     * Kept in the order values() gives, which is declaration order; that order decides which
     * constant fromComponent finds first.
     */
    private static final List<PlatformService> ALL_PLATFORM_SERVICES = new ArrayList<>();
    /**
     * Set once in the constructor and read by every getter.
     */
    private final PlatformServiceDefinition definition;

    static {
        // Runs after all constants exist, because enum constants are created before the later
        // static initializers.
        for (PlatformService platformService : values()) {
            // A put with an existing alias would silently overwrite it. The unique aliases above
            // are all distinct, so every constant stays reachable through fromUniqueName.
            MAPPED_ON_UNIQUE_NAME.put(platformService.getUniqueAlias(), platformService);
            MAPPED_ON_NAME.put(platformService.getName(), platformService);
            // Blank labels are left out, so fromLabel("") returns null instead of matching a
            // constant that has no label.
            if (StringUtils.isNotBlank(platformService.getLabel())) {
                MAPPED_ON_LABEL.put(platformService.getLabel(), platformService);
            }
            // Keyed by the group string from getGroup; fromGroup and belongsToGroup match it
            // against PlatformServiceGroup.getName().
            MAPPED_ON_GROUP.put(platformService.getGroup(), platformService);
            ALL_PLATFORM_SERVICES.add(platformService);
        }
    }

    /**
     * A null definition makes Spring's Assert throw IllegalArgumentException. During enum
     * initialization that surfaces as an ExceptionInInitializerError and leaves the whole enum
     * unusable.
     */
    PlatformService(PlatformServiceDefinition definition) {
        Assert.notNull(definition, "definition cannot be null.");
        this.definition = definition;
    }

    /**
     * Exact, case-sensitive HashMap lookup that returns null for an unknown or null alias. For
     * example, fromUniqueName("docker-native") returns DOCKER, while fromUniqueName("docker")
     * returns null, because docker is a name and not an alias.
     */
    public static PlatformService fromUniqueName(String uniqueName) {
        return MAPPED_ON_UNIQUE_NAME.get(uniqueName);
    }

    /**
     * Returns null for blank or unknown labels. For example, fromLabel("graylog-server") returns
     * LOG even though that constant's name is log.
     */
    public static PlatformService fromLabel(String label) {
        return MAPPED_ON_LABEL.get(label);
    }

    /**
     * Returns a new list the caller may change. The list is empty when no constant has the group,
     * and its order follows HashMultimap iteration rather than declaration order. A null group
     * throws NullPointerException at group.getName().
     */
    public static List<PlatformService> fromGroup(PlatformServiceGroup group) {
        return new ArrayList<>(MAPPED_ON_GROUP.get(group.getName()));
    }

    /**
     * Copies the multimap's view into a new list. For example, fromName("rdb-mssql") gives MS_SQL
     * and MS_SQL_CSA in no fixed order, and an unknown name gives an empty list, never null.
     */
    public static List<PlatformService> fromName(String name) {
        return new ArrayList<>(MAPPED_ON_NAME.get(name));
    }

    /**
     * Linear scan in declaration order that returns the first constant whose components contain
     * the name, or null if none does. With the current constants, only HADOOP can match.
     */
    public static PlatformService fromComponent(final String componentName) {
        for (PlatformService platformService : ALL_PLATFORM_SERVICES) {
            List<String> components = platformService.getComponents();
            // The empty check also covers a null list, though getComponents already turns that
            // into an empty list.
            if (!CollectionUtils.isEmpty(components) && components.contains(componentName)) {
                return platformService;
            }
        }
        return null;
    }

    /**
     * This getter and the plain ones below pass the definition's value through unchanged,
     * including null where the definition holds none.
     */
    @Override
    public String getName() {
        return definition.getName();
    }

    @Override
    public String getLabel() {
        return definition.getLabel();
    }

    @Override
    public String getGroup() {
        return definition.getGroup();
    }

    @Override
    public String getUniqueAlias() {
        return definition.getUniqueAlias();
    }

    @Override
    public String getAccessId() {
        return definition.getAccessId();
    }

    @Override
    public String getAccessPassword() {
        return definition.getAccessPassword();
    }

    @Override
    public String getGuestUsername() {
        return definition.getGuestUsername();
    }

    @Override
    public String getGuestPassword() {
        return definition.getGuestPassword();
    }

    @Override
    public String getLimitedTemplate() {
        return definition.getLimitedTemplate();
    }

    @Override
    public String getDefaultTemplate() {
        return definition.getDefaultTemplate();
    }

    @Override
    public boolean isEnableMultiple() {
        return definition.isEnableMultiple();
    }

    @Override
    public Set<PlatformServiceParameter> getParameters() {
        // Builds a new HashSet on each call, so callers can add or remove entries without changing
        // the definition. A null or empty parameter list becomes an empty set rather than null,
        // and entries equal by equals and hashCode collapse into one.
        if (CollectionUtils.isEmpty(definition.getParameters())) {
            return new HashSet<>();
        } else {
            return new HashSet<>(definition.getParameters());
        }
    }

    @Override
    public List<String> getComponents() {
        // Follows the same copying rule as getParameters but keeps list order and duplicates. For
        // example, HADOOP gets back its four components in the order listed.
        if (CollectionUtils.isEmpty(definition.getComponents())) {
            return new ArrayList<>();
        } else {
            return new ArrayList<>(definition.getComponents());
        }
    }

    @Override
    public Protocol getProtocol() {
        return definition.getProtocol();
    }

    @Override
    public String getWebUi() {
        return definition.getWebUi();
    }

    @Override
    public String getAliasPrefix() {
        return definition.getAliasPrefix();
    }

    @Override
    public String getStackNamePrefix() {
        return definition.getStackNamePrefix();
    }

    @Override
    public String getVersion() {
        return definition.getVersion();
    }

    @Override
    public boolean isServiceSourceDiscoveringDisabled() {
        return definition.isServiceSourceDiscoveringDisabled();
    }

    @Override
    public PlatformServiceCredentialsProvider getCredentialsProvider() {
        return definition.getCredentialsProvider();
    }

    @Override
    public boolean isAllowedInDockerRegion() {
        return definition.isAllowedInDockerRegion();
    }

    /**
     * Compares strings rather than enum identity: it matches exactly when the definition's group
     * equals group.getName(). A null argument throws NullPointerException.
     */
    public boolean belongsToGroup(final PlatformServiceGroup group) {
        return definition.getGroup().equals(group.getName());
    }

    /**
     * An identity check is enough here, since each enum constant exists once.
     */
    public boolean is(PlatformService platformService) {
        return this == platformService;
    }

    /**
     * Returns true when this constant is none of the arguments, and also true when no arguments
     * are given. A null array fails the assertion with IllegalArgumentException, while null
     * elements simply never match.
     */
    public boolean nin(PlatformService... platformServices) {
        Assert.notNull(platformServices, "platformServices cannot be null.");
        for (PlatformService platformService : platformServices) {
            if (platformService == this) {
                return false;
            }
        }
        return true;
    }
}

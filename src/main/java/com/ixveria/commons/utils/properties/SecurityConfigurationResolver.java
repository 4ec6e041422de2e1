package com.ixveria.commons.utils.properties;

import com.ixveria.commons.utils.file.HashingUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.util.Assert;
import org.springframework.util.PropertyPlaceholderHelper;

/**
 * Class for handling all operations with security properties (like maestro_projects.properties and
 * maestro_zones.properties files)
 *
 */
public enum  SecurityConfigurationResolver {
    /**
     * The single enum constant is the process-wide instance. All files are read lazily on first
     * use.
     */
    INSTANCE;

    /**
     * Placeholder prefix and suffix, as in ${string} .
     */
    public static final String PROPERTY_PLACEHOLDER_PREFIX = "${";
    public static final String PROPERTY_PLACEHOLDER_SUFFIX = "}";
    private static final Logger LOG = Logger.getLogger(SecurityConfigurationResolver.class);
    private static final String MAESTRO_ZONES_PROPERTIES = "maestro_zones.properties";
    private static final String MAESTRO_PROJECTS_PROPERTIES = "maestro_projects.properties";
    private static final String MAESTRO_CONFIG_PROPERTIES = "maestro_config.properties";
    private static final String MAESTRO_CHEF_PROPERTIES = "maestro_chef.properties";
    private static final String MAESTRO_SECURITY_PROPERTIES = "maestro_security.properties";
    private Properties projectProperties = new Properties();
    private Properties zoneProperties = new Properties();
    private Properties maestroConfigProperties = new Properties();
    private Properties chefProperties = new Properties();
    private Properties securityProperties = new Properties();
    private String projectsPropsHash;
    private String zonesPropsHash;
    private String chefPropsHash;
    private String securityPropsHash;

    /**
     * Volatile so that the unsynchronized first check in initializeInstanceIfNotInitialized sees
     * the loaded properties once it reads true.
     */
    private volatile boolean initialized;

    /**
     * The two-argument constructor leaves unresolvable placeholders as they are, so an unknown key
     * returns the input unchanged.
     */
    private PropertyPlaceholderHelper placeholderHelper = new PropertyPlaceholderHelper
            (PROPERTY_PLACEHOLDER_PREFIX, PROPERTY_PLACEHOLDER_SUFFIX);

    /**
     * If the provided placeholder is not surrounded by the prefix/suffix - wraps the provided string into
     * predefined prefix/suffix.
     *
     * @see SecurityConfigurationResolver#PROPERTY_PLACEHOLDER_PREFIX
     * @see SecurityConfigurationResolver#PROPERTY_PLACEHOLDER_SUFFIX
     */
    public static String wrapWithPrefixes(String barePlaceholder) {
        // Null or empty input throws IllegalArgumentException.
        Assert.hasLength(barePlaceholder, "Can not work with an empty or null placeholder");

        // "abc" becomes "${abc}", and "${abc}" is returned as is. Only the two ends are checked.
        if (barePlaceholder.startsWith(PROPERTY_PLACEHOLDER_PREFIX) &&
                barePlaceholder.endsWith(PROPERTY_PLACEHOLDER_SUFFIX)) {
            return barePlaceholder;
        } else {
            return PROPERTY_PLACEHOLDER_PREFIX.concat(barePlaceholder).concat(PROPERTY_PLACEHOLDER_SUFFIX);
        }
    }

    /**
     * Resolves properties values specified in the props file.
     * Returns a string with resolved property value if it's presented in file or the same input string if the
     * specified property is not defined.
     *
     * @param property The property to look for.
     * @return A string with resolved property value.
     * @throws RuntimeException if unable to load properties
     */
    public String resolveProjectProperty(String property) {
        return resolveProperty(property, properties(projectProperties));
    }

    /**
     * Resolves properties values specified in the props file.
     * Returns a string with resolved property value if it's presented in file or the same input string if the
     * specified property is not defined.
     *
     * @param property The property to look for.
     * @return A string with resolved property value.
     * @throws RuntimeException if unable to load properties
     */
    public String resolveZoneProperty(String property) {
        return resolveProperty(property, properties(zoneProperties));
    }

    public String resolveMaestroConfigProperty(String property) {
        return resolveProperty(property, properties(maestroConfigProperties));
    }

    public String resolveChefProperty(String property) {
        return resolveProperty(property, properties(chefProperties));
    }

    public String resolveSecurityProperty(String property) {
        return resolveProperty(property, properties(securityProperties));
    }

    /**
     * Returns the first matched placeholder from the <tt>maestro_projects.properties</tt> file by searching it by the
     * provided value. The value should be equal both in the <tt>Project</tt> or the <tt>database</tt> and in
     * the security properties file.
     *
     * @param value Value of the property.
     * @return A string with placeholder from the <tt>maestro_projects.properties</tt> file.
     * @throws RuntimeException if unable to load properties. It also can be thrown if <tt>file</tt> does not exist.
     */
    public String getProjectPropertyPlaceholder(String value) {
        return getPlaceholderByValue(value, properties(projectProperties));
    }

    /**
     * Getter
     *
     * @return maestro_projects.properties hash
     */
    public String getProjectsPropsHash() {
        initializeInstanceIfNotInitialized();
        return projectsPropsHash;
    }

    /**
     * Getter
     *
     * @return maestro_zones.properties hash
     */
    public String getZonesPropsHash() {
        initializeInstanceIfNotInitialized();
        return zonesPropsHash;
    }

    /**
     * Getter
     *
     * @return maestro_chef.properties hash
     */
    public String getChefPropsHash() {
        initializeInstanceIfNotInitialized();
        return chefPropsHash;
    }

    /**
     * Getter
     *
     * @return maestro_security.properties hash
     */
    public String getSecurityPropsHash() {
        initializeInstanceIfNotInitialized();
        return securityPropsHash;
    }

    /**
     * Resolves properties values specified in the props file.
     * Returns a string with resolved property value if it's presented in file or the same input string if the
     * specified property is not defined.
     *
     * @param property   The property to look for.
     * @param properties - properties file to look into.
     * @return A string with resolved property value.
     * @see SecurityConfigurationResolver#resolveProjectProperty(String)
     * @see SecurityConfigurationResolver#resolveZoneProperty(String)
     */
    protected String resolveProperty(String property, Properties properties) {

        if (property == null) {
            return null;
        }

        // Placeholders inside property values are resolved too. With db.user=admin, "${db.user}"
        // gives "admin" and "x-${missing}" stays "x-${missing}".
        return placeholderHelper.replacePlaceholders(property, properties);
    }

    /**
     * Initializer
     */
    private void init() throws IOException, NoSuchAlgorithmException {
        FileInputStream zonesFileStream = null;
        FileInputStream maestroConfigFileStream = null;
        FileInputStream projectsFileStream = null;
        FileInputStream chefFileStream = null;
        FileInputStream securityFileStream = null;
        try {
            String maestroHome = System.getenv("MAESTRO_HOME");
            File zonesFile;
            File projectsFile;
            File maestroConfigFile;
            File chefFile;
            File securityFile;

            // When MAESTRO_HOME is unset or blank, the files are looked up relative to the working
            // directory.
            if (StringUtils.isBlank(maestroHome)) {
                zonesFile = new File(MAESTRO_ZONES_PROPERTIES);
                projectsFile = new File(MAESTRO_PROJECTS_PROPERTIES);
                maestroConfigFile = new File(MAESTRO_CONFIG_PROPERTIES);
                chefFile = new File(MAESTRO_CHEF_PROPERTIES);
                securityFile = new File(MAESTRO_SECURITY_PROPERTIES);
            } else {
                zonesFile = new File(maestroHome, MAESTRO_ZONES_PROPERTIES);
                projectsFile = new File(maestroHome, MAESTRO_PROJECTS_PROPERTIES);
                maestroConfigFile = new File(maestroHome, MAESTRO_CONFIG_PROPERTIES);
                chefFile = new File(maestroHome, MAESTRO_CHEF_PROPERTIES);
                securityFile = new File(maestroHome, MAESTRO_SECURITY_PROPERTIES);
            }
            // maestro_config.properties has no existence check of its own. If it is missing,
            // canRead returns false and the read-access check below throws.
            if (!zonesFile.exists()) {
                throw new IOException("File " + zonesFile.getPath() + " does not exist!");
            }
            if (!projectsFile.exists()) {
                throw new IOException("File " + projectsFile.getPath() + " does not exist!");
            }
            if (!chefFile.exists()) {
                throw new IOException("File " + chefFile.getPath() + " does not exist!");
            }
            if (!securityFile.exists()) {
                throw new IOException("File " + securityFile.getPath() + " does not exist!");
            }

            boolean canReadZonesFile = zonesFile.canRead();
            boolean canReadProjectsFile = projectsFile.canRead();
            boolean canReadMaestroConfigFile = maestroConfigFile.canRead();
            boolean canReadChefFile = chefFile.canRead();
            boolean canReadSecurityFile = securityFile.canRead();

            boolean canReadFiles = canReadZonesFile && canReadProjectsFile && canReadMaestroConfigFile
                    && canReadChefFile && canReadSecurityFile;
            if (!canReadFiles) {
                throw new IOException("Do not have read access to " + MAESTRO_ZONES_PROPERTIES +
                        " and/or " + MAESTRO_PROJECTS_PROPERTIES + " and/or " + MAESTRO_CONFIG_PROPERTIES +
                        " and/or " + MAESTRO_CHEF_PROPERTIES + " and/or " + MAESTRO_SECURITY_PROPERTIES);
            }

            // Each hash is a quoted hex MD5 string from HashingUtils, and
            // maestro_config.properties gets none. Every file is read once for the hash and again
            // through the streams below.
            zonesPropsHash = HashingUtils.calcMD5(zonesFile);
            projectsPropsHash = HashingUtils.calcMD5(projectsFile);
            chefPropsHash = HashingUtils.calcMD5(chefFile);
            securityPropsHash = HashingUtils.calcMD5(securityFile);

            // If opening one stream fails, the finally block closes the ones already opened.
            // closeQuietly ignores the null ones.
            zonesFileStream = new FileInputStream(zonesFile);
            projectsFileStream = new FileInputStream(projectsFile);
            maestroConfigFileStream = new FileInputStream(maestroConfigFile);
            chefFileStream = new FileInputStream(chefFile);
            securityFileStream = new FileInputStream(securityFile);

            // load adds to the existing Properties without clearing them first.
            zoneProperties.load(zonesFileStream);
            projectProperties.load(projectsFileStream);
            maestroConfigProperties.load(maestroConfigFileStream);
            chefProperties.load(chefFileStream);
            securityProperties.load(securityFileStream);

            // Set only after every file has loaded. Any exception above leaves it false, so the
            // next call runs init again.
            initialized = true;
            LOG.info("SecurityConfigurationResolver has been initialized.");
        } finally {
            IOUtils.closeQuietly(zonesFileStream);
            IOUtils.closeQuietly(projectsFileStream);
            IOUtils.closeQuietly(maestroConfigFileStream);
            IOUtils.closeQuietly(chefFileStream);
            IOUtils.closeQuietly(securityFileStream);
        }
    }

    /**
     * Returns the first matched placeholder from the <tt>maestro_projects.properties</tt> file by searching it by the
     * provided value. The value should be equal both in the <tt>Project</tt> or the <tt>database</tt> and in
     * the security properties file.
     *
     * @param value      Value of the property.
     * @param properties properties to search.
     * @return A string with placeholder from the <tt>maestro_projects.properties</tt> file.
     */
    private String getPlaceholderByValue(String value, Properties properties) {
        Assert.notNull(properties, "properties must not be null.");

        // A null, empty or whitespace-only value gives null without searching.
        if (!org.springframework.util.StringUtils.hasText(value)) {
            return null;
        }

        // Properties iteration order is unspecified, so when several keys hold the same value,
        // which one is returned is arbitrary. The bare key is returned, without ${ }.
        for (Map.Entry entry : properties.entrySet()) {
            if (value.equals(entry.getValue())) {
                // Keys come from Properties.load, so they are Strings.
                return (String) entry.getKey();
            }
        }

        return null;
    }

    /**
     * Returns the live field object after making sure init has run, so all callers share it.
     */
    private Properties properties(Properties properties) {
        initializeInstanceIfNotInitialized();

        return properties;
    }

    private void initializeInstanceIfNotInitialized() {
        if (!initialized) {

            // Double-checked locking. The outer check avoids locking once initialized. The inner
            // check stops a thread that waited on the lock from loading again.
            synchronized (this) {
                if (!initialized) {
                    try {
                        init();
                    } catch (IOException | NoSuchAlgorithmException e) {
                        // Any IO or digest failure surfaces as an unchecked exception from every
                        // accessor, the hash getters included.
                        throw new RuntimeException("Failed to initialize SecurityConfigurationPlaceHolder.");
                    }
                }
            }
        }
    }
}

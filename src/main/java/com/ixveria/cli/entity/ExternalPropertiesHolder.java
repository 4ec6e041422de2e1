/*
 * Loads cli.properties once, when the class is first used, into static fields and two maps, then
 * serves static lookups over that state along with path and URL helpers. Nothing reloads
 * afterwards, so later edits to the file are not seen. Output, report and update paths are built
 * from the parent of the running jar's directory. Server URLs come from an environment variable or
 * the default.orch.url setting, and both they and each backup URL pass through redirectToWebapp2.
 */
package com.ixveria.cli.entity;

import com.ixveria.cli.util.CliUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ExternalPropertiesHolder {

    private static final Logger logger = Logger.getLogger(ExternalPropertiesHolder.class.getName());

    /**
     * Null when no readable cli.properties was found or the key is absent; resolveServerUrl falls
     * back to it.
     */
    private static String defaultOrchUrl;
    private static String log4jConversionPattern;
    private static String customLog4jConfigFile;
    private static String customFreemarkerTemplateFile;
    /**
     * The three flags stay false when no file was read, when the key is missing, or when the value
     * is anything but "true" in any letter case.
     */
    private static boolean log4jDebugMode;
    private static boolean log4jVerboseMode;
    private static boolean useTableOutput;

    /**
     * Keyed by the text after the "filter." or "desc." prefix, trimmed; values are kept exactly as
     * written. Both maps stay empty if no file was read.
     */
    private static Map<String, String> filterMap = new HashMap<String, String>();
    private static Map<String, String> descriptionMap = new HashMap<String, String>();

    /**
     * Filled only by the static block; each entry is already trimmed, uses forward slashes and
     * ends with "/".
     */
    private static List<String> backupOrchUrlList = new LinkedList<String>();

    static {
        File externalConfigFile = null;
        // The working directory is tried first; the second lookup runs only when the first gives
        // no path or an unreadable file.
        String currentUserDir = System.getProperty("user.dir");
        String userExternalConfigPath =
                CliUtils.resolveFilePath(currentUserDir, "cli.properties");
        if (StringUtils.isNotBlank(userExternalConfigPath)) {
            externalConfigFile = new File(userExternalConfigPath);
        }
        if (externalConfigFile == null || !externalConfigFile.canRead()) {
            String externalConfigPath = CliUtils.resolveFilePath("cli.properties");
            if (StringUtils.isNotBlank(externalConfigPath)) {
                externalConfigFile = new File(externalConfigPath);
            }
        }
        // If neither candidate is readable, nothing is loaded and every field keeps its default.
        if (externalConfigFile != null && externalConfigFile.canRead()) {
            InputStream is = null;
            try {
                Properties properties = new Properties();
                is = new BufferedInputStream(new FileInputStream(externalConfigFile));
                properties.load(is);
                defaultOrchUrl = properties.getProperty("default.orch.url");
                String backupOrchUrlString = properties.getProperty("backup.orch.url.list");
                if (StringUtils.isNotBlank(backupOrchUrlString)) {
                    // Example: " h\maestro , ,k/app" gives "h/maestro2/" and "k/app/", because
                    // backslashes are turned into slashes, the entry is trimmed and then
                    // redirected; the blank middle entry is skipped.
                    String[] backupUrls = backupOrchUrlString.split(",");
                    if (backupUrls.length > 0) {
                        for (String backupUrl : backupUrls) {
                            if (StringUtils.isNotBlank(backupUrl)) {
                                backupUrl = backupUrl.replace("\\", "/");
                                backupOrchUrlList.add(redirectToWebapp2(backupUrl.trim()));
                            }
                        }
                    }
                }
                // Boolean.parseBoolean returns false for null, so a missing key needs no separate
                // check.
                log4jDebugMode = Boolean.parseBoolean(properties.getProperty("maestro.debug.mode"));
                log4jVerboseMode = Boolean.parseBoolean(
                        properties.getProperty("http.client.verbose.mode"));
                log4jConversionPattern = properties.getProperty("log4j.conversion.pattern");
                customLog4jConfigFile = properties.getProperty("custom.log4j.config.file");
                customFreemarkerTemplateFile = properties.getProperty("custom.freemarker.template.file");
                useTableOutput = Boolean.parseBoolean(properties.getProperty("use.table.output"));
                try {
                    // Every key is scanned, so "filter.list = id,name?" stores "id,name?" under
                    // "list" in filterMap.
                    Enumeration<?> propEnum = properties.propertyNames();
                    while (propEnum.hasMoreElements()) {
                        String element = String.valueOf(propEnum.nextElement());
                        if (element.startsWith("filter.")) {
                            filterMap.put(element.substring(
                                    "filter.".length()).trim(),
                                    String.valueOf(properties.get(element))
                            );
                        }
                        if (element.startsWith("desc.")) {
                            descriptionMap.put(element.substring(
                                    "desc.".length()).trim(),
                                    String.valueOf(properties.get(element))
                            );
                        }
                    }
                } catch (ClassCastException cce) {
                    // Entries added to the maps before the failure are kept.
                    logger.warn(cce.getMessage());
                }
                // Runs only after every value has been copied into the static fields.
                properties.clear();
            } catch (FileNotFoundException e) {
                // Covers a file that passed canRead but could not be opened; fields stay at their
                // defaults.
                logger.warn(e.getMessage());
            } catch (IOException e) {
                logger.error(e.getMessage(), e);
            } finally {
                // Closing in finally releases the file whether or not loading failed.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        logger.debug(e.getMessage(), e);
                    }
                }
            }
        }
    }

    public static String getDefaultOrchUrl() {
        return defaultOrchUrl;
    }

    public static String getLog4jConversionPattern() {
        return log4jConversionPattern;
    }

    public static String getCustomLog4jConfigFile() {
        return customLog4jConfigFile;
    }

    public static String getCustomFreemarkerTemplateFile() {
        return customFreemarkerTemplateFile;
    }

    public static boolean isLog4jDebugMode() {
        return log4jDebugMode;
    }

    public static boolean isLog4jVerboseMode() {
        return log4jVerboseMode;
    }

    public static boolean isUseTableOutput() {
        return useTableOutput;
    }

    /**
     * With the jar at /opt/app/lib/cli.jar, project "p1", zone "z" and file "a.txt", the result is
     * /opt/app/out/P1/Z/a.txt. A blank project or zone drops that segment, and a jar with no
     * parent or grandparent yields an empty string.
     */
    public static String resolveOutPath(String projectId, String zoneId, String filePath) {
        StringBuilder path = new StringBuilder(128);
        File jarFile = new File(CliUtils.resolveJarLocation());
        if (jarFile != null && jarFile.getParent() != null) {
            String libPath = jarFile.getParent();
            File libDir = new File(libPath);
            if (libDir != null && libDir.getParent() != null) {
                path.append(libDir.getParent()).append("/");
                path.append("out").append("/");
                if (StringUtils.isNotBlank(projectId)) {
                    path.append(projectId.toUpperCase()).append("/");
                }
                if (StringUtils.isNotBlank(zoneId)) {
                    path.append(zoneId.toUpperCase()).append("/");
                }
                path.append(filePath);
            }
        }
        // Converts Windows separators so all returned paths use forward slashes.
        return path.toString().replace("\\", "/");
    }

    /**
     * For /opt/app/lib/cli.jar and project "p1" the result is /opt/app/out/reports/P1 with no
     * trailing slash; a blank project leaves the path ending in "reports/".
     */
    public static String resolveReportPath(String projectId) {
        StringBuilder path = new StringBuilder(128);
        File jarFile = new File(CliUtils.resolveJarLocation());
        if (jarFile != null && jarFile.getParent() != null) {
            String libPath = jarFile.getParent();
            File libDir = new File(libPath);
            if (libDir != null && libDir.getParent() != null) {
                path.append(libDir.getParent()).append("/");
                path.append("out").append("/").append("reports").append("/");
                if (StringUtils.isNotBlank(projectId)) {
                    path.append(projectId.toUpperCase());
                }
            }
        }
        return path.toString().replace("\\", "/");
    }

    /**
     * With parsePath set, an absolute filePath (see isFullPath) is returned unchanged; otherwise
     * it goes under the out folder with no zone segment.
     */
    public static String resolveOutPath(String projectId, String filePath, boolean parsePath) {
        String result;
        if (parsePath && isFullPath(filePath)) {
            result = filePath;
        } else {
            result = ExternalPropertiesHolder.resolveOutPath(projectId, null, filePath);
        }
        return result;
    }

    /**
     * Returns the update folder beside the jar's directory, so /opt/app/lib/cli.jar gives
     * /opt/app/update.
     */
    public static String resolveUpdateExtractLocation() {
        StringBuilder path = new StringBuilder(128);
        File jarFile = new File(CliUtils.resolveJarLocation());
        if (jarFile != null) {
            File parentPath = new File(jarFile.getParent());
            if (parentPath != null) {
                path.append(parentPath.getParent()).append("/").append("update");
                parentPath = null;
            }
            jarFile = null;
        }
        return path.toString().replace("\\", "/");
    }

    /**
     * The environment variable named by envServerUrl wins over default.orch.url. If both are
     * blank, SystemExitHandler.exit either throws or ends the process, so this method never
     * returns a blank URL.
     */
    public static String resolveServerUrl(String envServerUrl) {
        String serverUrl = System.getenv(envServerUrl);
        if (StringUtils.isNotBlank(serverUrl)) {
            serverUrl = serverUrl.replace("\\", "/");
        } else {
            serverUrl = ExternalPropertiesHolder.getDefaultOrchUrl();
            if (StringUtils.isBlank(serverUrl)) {
                logger.error("Cannot find path to the Maestro Orchestrator!");
            } else {
                serverUrl = serverUrl.replace("\\", "/");
            }
        }
        // redirectToWebapp2 returns null for blank input, so the check below catches the case
        // where both sources were missing.
        serverUrl = ExternalPropertiesHolder.redirectToWebapp2(serverUrl);
        if (StringUtils.isBlank(serverUrl)) {
            logger.error("Cannot resolve server URL!");
            SystemExitHandler.exit(22);
        }
        return serverUrl;
    }

    /**
     * Returns the shared list itself, so any change a caller makes is seen by every later caller.
     */
    public static List<String> getBackupOrchUrlList() {
        return backupOrchUrlList;
    }

    public static String redirectToWebapp2(String input) {
        if (StringUtils.isNotBlank(input)) {
            if (!input.endsWith("/")) {
                input = input.concat("/");
            }
            String result;
            if (input.endsWith("/maestro/")) {
                result = input.replace("/maestro/", "/maestro2/");
            } else {
                result = input;
            }
            return result;
        }
        return null;
    }

    /**
     * A blank or unknown command name gives null.
     */
    public static String getFilterByCommandName(String commandName) {
        String result = null;
        if (StringUtils.isNotBlank(commandName)) {
            result = filterMap.get(commandName);
        }
        return result;
    }

    public static String getDescriptionByCommandName(String commandName) {
        String result = null;
        if (StringUtils.isNotBlank(commandName)) {
            result = descriptionMap.get(commandName);
        }
        return result;
    }

    /**
     * On Windows a path counts as absolute when its second character after trimming is ':', as in
     * "C:/x". On other systems it counts when it starts with "/".
     */
    private static boolean isFullPath(String path) {
        boolean result = false;
        if (ExternalPropertiesHolder.isWindowsOs()) {
            if (path.trim().length() > 1 && ':' == path.trim().charAt(1)) {
                result = true;
            }
        } else {
            if (path.trim().startsWith("/")) {
                result = true;
            }
        }
        return result;
    }

    private static boolean isWindowsOs() {
        // Matches "windows" anywhere in the lowercased os.name.
        String os = System.getProperty("os.name").toLowerCase();
        return os.contains("windows");
    }

}

package com.ixveria.cli.helper;

import com.beust.jcommander.JCommander;
import com.beust.jcommander.ParameterDescription;
import com.beust.jcommander.WrappedParameter;
import com.ixveria.cli.util.CliUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Reads the user's default option values from default.properties. Keys are long option names
 * without dashes, e.g. "project" or "region". A copy in the working directory wins; the copy beside
 * the jar (CliUtils.resolveFilePath) is read only when that one is missing or unreadable.
 */
public class ParameterParsingHelper {

    private static final Logger logger = Logger.getLogger(ParameterParsingHelper.class);

    public static final String DEFAULT_PROPERTIES_FILE = "default.properties";

    /**
     * Returns the default for every required option of the parsed command that the arguments do
     * not name and that has a non-blank value in default.properties, keyed by its longest name,
     * e.g. "--project" to "P1". Options already given are skipped, so a second call on the
     * extended arguments returns an empty map.
     */
    public Map<String, String> getDefaultParameters(JCommander currentJC, String[] args) {
        Map<String, String> defaultParameters = new LinkedHashMap<String, String>();
        Properties properties = loadDefaultProperties();
        if (properties.isEmpty()) {
            return defaultParameters;
        }
        List<String> givenArgs = Arrays.asList(args);
        for (ParameterDescription description : currentJC.getParameters()) {
            WrappedParameter parameter = description.getParameter();
            if (!parameter.required() || isGiven(parameter.names(), givenArgs)) {
                continue;
            }
            String longestName = description.getLongestName();
            String value = properties.getProperty(StringUtils.stripStart(longestName, "-"));
            if (StringUtils.isNotBlank(value)) {
                defaultParameters.put(longestName, value);
            }
        }
        return defaultParameters;
    }

    /**
     * Returns null when the key is absent or no default.properties can be read.
     */
    public static String getDefaultParameterByName(String name) {
        return loadDefaultProperties().getProperty(name);
    }

    /**
     * Reads the file anew on every call. Returns empty properties when no file can be read.
     */
    public static Properties loadDefaultProperties() {
        Properties properties = new Properties();
        File file = resolveDefaultPropertiesFile();
        if (file.canRead()) {
            InputStream is = null;
            try {
                is = new BufferedInputStream(new FileInputStream(file));
                properties.load(is);
            } catch (IOException e) {
                logger.warn("Cannot read " + file + ": " + e.getMessage());
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        logger.debug(e.getMessage(), e);
                    }
                }
            }
        }
        return properties;
    }

    /**
     * The working directory copy when it can be read, otherwise the path beside the jar, which may
     * not exist yet.
     */
    static File resolveDefaultPropertiesFile() {
        File file = new File(CliUtils.resolveFilePath(System.getProperty("user.dir"), DEFAULT_PROPERTIES_FILE));
        if (!file.canRead()) {
            file = new File(CliUtils.resolveFilePath(DEFAULT_PROPERTIES_FILE));
        }
        return file;
    }

    private static boolean isGiven(String[] names, List<String> givenArgs) {
        for (String name : names) {
            if (givenArgs.contains(name)) {
                return true;
            }
        }
        return false;
    }
}

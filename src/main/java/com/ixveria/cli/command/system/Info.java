/*
 * Implements a CLI command that builds a plain-text diagnostic report and either logs it or writes
 * it to a file. execute calls getInfo, which joins sections from the helper methods: the bundled
 * cli-system.properties resource, several external property files found through
 * CliUtils.resolveFilePath, one id from default.cr, three environment variables and, optionally, a
 * custom FTL template named in cli.properties. The helpers catch I/O errors, log them at debug
 * level and often append a "Cannot load properties!" line in their place, so an unreadable file
 * does not stop the report. Alias state is kept twice, as a list and as an array rebuilt from that
 * list on each change.
 */
package com.ixveria.cli.command.system;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;
import com.ixveria.cli.CliAppConstants;
import com.ixveria.cli.command.Command;
import com.ixveria.cli.command.IVerifyOption;
import com.ixveria.cli.entity.ExternalPropertiesHolder;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.util.CliUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TreeSet;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Options are bound by JCommander through the annotated fields. The constructor sets the command
 * name and a single alias, and looks up the description text from the external properties by
 * command name.
 */
@Parameters
public class Info implements Command, IVerifyOption {

    private static final String[] NO_ALIASES = new String[0];

    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own instance. The pattern uses
     * US locale and a zero-offset GMT zone, so the result is the same wherever the CLI runs:
     * weekday, day, month name, year, 24-hour time and the zone abbreviation.
     */
    private static final ThreadLocal<DateFormat> rfc822FormatRef = new ThreadLocal<DateFormat>() {
        protected DateFormat initialValue() {
            DateFormat result = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            result.setTimeZone(new SimpleTimeZone(0, "GMT"));
            return result;
        }
    };

    private static final Logger LOG = Logger.getLogger(Info.class.getName());

    private static final String ID = "id";

    private static final String EQ = " = ";

    private static final String MAESTRO_CLI_HOME = "MAESTRO_CLI_HOME";

    private static final String ORCH_URL = "ORCH_URL";

    private static final String JAVA_HOME = "JAVA_HOME";

    private static final String CANNOT_LOAD_PROPERTIES = "Cannot load properties!";

    private static final String CANNOT_READ_CUSTOM_FTL_FILE = "Cannot read custom FTL file ";

    private static final String PROPERTIES_FILE = " Properties file ";

    /**
     * Keys starting with any of these prefixes are left out of the property listings built by
     * describePropertiesAndFilterKeysStartedWith.
     */
    private static final String FILTER_KEY = "filter.";

    private static final String DESCRIPTION_KEY = "desc.";
    
    private static final String COMMAND_KEY = "command.";

    @Parameter(names = { "--help" }, description = "Display command help")
    protected boolean help = false;

    @Parameter(names = "--verify", description = "Verify command availability for specified zone", hidden = true)
    protected boolean needVerify = false;

    /**
     * When this is non-blank, execute resolves it through ExternalPropertiesHolder.resolveOutPath
     * and writes the report there instead of logging it.
     */
    @Parameter(names = { "-f", "--file", }, description = "Send output to the specified file")
    private String outputFile;

    protected String commandName;

    private String[] aliases;

    private List<String> aliasesList;

    private String description;

    public Info(String commandName, String alias) {
        super();
        setCommandName(commandName);
        addAlias(alias);
        this.description = ExternalPropertiesHolder.getDescriptionByCommandName(commandName);
    }

    @Override
    public boolean isNeedVerify() {
        return needVerify;
    }

    @Override
    public void verify() {
        LOG.info("Response: Operation is supported.");
    }

    @Override
    public void execute() {
        LOG.info("Maestro CLI Info");
        // The whole report is built before the output target is chosen, so file output and log
        // output have the same content.
        String infoData = getInfo();
        if (StringUtils.isNotBlank(outputFile)) {
            saveToFile(ExternalPropertiesHolder.resolveOutPath(null, outputFile, true), infoData);
        } else {
            LOG.info(infoData);
        }
    }

    private String getInfo() {
        // 5120 is only an initial capacity. The builder grows if the report is longer.
        StringBuilder data = new StringBuilder(5120);
        data.append(CliAppConstants.NEWLINE).append("Current time: ").append(dateToRfc822()).append(CliAppConstants.NEWLINE)
                .append(CliAppConstants.NEWLINE);
        // Sections are appended in a fixed order: system properties, user properties, HTTP client
        // properties, credentials id, defaults, environment variables, then the template.
        data.append(describeSystemProperties());
        data.append(describeUserProperties());
        data.append(describeHttpClientProperties());
        data.append(describeDefaultCredentials()).append(CliAppConstants.NEWLINE);
        data.append(describeDefaultProperties());
        
        data.append("Environment variables:").append(CliAppConstants.NEWLINE);
        // System.getenv returns null for an unset variable, and StringBuilder appends that as the
        // text "null". An unset variable therefore shows as "ORCH_URL = null" rather than being
        // skipped.
        data.append(ORCH_URL).append(EQ).append(System.getenv(ORCH_URL)).append(CliAppConstants.NEWLINE);
        data.append(MAESTRO_CLI_HOME).append(EQ).append(System.getenv(MAESTRO_CLI_HOME)).append(CliAppConstants.NEWLINE);
        data.append(JAVA_HOME).append(EQ).append(System.getenv(JAVA_HOME)).append(CliAppConstants.NEWLINE);

        String userFtl = describeUserFTL();
        // The template section is appended only when describeUserFTL returns non-blank text. It
        // returns an empty string when cli.properties loads but has no
        // custom.freemarker.template.file value.
        if (StringUtils.isNotBlank(userFtl)) {
            data.append(CliAppConstants.NEWLINE).append(describeUserFTL()).append(CliAppConstants.NEWLINE)
                    .append(CliAppConstants.NEWLINE);
        }

        return data.toString();
    }

    private String dateToRfc822() {
        return formatRfc822(new Date(System.currentTimeMillis()));
    }

    private String formatRfc822(Date aValue) {
        String result = null;

        if (aValue != null) {
            result = rfc822FormatRef.get().format(aValue);
        }

        return result;
    }

    private String describeUserFTL() {
        StringBuilder data = new StringBuilder(2048);
        String customFreemarkerTemplateFile = null;
        // The path is resolved relative to the CLI's configuration lookup. On an IOException the
        // error line is added to the output and the template key stays null, so no template
        // section follows.
        try (FileInputStream inStream = new FileInputStream(CliUtils.resolveFilePath("cli.properties"));) {
            Properties properties = new Properties();
            properties.load(inStream);
            customFreemarkerTemplateFile = properties.getProperty("custom.freemarker.template.file");
        } catch (IOException e) {
            LOG.debug(e.getMessage(), e);
            data.append(CANNOT_LOAD_PROPERTIES).append(PROPERTIES_FILE).append("cli.properties")
                    .append(CliAppConstants.NEWLINE);
        }

        if (StringUtils.isNotBlank(customFreemarkerTemplateFile)) {
            data.append("Custom FTL template:").append(CliAppConstants.NEWLINE);
            BufferedReader br;
            File ftlFile = new File(customFreemarkerTemplateFile);
            if (ftlFile.exists() && ftlFile.canRead()) {
                // The template is read as UTF-8 and copied line by line. Each line is followed by
                // the CLI newline constant, whatever line ending the file uses.
                try (BufferedReader brInner = new BufferedReader(new InputStreamReader(new FileInputStream(ftlFile),
                        Charset.forName("UTF-8")));) {
                    br = brInner;
                    while (br.ready()) {
                        data.append(br.readLine()).append(CliAppConstants.NEWLINE);
                    }
                } catch (IOException e) {
                    LOG.debug(e.getMessage(), e);
                    data.append(CANNOT_READ_CUSTOM_FTL_FILE).append(customFreemarkerTemplateFile).append(CliAppConstants.NEWLINE);
                }
            } else {
                // A file that is missing or unreadable gives the same message as a read failure,
                // with the configured path appended.
                data.append(CANNOT_READ_CUSTOM_FTL_FILE).append(customFreemarkerTemplateFile).append(CliAppConstants.NEWLINE);
            }
        }
        return data.toString();
    }

    private String describeSystemProperties() {
        StringBuilder data = new StringBuilder(1024);
        data.append("cli-system.properties").append(":").append(CliAppConstants.NEWLINE);

        // The resource is loaded from the classpath root, not from the external configuration
        // directory. Only keys starting with "command." are dropped.
        try (InputStream resourceAsStream = Info.class.getResourceAsStream("/cli-system.properties")) {
            Properties properties = new Properties();
            properties.load(resourceAsStream);
            String propertiesData = describePropertiesAndFilterKeysStartedWith(properties, COMMAND_KEY);
            data.append(propertiesData);
        } catch (IOException e) {
            LOG.debug(e.getMessage(), e);
        }

        // The header and the trailing blank line are written even if loading failed, so this
        // section always appears in the report.
        data.append(CliAppConstants.NEWLINE);

        return data.toString();
    }

    private String describeUserProperties() {
        StringBuilder data = new StringBuilder(1024);
        // If cli.properties cannot be read, the helper gets null and returns "Cannot load
        // properties!" plus a newline. That text is non-blank, so the header and the message both
        // appear. If the file loads but every key has a filter. or desc. prefix or a blank value,
        // the helper returns "" and the whole section is omitted.
        String propertiesData = describePropertiesAndFilterKeysStartedWith(
                getExternalPropertiesByName("cli.properties"), FILTER_KEY, DESCRIPTION_KEY);
        if (StringUtils.isNotBlank(propertiesData)) {
            data.append("cli.properties").append(":").append(CliAppConstants.NEWLINE);
            data.append(propertiesData);
            data.append(CliAppConstants.NEWLINE);
        }
        return data.toString();
    }

    private String describeHttpClientProperties() {
        StringBuilder data = new StringBuilder(1024);
        // No prefixes are passed, so every key with a non-blank value is listed.
        String propertiesData = describePropertiesAndFilterKeysStartedWith(
                getExternalPropertiesByName("cli-http-client.properties"));
        if (StringUtils.isNotBlank(propertiesData)) {
            data.append("cli-http-client.properties").append(":").append(CliAppConstants.NEWLINE);
            data.append(propertiesData);
            data.append(CliAppConstants.NEWLINE);
        }
        return data.toString();
    }

    /**
     * Only the id entry of default.cr is shown, and the header is always written. A file with
     * entries but a blank id produces just the header. A file that is missing or empty produces
     * the header plus the load message.
     */
    private String describeDefaultCredentials() {
        StringBuilder data = new StringBuilder(1024);
        data.append("default.cr").append(":").append(CliAppConstants.NEWLINE);
        Properties properties = getExternalPropertiesByName("default.cr");
        if (properties != null && properties.size() > 0) {
            String value = properties.getProperty(ID);
            if (StringUtils.isNotBlank(value)) {
                data.append(ID).append(EQ).append(value).append(CliAppConstants.NEWLINE);
            }
        } else {
            data.append(CANNOT_LOAD_PROPERTIES).append(CliAppConstants.NEWLINE);
        }
        return data.toString();
    }

    private String describeDefaultProperties() {
        StringBuilder data = new StringBuilder(1024);
        String propertiesData = describePropertiesAndFilterKeysStartedWith(
                getExternalPropertiesByName("default.properties"));
        if (StringUtils.isNotBlank(propertiesData)) {
            data.append("default.properties").append(":").append(CliAppConstants.NEWLINE);
            data.append(propertiesData);
            data.append(CliAppConstants.NEWLINE);
        }
        return data.toString();
    }

    /**
     * Keys are sorted through a TreeSet, so the output order is stable. Example with prefixes
     * "filter." and "desc.": keys {"host","filter.a","desc.b","port"} give "host = …" then "port =
     * …". Keys whose value is blank are skipped. With no prefix arguments the varargs array is
     * empty and nothing is filtered. A null or empty Properties object yields the load-failure
     * line instead of an empty string.
     */
    private String describePropertiesAndFilterKeysStartedWith(Properties properties, String... filterValues) {
        StringBuilder data = new StringBuilder(1024);
        if (properties != null && properties.size() > 0) {
            Set<String> propertyNameSet = new TreeSet<>(properties.stringPropertyNames());
            if (CollectionUtils.isNotEmpty(propertyNameSet)) {
                for (String oneName : propertyNameSet) {
                    boolean skipKey = false;
                    if (filterValues != null && filterValues.length != 0) {
                        for (String filterStringStart : filterValues) {
                            if (oneName.startsWith(filterStringStart)) {
                                skipKey = true;
                                break;
                            }
                        }
                    }
                    if (!skipKey) {
                        String value = properties.getProperty(oneName);
                        if (StringUtils.isNotBlank(value)) {
                            data.append(oneName).append(EQ).append(value).append(CliAppConstants.NEWLINE);
                        }
                    }
                }
            }
        } else {
            data.append(CANNOT_LOAD_PROPERTIES).append(CliAppConstants.NEWLINE);
        }
        return data.toString();
    }

    /**
     * Returns null when the name is blank, the path does not resolve, the file cannot be read, or
     * loading fails. Callers treat null as "cannot load".
     */
    private Properties getExternalPropertiesByName(String name) {
        Properties properties = null;
        if (StringUtils.isNotBlank(name)) {
            String path = CliUtils.resolveFilePath(name);
            if (StringUtils.isNotBlank(path)) {
                File file = new File(path);
                if (file != null && file.canRead()) {
                    try (FileInputStream inStream = new FileInputStream(path);) {
                        properties = new Properties();
                        properties.load(inStream);
                    } catch (IOException e) {
                        // Partly loaded entries are discarded, so a failed load never shows a
                        // half-filled listing.
                        properties = null;
                        LOG.debug(e.getMessage(), e);
                    }
                } else {
                    LOG.debug("Cannot read file " + path);
                }
            }
        }
        return properties;
    }

    /**
     * A blank file name does nothing. A write failure is logged but does not end the process.
     * FileUtils.writeStringToFile without a charset argument uses the platform default encoding
     * and replaces any existing file content.
     */
    private void saveToFile(String fname, String data) {
        if (StringUtils.isNotBlank(fname)) {
            LOG.info("Saving output to file " + fname);
            try {
                File file = new File(fname);
                if (file != null) {
                    FileUtils.writeStringToFile(file, data);
                    LOG.info("Command output saved to file");
                } else {
                    LOG.error("Failed to save data to " + fname);
                    SystemExitHandler.exit(1);
                }
            } catch (IOException e) {
                LOG.debug(e.getMessage(), e);
                LOG.error("Cannot save data to file " + fname);
            }
        }
    }

    @Override
    public String[] getAliases() {
        // Returns a shared zero-length array when no alias has been set, so callers never receive
        // null.
        if (aliases == null) {
            return NO_ALIASES;
        }
        return aliases;
    }

    @Override
    public void addAlias(String alias) {
        // A blank alias is ignored. A non-blank one replaces the whole alias list with a
        // one-element list instead of appending to it.
        if (StringUtils.isNotBlank(alias)) {
            aliasesList = new LinkedList<>();
            aliasesList.add(alias);
            createAliases(aliasesList);
        }
    }

    @Override
    public void setAliasesList(List<String> value) {
        // The caller's list is kept by reference, but the array is a copy taken now. Later changes
        // to that list are not seen by getAliases until an alias method is called again.
        aliasesList = value;
        createAliases(value);
    }

    @Override
    public boolean needHelp() {
        return help;
    }

    @Override
    public void showDescription() {
        String descriptionString = CliUtils.getDescription(description);
        if (StringUtils.isNotBlank(descriptionString)) {
            LOG.info(descriptionString);
        }
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[0];
    }

    private void createAliases(List<String> value) {
        // Passing a zero-length array makes toArray allocate a new String array sized to the list.
        aliases = new String[0];
        aliases = value.toArray(aliases);
    }

    @Override
    public final String getCommandName() {
        return commandName;
    }

    public void setCommandName(String value) {
        this.commandName = value;
    }
}

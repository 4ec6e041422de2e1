/*
 * Downloads a client update archive through the execution service, unzips it into the configured
 * extract location, and then deletes the archive. The constructor reads the download target from
 * the "cli.save.to.file" property and calls SystemExitHandler.exit(1) when no properties are
 * supplied. execute resolves that target, downloads, extracts and removes the file in that order.
 * Each failure before removal logs an error and exits with status 1. A failure to remove the
 * archive only logs a warning. Aliases are kept both as a list and as an array rebuilt from it.
 */
package com.ixveria.cli.command.system;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;
import com.ixveria.cli.command.Command;
import com.ixveria.cli.entity.ExternalPropertiesHolder;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.util.CliUtils;
import com.ixveria.cli.util.FileUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

@Parameters
public class UpdateCli implements Command {
    private static final Logger LOG = Logger.getLogger(UpdateCli.class);
    private static final String[] NO_ALIASES = new String[0];

    /**
     * A hidden flag. When it is set, execute exits with status 15 before any download starts.
     */
    @Parameter(names = "--verify", description = "Verify command availability for specified zone", hidden = true)
    protected boolean needVerify;

    protected String commandName;
    protected Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    protected CliExecutionService service;

    private String[] aliases;
    private List<String> aliasesList;

    /**
     * Raw value of "cli.save.to.file". CliUtils.resolveFilePath turns it into the archive path
     * when execute runs.
     */
    private String saveTo;

    public UpdateCli(String commandName, String alias, CliExecutionService service, Properties properties) {
        this.commandName = commandName;
        setService(service);

        // A blank or null alias leaves aliases null, and getAliases then returns the shared empty
        // array.
        if (StringUtils.isNotBlank(alias)) {
            aliasesList = new LinkedList<String>();
            aliasesList.add(alias);
            createAliases(aliasesList);
        }

        // A null or empty Properties object is treated as a load failure, and the process is asked
        // to exit with status 1.
        if (properties != null && properties.size() > 0) {
            saveTo = properties.getProperty("cli.save.to.file");
        } else {
            LOG.error("Error loading or2-update-cli command!");
            SystemExitHandler.exit(1);
        }
    }

    @Override
    public String[] getAliases() {
        if (aliases == null) {
            return NO_ALIASES;
        }
        return aliases;
    }

    /**
     * Each call replaces the alias list with a new one holding only this alias; it does not
     * append.
     */
    @Override
    public void addAlias(String alias) {
        if (StringUtils.isNotBlank(alias)) {
            aliasesList = new LinkedList<String>();
            aliasesList.add(alias);
            createAliases(aliasesList);
        }
    }

    @Override
    public final String getCommandName() {
        return commandName;
    }

    public void setCommandName(String value) {
        this.commandName = value;
    }

    @Override
    public void execute() {
        // Verification happens before any other work, so no path is resolved and nothing is
        // downloaded in this mode.
        if (needVerify) {
            LOG.debug("Response: Operation is supported");
            SystemExitHandler.exit(15);
        }

        // The archive path must be non-blank before the download starts; otherwise the else branch
        // logs a warning and exits with status 1.
        String archivePath = CliUtils.resolveFilePath(saveTo);
        if (StringUtils.isNotBlank(archivePath)) {
            // executeUpdate returns false on failure. In that case nothing is extracted and the
            // exit status is 1.
            if (!service.executeUpdate("GET", params, archivePath)) {
                LOG.error("Failed to download client update!");
                SystemExitHandler.exit(1);
            }

            String extractTo = ExternalPropertiesHolder.resolveUpdateExtractLocation();
            LOG.info("Extracting " + archivePath + " to " + extractTo);
            // The archive is removed only after extraction succeeds, so a failed unzip leaves the
            // downloaded file in place.
            if (!FileUtils.unZip(archivePath, extractTo, LOG)) {
                LOG.error("Extraction failed!");
                SystemExitHandler.exit(1);
            } else {
                LOG.info("Done");
                // A failed removal is not fatal: the update is already extracted, so only a
                // warning is logged.
                if (!FileUtils.remove(archivePath, LOG)) {
                    LOG.warn("Cannot remove file " + archivePath);
                }
            }
        } else {
            LOG.warn("Cannot resolve update archivePath file path!");
            SystemExitHandler.exit(1);
        }
    }

    @Override
    public void setAliasesList(List<String> value) {
        aliasesList = value;
        createAliases(value);
    }

    @Override
    public boolean needHelp() {
        return false;
    }

    @Override
    public void showDescription() {

    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[0];
    }

    /**
     * Sets CliExecutionService
     *
     * @param value {@link com.ixveria.cli.service.CliExecutionService}
     */
    public void setService(CliExecutionService value) {
        this.service = value;
    }

    /**
     * toArray with a zero-length array returns a new array of the list's size, so aliases always
     * matches the current list.
     */
    private void createAliases(List<String> value) {
        aliases = new String[0];
        aliases = value.toArray(aliases);
    }
}

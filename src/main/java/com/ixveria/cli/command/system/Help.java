/*
 * Prints the list of CLI commands: either every displayable command, or only those the service
 * reports for a region and project. setAllCommands must run before execute, because it fills the
 * name-to-command map, the name list and the JCommander used for detailed usage. With no region,
 * help is built from that local data alone. With a region, execute authenticates, asks the API for
 * command names and turns them into CLI command names through each command's
 * getApiAssociatedCommands. Hidden commands are dropped from the short listing, and the full flag
 * switches the output from a templated table to JCommander usage text.
 */
package com.ixveria.cli.command.system;

import com.beust.jcommander.JCommander;
import com.beust.jcommander.Parameter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.ixveria.cli.Hidden;
import com.ixveria.cli.JCommanderHidden;
import com.ixveria.cli.bean.HelpInfo;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.command.Command;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.entity.SystemExitException;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.BasicAlphaNumericValidator;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.command.system.HelpResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Describes all available commands
 */
public class Help extends AbstractCommand implements IValidatableCommand {
    protected static final Logger LOG = Logger.getLogger(Help.class);

    @Parameter(names = {"-r", "--region"}, description = "Virtualization Region",
            validateWith = BasicAlphaNumericValidator.class, required = false)
    private String region;

    @Parameter(names = {"-p", "--project"}, description = "Project",
            validateWith = BasicAlphaNumericValidator.class, required = false)
    protected String project;

    /*
     * for cli usage print
     */
    private JCommander commander;

    /**
     * Keyed by command name. Filled by setAllCommands and used both for lookups and for scanning
     * API associations.
     */
    private Map<String, Command> allCommands = Maps.newHashMap();
    /**
     * Command names in registration order. They are sorted in place when the local listing is
     * built.
     */
    private List<String> allCommandsName = Lists.newArrayList();

    public Help(String commandName,  String alias, IApiExecutionService apiExecutionService,
                   ICliOutputService outputService,
                   CliExecutionService service) {

        super(commandName,  alias, apiExecutionService, outputService, service);
    }

    /**
     * Adds to the existing map without clearing it. A later command with the same name replaces an
     * earlier one.
     */
    private void mapAllCommands(List<Command> allCommands) {
        for (Command command : allCommands) {
            this.allCommands.put(command.getCommandName(), command);
        }
    }

    /**
     * Registers each command with its aliases on a JCommanderHidden instance and records its name;
     * that name list is what the local listing iterates over.
     */
    private JCommander getCommander(List<Command> allCommands) {
        JCommander commander = new JCommanderHidden();
        for (Command command : allCommands) {
            commander.addCommand(command.getCommandName(), command, command.getAliases());
            allCommandsName.add(command.getCommandName());
        }
        return commander;
    }

    @Override
    public void execute() {
        try {
            // Without a region there is no authentication and no API call; printHelp(null) selects
            // the local listing of all commands.
            if (StringUtils.isBlank(region)) {
                printHelp(null);

            } else if (prepareAuthAndCommonParams()) {

                apiExecutionService.setCredentials(params.get("Maestro-access-id"),
                        params.get("Maestro-authorization"));

                com.ixveria.sdk.client.command.system.Help
                        command = new com.ixveria.sdk.client.command.system.Help(region, project);

                try {
                    HelpResult result = apiExecutionService.execute(command);

                    printHelp(result);
                } catch (MaestroApiException e) {

                    cliOutputService.printError("error", e);
                }
            }
        } catch (SystemExitException e) {
            // A SystemExitException ends the process with its own exit code after its message is
            // logged. Any other Throwable is only logged, and execute returns normally.
            logger.info(e.getMessage());
            SystemExitHandler.exit(e.getCode());
        } catch (Throwable t) {
            LOG.error(t);
        }
    }

    private void printHelp(HelpResult result) {

        // The full flag selects JCommander usage text. Otherwise a HelpInfo table is rendered with
        // the help template.
        if (full) {

            printDetailed(result);
        } else {

            List<HelpInfo> beans = collect(result);

            cliOutputService.printCustomResult(commandName, beans, filterList, "template-for-help");

        }
    }

    private void printDetailed(HelpResult result) {

        // A null result means local help, so the usage of every command is printed instead of the
        // API-derived set.
        boolean printByAlias = result != null;

        if (printByAlias) {
            // Usage is printed one name at a time, in the sorted order of the TreeSet built by
            // convertApiMethodsToAliases.
            Set<String> aliases = convertApiMethodsToAliases(result.getAliasses());

            for (String alias : aliases) {
                commander.usage(alias);
            }
        } else {

            commander.usage(); // print all possible usage output
        }
    }

    private List<HelpInfo> collect(HelpResult result) {
        boolean printByAlias = result != null;
        List<HelpInfo> outputModel = Lists.newArrayList();

        if (printByAlias) {
            Set<String> aliases = convertApiMethodsToAliases(result.getAliasses());

            if (aliases != null) {
                for (String alias : aliases) {
                    Command command = getCommandByAlias(alias);

                    if (command == null) {
                        continue;
                    }
                    String description = command.getDescription();

                    // Only the first line of a multi-line description is kept. For example, "Lists
                    // services\nMore details" becomes "Lists services".
                    if (StringUtils.isNotBlank(description) && description.contains("\n")) {
                        description = description.substring(0, description.indexOf("\n"));
                    }

                    // Uses the first alias, or "-" when the command declares none.
                    String parsedAlias = command.getAliases().length > 0 ? command.getAliases()[0] : "-";

                    outputModel.add(new HelpInfo(alias, parsedAlias, description));
                }
            }
        } else {

            // Sorting makes the local listing alphabetical. Names that getCommandByAlias rejects
            // produce no row.
            Collections.sort(allCommandsName);
            for (String alias : allCommandsName) {

                Command command = getCommandByAlias(alias);

                if (command == null) {
                    continue;
                }
                String description = command.getDescription();

                if (StringUtils.isNotBlank(description) && description.contains("\n")) {
                    description = description.substring(0, description.indexOf("\n"));
                }

                String parsedAlias = command.getAliases().length > 0 ? command.getAliases()[0] : "-";

                outputModel.add(new HelpInfo(alias, parsedAlias, description));
            }
        }

        return outputModel;
    }

    /**
     * Looks the name up in allCommands. Returns null both for unknown names and for Hidden
     * commands, and callers skip either case.
     */
    private Command getCommandByAlias(String alias) {
        Command command = allCommands.get(alias);

        if (command != null && commandCanNotBeDisplayed(command)) {
            return null;
        }
        return command;
    }

    /**
     * Converts API command names to CLI aliases
     */
    private Set<String> convertApiMethodsToAliases(List<String> aliases) {
        // The TreeSet keeps names sorted and drops duplicates. For example, two API names that map
        // to the same command give one entry.
        Set<String> cliAliases = Sets.newTreeSet();
        if (CollectionUtils.isNotEmpty(aliases)) {
            for (String apiAlias : aliases) {
                String cliAlias = getCliAlias(apiAlias);
                if (StringUtils.isNotBlank(cliAlias)) {
                    cliAliases.add(cliAlias);
                }
            }
        }
        // Commands with no API association are always added, even when the API returned an empty
        // or null list.
        cliAliases.addAll(getDefaultCliCommands());
        return cliAliases;
    }

    private String getCliAlias(String apiAlias) {

        // Matching is case-insensitive and stops at the first command, in the map's iteration
        // order, whose association list contains the API name. If that command is Hidden, the
        // search ends with null rather than trying other commands.
        for (Command cliCommand : allCommands.values()) {
            String[] apiAssociatedCommands = cliCommand.getApiAssociatedCommands();

            if (apiAssociatedCommands != null) {
                for (String sdkCommand : apiAssociatedCommands) {
                    if (sdkCommand.equalsIgnoreCase(apiAlias)) {
                        if (commandCanNotBeDisplayed(cliCommand)) {

                            return null;
                        }

                        return cliCommand.getCommandName();
                    }
                }
            }
        }

        return null;
    }

    private boolean commandCanNotBeDisplayed(Command command) {

        return command.getClass().isAnnotationPresent(Hidden.class);
    }

    private Set<String> getDefaultCliCommands() {
        Set<String> defaultCommands = new HashSet<>();
        for (Command cliCommand : allCommands.values()) {
            String[] apiAssociatedCommands = cliCommand.getApiAssociatedCommands();

            // A null or empty association list makes a command available whatever the region or
            // project; CheckVersion, with its empty array, is one example.
            if (apiAssociatedCommands == null || apiAssociatedCommands.length == 0) {
                defaultCommands.add(cliCommand.getCommandName());
            }
        }

        return defaultCommands;
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"help"};
    }

    @Override
    public void validateParameters() {
        // A project is accepted only together with a region, because the API request is built from
        // both.
        if (StringUtils.isNotEmpty(project) && StringUtils.isEmpty(region)) {
            throw new ValidationException("Please, specify -r(--region) with -p(--project)");
        }
    }

    public void setAllCommands(List<Command> allCommands) {
        mapAllCommands(allCommands);
        // The name list is replaced before getCommander refills it, so repeated calls do not add
        // names twice. The command map is not reset.
        this.allCommandsName = new ArrayList<>();
        commander = getCommander(allCommands);
    }
}

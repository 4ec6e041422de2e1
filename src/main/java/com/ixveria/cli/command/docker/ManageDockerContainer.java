/*
 * Runs one Docker container action (describe, run, start, stop or terminate) in the current region
 * and project and prints its result. validateParameters checks the region for management, requires
 * -c or -i depending on the action, and asks for confirmation before a terminate. execute then
 * builds the SDK request, setting only the options the user actually gave, sends it with the
 * credentials from the shared params map and prints the result. The output shape depends on the
 * action and, for describe, on whether one container was named. The action defaults to DESCRIBE.
 */
package com.ixveria.cli.command.docker;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.converter.DockerContainerActionValidatorConverter;
import com.ixveria.cli.converter.PortMappingSplitterConverter;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.DockerContainerIdValidator;
import com.ixveria.commons.cli.validator.PortMappingValidator;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.bean.DockerContainerAction;
import com.ixveria.sdk.client.bean.PortMapping;
import com.ixveria.sdk.client.command.docker.ManageDockerContainerResult;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.utils.StringUtils;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Command for managing Docker containers (Run, Start, Stop, Terminate, Describe).
 *
 */
public class ManageDockerContainer extends AbstractRegionProjectCommand implements IValidatableCommand {

    /** Hypervisor instance id parameter. */
    @Parameter(names = {"-h", "--hypervisor"}, description = "Docker hypervisor instance ID", required = false)
    private String hypervisor;

    /** Docker container action. */
    @Parameter(names = {"-a", "--action"}, description = "Docker container action [describe, run, stop, start, terminate]",
            validateWith = DockerContainerActionValidatorConverter.class,
            converter = DockerContainerActionValidatorConverter.class)
    private DockerContainerAction action = DockerContainerAction.DESCRIBE;

    /** Docker container name or ID. */
    @Parameter(names = {"-c", "--container"}, description = "Docker container name or ID",
            validateValueWith = DockerContainerIdValidator.class,
            required = false)
    private String container;

    /** TCP Containers mapping. */
    @Parameter(names = {"-t", "--tcp"},
            description = "TCP container ports mapping FROM (Hypervisor port) : TO (Container port.) "
                    + "Multiple values could be separated with commas without spaces. Example \"4857:22,5541:80\"",
            validateWith = PortMappingValidator.class,
            splitter = PortMappingSplitterConverter.class,
            converter = PortMappingSplitterConverter.class,
            required = false)
    private List<PortMapping> tcpMapping;

    /** UDP Containers mapping. */
    @Parameter(names = {"-u", "--udp"},
            description = "UDP container ports mapping FROM (Hypervisor port) : TO (Container port.) "
                    + "Multiple values could be separated with commas without spaces. Example \"4257:44,5842:132\"",
            validateWith = PortMappingValidator.class,
            splitter = PortMappingSplitterConverter.class,
            converter = PortMappingSplitterConverter.class,
            required = false)
    private List<PortMapping> udpMapping;

    /** Provide this parameter for automatic command confirmation. */
    @Parameter(names = {"-y"}, description = "Provide this parameter for automatic command confirmation")
    private boolean yes;

    /** Docker image parameter. */
    @Parameter(names = {"-i", "--image"}, description = "Docker image to use for run command "
            + "(full image name <name:tag> or Docker image ID required)",
            required = false)
    private String image;

    /** Docker config file. */
    @Parameter(names = {"-n", "--config-file"}, description = "Docker config file full path (for run command only)",
            required = false,
            hidden = true)
    private String configFile;

    /** Docker container cmd. */
    @Parameter(names = {"-cmd", "--command"}, description = "Command(s) for running Docker container.",
            required = false)
    private List<String> cmdList;

    /**
     * Create command for execution.
     *
     * @param commandName command name
     * @param alias command alias
     * @param apiExecutionService API execution service instance
     * @param cliOutputService CLI output service instance
     * @param service Plugin execution service instance
     */
    public ManageDockerContainer(final String commandName, final String alias, final IApiExecutionService apiExecutionService,
                         final ICliOutputService cliOutputService, final CliExecutionService service) {
        // Adds nothing beyond the base command, which holds the services and the common
        // region/project state.
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {

        // When prepareAuthAndCommonParams returns false, nothing is sent or printed.
        if (prepareAuthAndCommonParams()) {
            try {
                // Credentials must be set before execute on the next lines, or the request goes
                // out without them.
                apiExecutionService.setCredentials(params.get("Maestro-access-id"),
                        params.get("Maestro-authorization"));
                // The SDK class shares this class's simple name, so it is fully qualified; the
                // action is passed as its enum name.
                com.ixveria.sdk.client.command.docker.ManageDockerContainer command =
                        new com.ixveria.sdk.client.command.docker.ManageDockerContainer(
                                region, projectId, action.name());
                // Blank strings and empty lists are never copied onto the request, so each absent
                // option keeps the SDK request's own default rather than being sent as an empty
                // value.
                if (StringUtils.isNotBlank(hypervisor)) {
                    command.setHypervisor(hypervisor);
                }
                if (StringUtils.isNotBlank(container)) {
                    command.setContainer(container);
                }
                if (CollectionUtils.isNotEmpty(tcpMapping)) {
                    command.setTcpMapping(tcpMapping);
                }
                if (CollectionUtils.isNotEmpty(udpMapping)) {
                    command.setUdpMapping(udpMapping);
                }
                if (StringUtils.isNotBlank(image)) {
                    command.setImageId(image);
                }
                if (CollectionUtils.isNotEmpty(cmdList)) {
                    command.setCmdList(cmdList);
                }
                // The single result object carries all output shapes; which getter is read below
                // depends on the action.
                ManageDockerContainerResult result = apiExecutionService.execute(command);
                // Only describe switches the filter list, to commandName + ".describe"; other
                // actions print with whatever filterList already holds.
                if (action == DockerContainerAction.DESCRIBE) {
                    updateFilterListByName(commandName.concat(".describe"));
                    // With a container named, the reply holds one details object, which is wrapped
                    // in a one-element list; without one, the full list of containers is printed.
                    if (StringUtils.isNotBlank(container)) {
                        cliOutputService.printResult(commandName, Collections.singletonList(result.getContainerDetails()),
                                filterList, full, plainOutput);
                    } else {
                        cliOutputService.printResult(commandName, result.getContainersDetails(), filterList, full, plainOutput);
                    }
                } else {
                    // Run, start, stop and terminate all print the container info list.
                    cliOutputService.printResult(commandName, result.getContainerInfoList(), filterList, full, plainOutput);
                }
            } catch (MaestroApiException exc) {
                // API failures are reported and end the process with exit status 1.
                cliOutputService.printError("error", exc);
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Returns the one API command name this CLI command is associated with.
        return new String[]{"manageDockerContainer"};
    }

    /**
     * Rules per action: TERMINATE, START and STOP need -c; RUN needs -i; DESCRIBE needs neither. A
     * missing value throws ValidationException, and the message names the flag and the action.
     */
    @Override
    public void validateParameters() {
        // The region check runs first, so a region that fails it is reported before any
        // action-specific problem.
        validateRegionForManagement(region);
        switch (action) {
            case TERMINATE:
                if (StringUtils.isBlank(container)) {
                    throw new ValidationException(getMessageForParameterMandatory("c", "container"));
                }
                // The prompt and the -y flag both go to isOperationConfirmed; a refusal exits with
                // status 1 instead of throwing, so terminate stops without a validation error.
                if (!isOperationConfirmed("Are you sure you want to terminate container and release all corresponding resources?", yes)) {
                    SystemExitHandler.exit(1);
                }
                break;
            case RUN:
                if (StringUtils.isBlank(image)) {
                    throw new ValidationException(getMessageForParameterMandatory("i", "image"));
                }
                break;
            case START:
            case STOP:
                if (StringUtils.isBlank(container)) {
                    throw new ValidationException(getMessageForParameterMandatory("c", "container"));
                }
                break;
            // DESCRIBE and any other action have no required options here.
            default:
                break; // nothing
        }
    }

    /**
     * Return message that parameter is mandatory for specified action.
     *
     * @param shortParameterName short parameter name
     * @param longParameterName long parameter name
     * @return message
     */
    private String getMessageForParameterMandatory(final String shortParameterName, final String longParameterName) {
        // For example, the arguments "c" and "container" give "-c" ("--container") parameter is
        // mandatory for, followed by the current action's string form and "action."
        return String.format("\"-%s\" (\"--%s\") parameter is mandatory for %s action.", shortParameterName,
                longParameterName, action);
    }


}

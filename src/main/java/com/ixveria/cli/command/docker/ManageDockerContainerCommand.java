/*
 * Runs one container action (describe, run, start, stop or terminate) against a Docker cluster.
 * getByAction picks the SDK command subclass for the -a value; execute copies each supplied option
 * onto it, sends it with credentials from the shared params map, and prints output shaped by the
 * action. validateParameters sets per-action rules on which options are required or not allowed,
 * and adds a confirmation prompt before termination. getApiAssociatedCommands maps the same action
 * to an API name. A new action must be handled both in getByAction and in that switch, or each
 * throws IllegalStateException.
 */
package com.ixveria.cli.command.docker;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractClusterCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.converter.DockerContainerActionValidatorConverter;
import com.ixveria.cli.converter.PortMappingSplitterConverter;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.cli.validator.condition.Conditions;
import com.ixveria.cli.validator.handler.IParameterHandler;
import com.ixveria.cli.validator.parameter.CommandParameters;
import com.ixveria.cli.validator.parameter.StringParameter;
import com.ixveria.cli.validator.parameter.ValidationObjectBuilder;
import com.ixveria.commons.cli.validator.DockerContainerIdValidator;
import com.ixveria.commons.cli.validator.PortMappingValidator;
import com.ixveria.sdk.client.bean.DockerContainerAction;
import com.ixveria.sdk.client.bean.PortMapping;
import com.ixveria.sdk.client.command.docker.container.DescribeDockerContainers;
import com.ixveria.sdk.client.command.docker.container.ManageDockerContainer;
import com.ixveria.sdk.client.command.docker.container.ManageDockerContainerResult;
import com.ixveria.sdk.client.command.docker.container.RunDockerContainer;
import com.ixveria.sdk.client.command.docker.container.StartDockerContainer;
import com.ixveria.sdk.client.command.docker.container.StopDockerContainer;
import com.ixveria.sdk.client.command.docker.container.TerminateDockerContainer;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.utils.StringUtils;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ManageDockerContainerCommand extends AbstractClusterCommand implements IValidatableCommand {

    /**
     * Without -a the command only describes containers.
     */
    @Parameter(names = {"-a", "--action"}, description = "Docker container action [describe, run, stop, start, terminate]",
            validateWith = DockerContainerActionValidatorConverter.class,
            converter = DockerContainerActionValidatorConverter.class)
    private DockerContainerAction action = DockerContainerAction.DESCRIBE;

    /**
     * Termination and start/stop reject this option in validateParameters; run and describe accept
     * it.
     */
    @Parameter(names = {"-v", "--volume"}, description = "Docker volume binding. Allowed formats: [\"/host/dir:/container/dir\", \"container-name:/container/dir\", \":/container/dir\"]")
    private String volume;

    /**
     * The value is checked with validateValueWith, so DockerContainerIdValidator runs on the raw
     * string. Start, stop and terminate require it.
     */
    @Parameter(names = {"-c", "--container"}, description = "Docker container name or ID", validateValueWith = DockerContainerIdValidator.class)
    private String container;

    /**
     * PortMappingSplitterConverter acts as both splitter and converter, turning the -t string into
     * the PortMapping list. PortMappingValidator runs as validateWith.
     */
    @Parameter(names = {"-t", "--tcp"},
            description = "TCP container ports mapping FROM (Host port) : TO (Container port.) Multiple values could be separated with commas without spaces. Example \"4857:22,5541:80\"",
            validateWith = PortMappingValidator.class,
            splitter = PortMappingSplitterConverter.class,
            converter = PortMappingSplitterConverter.class)
    private List<PortMapping> tcpMapping;

    /**
     * Parsed the same way as the TCP list, but copied to the command's UDP mapping.
     */
    @Parameter(names = {"-u", "--udp"},
            description = "UDP container ports mapping FROM (Host port) : TO (Container port.) Multiple values could be separated with commas without spaces. Example \"4257:44,5842:132\"",
            validateWith = PortMappingValidator.class,
            splitter = PortMappingSplitterConverter.class,
            converter = PortMappingSplitterConverter.class)
    private List<PortMapping> udpMapping;

    /**
     * Passed as the second argument to isOperationConfirmed in ConfirmationHandler. It is read
     * only for the terminate action.
     */
    @Parameter(names = "-y", description = "Provide this parameter for automatic command confirmation")
    private boolean yes;

    /**
     * Run requires this option; other actions pass it on if given.
     */
    @Parameter(names = {"-i", "--image"}, description = "Docker image to use for run command (full image name <name:tag> or Docker image ID required)")
    private String image;

    @Parameter(names = {"-n", "--config-file"}, description = "Docker config file full path (for run command only)", hidden = true)
    private String configFile;

    /**
     * Copied onto the command only when the list is non-empty.
     */
    @Parameter(names = {"-cmd", "--command"}, description = "Command(s) for running Docker container.")
    private List<String> cmdList;

    public ManageDockerContainerCommand(String commandName, String alias, IApiExecutionService apiExecutionService,
                                        ICliOutputService cliOutputService, CliExecutionService cliExecutionService) {
        super(commandName, alias, apiExecutionService, cliOutputService, cliExecutionService);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            try {
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                // The command object is built first so each optional value can be set on it
                // afterwards. Blank strings and empty lists are skipped, so omitted options are
                // never set by this code.
                ManageDockerContainer command = getByAction();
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
                if (StringUtils.isNotBlank(volume)) {
                    command.setVolume(volume);
                }

                ManageDockerContainerResult result = apiExecutionService.execute(command);
                // Only describe has its own output shape and filter list. Every other action
                // prints the container info list with the unchanged filterList.
                if (action == DockerContainerAction.DESCRIBE) {
                    // Describe always uses the filter list named commandName + ".describe",
                    // whether or not a container was given.
                    updateFilterListByName(commandName.concat(".describe"));
                    // With -c, a single container is expected. A null container is passed to
                    // printResult as a null list rather than an empty one, leaving that case to
                    // the output service.
                    if (StringUtils.isNotBlank(container)) {
                        if (result.getContainer() == null) {
                            cliOutputService.printResult(commandName, null, filterList, full, plainOutput);
                        } else {
                            cliOutputService.printResult(commandName, Collections.singletonList(result.getContainer()), filterList, full, plainOutput);
                        }
                    } else {
                        // Without -c, every container in the result is printed.
                        cliOutputService.printResult(commandName, result.getContainers(), filterList, full, plainOutput);
                    }
                } else {
                    cliOutputService.printResult(commandName, result.getContainerInfoList(), filterList, full, plainOutput);
                }
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                SystemExitHandler.exit(1);
            }
        }
    }

    /**
     * Maps each action to its SDK subclass, each built from the same region, project ID and
     * cluster name. The if-chain order does not matter because the actions are mutually exclusive.
     */
    private ManageDockerContainer getByAction() {
        if (action == DockerContainerAction.DESCRIBE) {
            return new DescribeDockerContainers(region, projectId, getClusterName());
        }
        if (action == DockerContainerAction.RUN) {
            return new RunDockerContainer(region, projectId, getClusterName());
        }
        if (action == DockerContainerAction.START) {
            return new StartDockerContainer(region, projectId, getClusterName());
        }
        if (action == DockerContainerAction.STOP) {
            return new StopDockerContainer(region, projectId, getClusterName());
        }
        if (action == DockerContainerAction.TERMINATE) {
            return new TerminateDockerContainer(region, projectId, getClusterName());
        }
        // Reached only by an action value not handled above.
        throw new IllegalStateException("Unknown action: " + action);
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Must stay in step with getByAction so that the reported API name matches the command
        // actually sent.
        switch (action) {
            case DESCRIBE: return new String[] {"describeDockerContainers"};
            case RUN: return new String[] {"runDockerContainer"};
            case START: return new String[] {"startDockerContainer"};
            case STOP: return new String[] {"stopDockerContainer"};
            case TERMINATE: return new String[] {"terminateDockerContainer"};
            default: throw new IllegalStateException("Unknown action: " + action);
        }
    }

    @Override
    public void validateParameters() {
        // Each value is paired with its short and long flag names for use by the validation rules.
        StringParameter containerParameter = CommandParameters.stringParam(container, "-c", "--container");
        StringParameter imageParameter = CommandParameters.stringParam(image, "-i", "--image");
        StringParameter volumeParameter = CommandParameters.stringParam(volume, "-v", "--volume");

        // Terminate requires -c, rejects -v and runs the confirmation handler. Run requires -i.
        // Start and stop require -c and reject -v. Describe matches no case, so every option stays
        // optional for it. For example, "-a stop -v /h:/c" fails on -v.
        ValidationObjectBuilder.start()
                .inCaseOf(Conditions.eq(action, DockerContainerAction.TERMINATE))
                    .mandatory(containerParameter)
                    .inappropriate(volumeParameter)
                    .customHandler(new ConfirmationHandler())
                    .doBreak()
                .inCaseOf(Conditions.eq(action, DockerContainerAction.RUN))
                    .mandatory(imageParameter)
                    .doBreak()
                .inCaseOf(Conditions.eq(action, DockerContainerAction.START).orEq(action, DockerContainerAction.STOP))
                    .mandatory(containerParameter)
                    .inappropriate(volumeParameter)
                    .doBreak()
            .returnValidationObject()
                .validate();
    }

    /**
     * This is a non-static inner class so it can read the outer yes flag and call the outer
     * isOperationConfirmed. Declining exits with code 1 from within validation.
     */
    private class ConfirmationHandler implements IParameterHandler {

        @Override
        public void handle() {
            if (!isOperationConfirmed("Are you sure you want to terminate container and release all corresponding resources?", yes)) {
                SystemExitHandler.exit(1);
            }
        }
    }
}

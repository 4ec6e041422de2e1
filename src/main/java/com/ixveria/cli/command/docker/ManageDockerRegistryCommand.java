/*
 * Creates or terminates the Docker registry service for a region and project. validateParameters
 * first checks the region, and for terminate it also requires exactly one of stack or instance and
 * asks the user to confirm. execute then sends a single ManageDockerRegistry request carrying the
 * action name and any non-blank IDs. It prints the created stack on create or a success line on
 * terminate, and API errors are printed before exiting with status 1.
 */
package com.ixveria.cli.command.docker;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.converter.DockerRegistryActionValidatorConverter;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.cli.validator.condition.Conditions;
import com.ixveria.cli.validator.handler.IParameterHandler;
import com.ixveria.cli.validator.parameter.CommandParameters;
import com.ixveria.cli.validator.parameter.StringParameter;
import com.ixveria.cli.validator.parameter.ValidationObjectBuilder;
import com.ixveria.commons.cli.bean.docker.DockerRegistryAction;
import com.ixveria.sdk.client.command.docker.registry.ManageDockerRegistry;
import com.ixveria.sdk.client.command.docker.registry.ManageDockerRegistryResult;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.utils.StringUtils;

import java.util.Collections;

/**
 * Command for deploying or terminating a docker registry instance.
 */
public class ManageDockerRegistryCommand extends AbstractRegionProjectCommand implements IValidatableCommand {

    /**
     * Required; the same class both validates the raw text and converts it into the enum.
     */
    @Parameter(names = {"-a", "--action"}, description = "Docker Registry action [create, terminate]", validateWith = DockerRegistryActionValidatorConverter.class,
            converter = DockerRegistryActionValidatorConverter.class, required = true)
    private DockerRegistryAction action;

    @Parameter(names = "-y", description = "Provide this parameter for automatic command confirmation")
    private boolean yes = false;

    /**
     * Optional; for terminate, validateParameters requires exactly one of this flag and -s.
     */
    @Parameter(names = {"-i", "--instance"}, description = "Instance ID. This parameter could be used for Docker Registry service deactivation.")
    private String instance;

    @Parameter(names = {"-k", "--key-name"}, description = "Project SSH key name. Required for Cloudify and Ambari. Also required for most services in AWS zones. Can be specified for Hadoop resources access.")
    private String keyName;

    @Parameter(names = {"-s", "--stack"}, description = "Stack ID. This parameter could be used for Docker Registry service deactivation.")
    private String stack;

    /**
     * Instantiates a new maestro cli command.
     *
     * @param commandName         the commandName
     * @param alias               the command's alias
     * @param apiExecutionService the {@link IApiExecutionService} instance
     * @param cliOutputService    the {@link ICliOutputService} instance
     * @param service             the {@link CliExecutionService} instance
     */
    public ManageDockerRegistryCommand(final String commandName, final String alias, final IApiExecutionService apiExecutionService, final ICliOutputService cliOutputService, final CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            try {
                apiExecutionService.setCredentials(this.params.get("Maestro-access-id"), this.params.get("Maestro-authorization"));
                // Takes region before projectId, and sends the action's enum name unchanged rather
                // than in lower case.
                final ManageDockerRegistry command = new ManageDockerRegistry(region, projectId, action.name());
                if (StringUtils.isNotBlank(instance)) {
                    command.setInstanceId(instance);
                }
                if (StringUtils.isNotBlank(stack)) {
                    command.setStackId(stack);
                }
                if (StringUtils.isNotBlank(keyName)) {
                    command.setKeyName(keyName);
                }
                // On create, the returned stack is wrapped in a one-element list so it can be
                // printed through the list-based printResult.
                final ManageDockerRegistryResult result = apiExecutionService.execute(command);
                switch (action) {
                    case CREATE: {
                        cliOutputService.printResult(commandName, Collections.singletonList(result.getStack()), filterList, full, plainOutput);
                        break;
                    }
                    case TERMINATE: {
                        cliOutputService.printSuccess("success", "Docker registry deactivated");
                        break;
                    }
                    default: {
                        // Do nothing here
                    }
                }
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Both create and terminate map to this one API command name.
        return new String[]{"manageDockerRegistry"};
    }

    @Override
    public void validateParameters() {
        // The region check runs for every action, before the action-specific rules.
        validateRegionForManagement(region);
        final StringParameter stackParameter = CommandParameters.stringParam(stack, "-s", "--stack");
        final StringParameter instanceParameter = CommandParameters.stringParam(instance, "-i", "--instance");
        // Only terminate has rules here: exactly one of -s or -i must be non-empty, then the
        // confirmation prompt runs, and a negative answer calls SystemExitHandler.exit(1); create
        // is checked only for region.
        ValidationObjectBuilder.start().inCaseOf(Conditions.eq(action, DockerRegistryAction.TERMINATE)).onlyOneOfTheFollowingParametersNotEmpty(stackParameter, instanceParameter).customHandler(new IParameterHandler() {
            @Override
            public void handle() {
                if (!isOperationConfirmed("Are you sure you want to deactivate Docker Registry service and release all corresponding resources?", yes)) {
                    SystemExitHandler.exit(1);
                }
            }
        }).doBreak().returnValidationObject().validate();
    }
}

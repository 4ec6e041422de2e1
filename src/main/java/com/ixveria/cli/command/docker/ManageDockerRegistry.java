/*
 * Activates (create) or deactivates (terminate) the Docker Registry service for a region and
 * project through the API. validateParameters first checks the region and, for terminate, asks for
 * confirmation and exits with code 1 when refused. execute then builds the SDK request from the
 * action's enum name and any non-blank instance, stack and key name, and prints either the created
 * stack or a deactivation notice. API errors are printed and end the process with code 1.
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
import com.ixveria.commons.cli.bean.docker.DockerRegistryAction;
import com.ixveria.sdk.client.command.docker.registry.ManageDockerRegistryResult;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.utils.StringUtils;

import java.util.Arrays;

public class ManageDockerRegistry extends AbstractRegionProjectCommand implements IValidatableCommand {

    /**
     * Required and without a default, so every run must name an action; the same class both
     * converts and validates the value.
     */
    @Parameter(names = {"-a", "--action"}, description = "Docker Registry action [create, terminate]",
            converter = DockerRegistryActionValidatorConverter.class, validateWith = DockerRegistryActionValidatorConverter.class,
            required = true)
    private DockerRegistryAction action;

    @Parameter(names = "-y", description = "Provide this parameter for automatic command confirmation")
    private boolean yes = false;

    @Parameter(names = {"-i", "--instance"},
            description = "Instance ID. This parameter could be used for Docker Registry service deactivation.")
    private String instance;

    @Parameter(names = {"-k", "--key-name"}, description = "Project SSH key name. Required for Cloudify and Ambari. Also required " +
            "for most services in AWS zones. Can be specified for Hadoop resources access.")
    private String keyName;

    @Parameter(names = {"-s", "--stack"}, description = "Stack ID. This parameter could be used for Docker Registry service deactivation.")
    private String stack;

    public ManageDockerRegistry(String commandName,
                                String alias,
                                IApiExecutionService apiExecutionService,
                                ICliOutputService cliOutputService,
                                CliExecutionService cliService) {
        super(commandName, alias, apiExecutionService, cliOutputService, cliService);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            try {
                apiExecutionService.setCredentials(params.get("Maestro-access-id"),
                        params.get("Maestro-authorization"));
                com.ixveria.sdk.client.command.docker.registry.ManageDockerRegistry command
                        = new com.ixveria.sdk.client.command.docker.registry.ManageDockerRegistry(region, projectId, action.name());
                if (StringUtils.isNotBlank(instance)) {
                    command.setInstanceId(instance);
                }
                if (StringUtils.isNotBlank(stack)) {
                    command.setStackId(stack);
                }
                if (StringUtils.isNotBlank(keyName)) {
                    command.setKeyName(keyName);
                }
                ManageDockerRegistryResult result = apiExecutionService.execute(command);
                switch (action) {
                    case CREATE: {
                        // Create prints the returned stack as a one-element list through the
                        // shared filter, full and plain output options.
                        cliOutputService.printResult(commandName, Arrays.asList(result.getStack()),
                                filterList, full, plainOutput);
                        break;
                    }
                    case TERMINATE: {
                        cliOutputService.printSuccess("success", "Docker registry deactivated");
                        break;
                    }
                }
            } catch (MaestroApiException ex) {
                cliOutputService.printError("error", ex);
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"manageDockerRegistry"};
    }

    @Override
    public void validateParameters() {
        validateRegionForManagement(region);
        // The terminate prompt runs during validation, and a refusal is treated as a failure with
        // exit code 1; create is never prompted.
        if (DockerRegistryAction.TERMINATE.equals(action)
                && !isOperationConfirmed("Are you sure you want to deactivate Docker Registry service and release all corresponding resources?", yes)) {
            SystemExitHandler.exit(1);
        }
    }
}

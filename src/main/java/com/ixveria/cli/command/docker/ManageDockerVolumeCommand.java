/*
 * Runs one Docker volume action (describe, create or delete) against a cluster and prints the
 * volumes the API returns. The action field drives every step: validateParameters decides which
 * options are mandatory, getApiAssociatedCommands names the matching API command, and
 * getManageDockerVolumeCommand picks the request subclass that execute sends. execute sets
 * credentials taken from params, sends the request and prints the result's volume list. If the API
 * call fails, it prints the error and exits with status 1.
 */
package com.ixveria.cli.command.docker;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractClusterCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.cli.validator.condition.Conditions;
import com.ixveria.cli.validator.handler.IParameterHandler;
import com.ixveria.cli.validator.parameter.CommandParameters;
import com.ixveria.cli.validator.parameter.StringParameter;
import com.ixveria.cli.validator.parameter.ValidationObjectBuilder;
import com.ixveria.commons.bean.docker.DockerVolumeAction;
import com.ixveria.commons.cli.validator.DockerVolumeNameValidator;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.bean.docker.ApiDockerVolume;
import com.ixveria.sdk.client.command.docker.volume.CreateDockerVolume;
import com.ixveria.sdk.client.command.docker.volume.DeleteDockerVolume;
import com.ixveria.sdk.client.command.docker.volume.DescribeDockerVolume;
import com.ixveria.sdk.client.command.docker.volume.ManageDockerVolume;
import com.ixveria.sdk.client.command.docker.volume.ManageDockerVolumeResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.List;

public class ManageDockerVolumeCommand extends AbstractClusterCommand implements IValidatableCommand {

    /**
     * JCommander parses this value into the DockerVolumeAction enum. It defaults to DESCRIBE, so
     * leaving out -a lists the volumes.
     */
    @Parameter(names = {"-a", "--action"}, description = "Docker volumes action. Allowed values: [describe, create, delete].")
    private DockerVolumeAction action = DockerVolumeAction.DESCRIBE;
    /**
     * When -v is given, DockerVolumeNameValidator checks the value. The option is optional for
     * describe but mandatory for create and delete, as set in validateParameters.
     */
    @Parameter(names = {"-v", "--volume"}, description = "Volume name.", validateValueWith = DockerVolumeNameValidator.class)
    private String name;
    /**
     * ConfirmationHandler passes this flag to isOperationConfirmed along with the delete prompt.
     */
    @Parameter(names = "-y", description = "Provide this parameter for automatic command confirmation.")
    private boolean yes;

    public ManageDockerVolumeCommand(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService,
                                     CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        // When prepareAuthAndCommonParams returns false, nothing is sent and nothing is printed.
        if (prepareAuthAndCommonParams()) {
            try {
                // Credentials must be on the service before execute sends the request below.
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                ManageDockerVolume manageDockerVolume = getManageDockerVolumeCommand();

                // All three actions share this call; the concrete ManageDockerVolume subclass
                // decides which operation runs.
                ManageDockerVolumeResult result = apiExecutionService.execute(manageDockerVolume);

                List<ApiDockerVolume> volumes = result.getVolumes();
                // Create and delete results are printed through the same volume-list path as
                // describe.
                cliOutputService.printResult(commandName, volumes, filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                // The error is printed first, then the process exits with a non-zero status.
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public void validateParameters() {
        // Wraps the volume name together with its short and long flag names for the validation
        // rules below.
        StringParameter volumeName = CommandParameters.stringParam(name, "-v", "--volume");

        // Each inCaseOf applies the rules after it only when its condition holds, and doBreak
        // closes that case. DESCRIBE matches neither case, so nothing is required for it. For
        // example, -a delete -v data makes the name mandatory and also runs ConfirmationHandler.
        ValidationObjectBuilder
                .start()
                .inCaseOf(Conditions.eq(action, DockerVolumeAction.CREATE)).mandatory(volumeName).doBreak()
                .inCaseOf(Conditions.eq(action, DockerVolumeAction.DELETE)).mandatory(volumeName).customHandler(new ConfirmationHandler()).doBreak()
                .returnValidationObject()
                .validate();
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Maps the action to a single API command name. The default branch is reached only by an
        // enum value outside the three handled here.
        switch (action) {
            case DESCRIBE:
                return new String[]{"describeDockerVolumes"};
            case CREATE:
                return new String[]{"createDockerVolume"};
            case DELETE:
                return new String[]{"deleteDockerVolume"};
            default:
                throw new IllegalStateException("Unknown action: " + action);
        }
    }

    /**
     * Every request is scoped to the inherited region and projectId and to the cluster name. Only
     * create and delete also carry the volume name.
     */
    private ManageDockerVolume getManageDockerVolumeCommand() {
        if (action == DockerVolumeAction.DESCRIBE) {
            return new DescribeDockerVolume(super.region, super.projectId, getClusterName());
        } else if (action == DockerVolumeAction.CREATE) {
            return new CreateDockerVolume(super.region, super.projectId, getClusterName(), name);
        } else if (action == DockerVolumeAction.DELETE) {
            return new DeleteDockerVolume(super.region, super.projectId, getClusterName(), name);
        } else {
            // Thrown for any action other than the three handled above.
            throw new ValidationException("Such action is not supported");
        }
    }

    /**
     * An inner (non-static) class, so that handle can read the enclosing command's yes flag.
     */
    private class ConfirmationHandler implements IParameterHandler {

        @Override
        public void handle() {
            // If the delete is not confirmed, the process exits with status 1 instead of
            // continuing.
            if (!isOperationConfirmed("Are you sure you want to delete this volume?", yes)) {
                SystemExitHandler.exit(1);
            }
        }
    }
}

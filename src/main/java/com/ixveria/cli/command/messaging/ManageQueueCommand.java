/*
 * Describes, creates, purges or deletes messaging queues through the messaging custom API group,
 * picking the SDK command from the -a action, which is describe when omitted. validateParameters
 * states which options each action needs or rejects and asks for confirmation before purge and
 * delete unless -y is given. execute builds the command, copies name, prefix and visibility
 * timeout into it whatever the action, and attaches entry-point properties read from
 * default.properties plus the caller's identity. processResult prints the single created, purged
 * or deleted queue under an action-specific filter, or the whole queue list for describe. API
 * failures print an error and exit with status 1.
 */
package com.ixveria.cli.command.messaging;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.HasCustomParameters;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.helper.ParameterParsingHelper;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.execution.CustomApiExecutionGroup;
import com.ixveria.cli.service.execution.ICustomApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.cli.support.CustomParameters;
import com.ixveria.cli.support.CustomParametersFactory;
import com.ixveria.cli.support.CustomParametersParsingException;
import com.ixveria.cli.validator.condition.Conditions;
import com.ixveria.cli.validator.handler.IParameterHandler;
import com.ixveria.cli.validator.paas.messaging.QueueNameValidator;
import com.ixveria.cli.validator.paas.messaging.VisibilityTimeoutValidator;
import com.ixveria.cli.validator.parameter.CommandParameter;
import com.ixveria.cli.validator.parameter.CommandParameters;
import com.ixveria.cli.validator.parameter.StringParameter;
import com.ixveria.cli.validator.parameter.ValidationObjectBuilder;
import com.ixveria.commons.bean.messaging.ManageQueueAction;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.command.messaging.queue.CreateQueue;
import com.ixveria.sdk.client.command.messaging.queue.DeleteQueue;
import com.ixveria.sdk.client.command.messaging.queue.DescribeQueues;
import com.ixveria.sdk.client.command.messaging.queue.ManageQueue;
import com.ixveria.sdk.client.command.messaging.queue.ManageQueueResult;
import com.ixveria.sdk.client.command.messaging.queue.PurgeQueue;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Collections;
import java.util.Map;

/**
 * Command for management queues.
 *
 */
public class ManageQueueCommand extends AbstractRegionProjectCommand implements
        IValidatableCommand,
        HasCustomParameters {

    /**
     * Thirty seconds, the lower end of the documented [30, 43200] range, used when -v is not
     * given.
     */
    private final static Integer VISIBILITY_TIMEOUT_DEFAULT_VALUE = 30;

    @Parameter(names = {"-a", "--action"},
            description = "Manage queues action. Allowed values: [describe, create, purge, delete].")
    private ManageQueueAction action = ManageQueueAction.DESCRIBE;

    @Parameter(names = {"-q", "--queue-name"},
            description = "Name of a queue.",
            validateWith = QueueNameValidator.class)
    private String queueName;

    /**
     * Meant only to filter describe results; validateParameters rejects it for create, purge and
     * delete.
     */
    @Parameter(names = {"-qp", "--queue-name-prefix"},
            description = "Queue name prefix (case-sensitive). Use for filtering the results of DESCRIBE action.",
            validateWith = QueueNameValidator.class)
    private String queueNamePrefix;

    @Parameter(names = {"-v", "--visibility-timeout"},
            description = "Visibility timeout of a queue to be created (in seconds). Should be in range [30, 43200].",
            validateValueWith = VisibilityTimeoutValidator.class)
    private Integer visibilityTimeout = VISIBILITY_TIMEOUT_DEFAULT_VALUE;

    @Parameter(names = "-y", description = "Provide this parameter for automatic command confirmation")
    private boolean yes;

    /**
     * Handles common initialization of created instance.
     *
     * @param commandName     - Command name (instance of command could be used for execution of different commands
     *                        differed by original name only).
     * @param alias           - Alias to be used.
     * @param apiService      - APi execution service to be used.
     * @param outputService   - Output service to be used.
     * @param service         - Cli execution service to be used.
     */
    public ManageQueueCommand(String commandName, String alias, IApiExecutionService apiService,
                              ICliOutputService outputService, CliExecutionService service) {
        super(commandName, alias, apiService, outputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            try {
                ManageQueue command = getCommandByAction();

                command.setQueueNamePrefix(queueNamePrefix);
                command.setQueueName(queueName);
                // Always holds a value, the default 30 unless -v overrides it, and is copied even
                // for actions other than create.
                command.setVisibilityTimeout(visibilityTimeout);

                ICustomApiExecutionService customApiExecutionService
                        = getCustomApiExecutionService(CustomApiExecutionGroup.MESSAGING);
                // A missing entry-point configuration throws ValidationException here, which the
                // catch below does not handle because it only takes MaestroApiException.
                Map<String, String> properties = prepareAndGetCustomParameters();
                ManageQueueResult result = customApiExecutionService.execute(command, properties);

                processResult(result);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                // Ends the process with status 1 after the error is printed.
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public void validateParameters() {
        StringParameter queueNameParameter = CommandParameters.stringParam(queueName, "-q", "--queue-name");
        StringParameter queueNamePrefixParameter = CommandParameters.stringParam(queueNamePrefix, "-qp", "--queue-name-prefix");
        CommandParameter<Integer> visibilityTimeoutParameter = CommandParameters.param(visibilityTimeout, "-v", "--visibility-timeout");

        // Describe rejects -q but accepts -qp. Create needs a name and a timeout and rejects a
        // prefix. Purge and delete need a name, reject a prefix and run ConfirmationHandler, which
        // exits unless confirmed or -y is set.
        ValidationObjectBuilder.start()
            .inCaseOf(Conditions.eq(action, ManageQueueAction.DESCRIBE))
                .inappropriate(queueNameParameter)
            .doBreak()
            .inCaseOf(Conditions.eq(action, ManageQueueAction.CREATE))
                .mandatory(queueNameParameter)
                .mandatory(visibilityTimeoutParameter)
                .inappropriate(queueNamePrefixParameter)
            .doBreak()
            .inCaseOf(Conditions.eq(action, ManageQueueAction.PURGE))
                .mandatory(queueNameParameter)
                .inappropriate(queueNamePrefixParameter)
                .customHandler(new ConfirmationHandler("Are you sure you want to delete all messages in a queue?"))
            .doBreak()
            .inCaseOf(Conditions.eq(action, ManageQueueAction.DELETE))
                .mandatory(queueNameParameter)
                .inappropriate(queueNamePrefixParameter)
                .customHandler(new ConfirmationHandler("Are you sure you want to delete a queue?"))
            .doBreak()
        .returnValidationObject().validate();
    }

    @Override
    public CustomParameters getCustomParameters() {
        return CustomParametersFactory.getForQueueManaging(this);
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // One API command name for each of the four actions built in getCommandByAction.
        return new String[] { "createQueue", "describeQueues", "purgeQueue",
                "deleteQueue" };
    }

    /**
     * Maps each of the four actions to its SDK command bound to the current region and project;
     * any other value throws RuntimeException.
     */
    private ManageQueue getCommandByAction() {
        switch (action) {
            case DESCRIBE: return new DescribeQueues(region, projectId);
            case CREATE: return new CreateQueue(region, projectId);
            case PURGE: return new PurgeQueue(region, projectId);
            case DELETE: return new DeleteQueue(region, projectId);
            default: throw new RuntimeException("Such action is not implemented yet.");
        }
    }

    /**
     * For create, delete and purge, updateFilterListByName is called with the command name plus an
     * action suffix, e.g. name q gives q.create, and the single queue is wrapped in a one-element
     * list. Describe keeps the current filterList and prints the returned list. Unlike the message
     * command, the user's full flag is passed through here.
     */
    private void processResult(ManageQueueResult result) {
        if (action == ManageQueueAction.CREATE) {
            updateFilterListByName(commandName.concat(".create"));
            cliOutputService.printResult(commandName, Collections.singletonList(result.getCreatedQueue()), filterList,
                    full, plainOutput);
        } else if (action == ManageQueueAction.DELETE) {
            updateFilterListByName(commandName.concat(".delete"));
            cliOutputService.printResult(commandName, Collections.singletonList(result.getDeletedQueue()), filterList,
                    full, plainOutput);
        } else if (action == ManageQueueAction.PURGE) {
            updateFilterListByName(commandName.concat(".purge"));
            cliOutputService.printResult(commandName, Collections.singletonList(result.getPurgedQueue()), filterList,
                    full, plainOutput);
        } else {
            cliOutputService.printResult(commandName, result.getQueues(), filterList, full, plainOutput);
        }
    }

    /**
     * Reads the queue entry-point entries from default.properties; a parse failure becomes a
     * ValidationException. userId, project and region are then added with put, replacing any
     * same-named entries, and project and region are lowercased.
     */
    private Map<String, String> prepareAndGetCustomParameters() {
        CustomParameters customParametersObject = getCustomParameters();
        Map<String, String> customParameters;
        try {
            customParameters = customParametersObject.getFromProperties("default.properties",
                    ParameterParsingHelper.loadDefaultProperties());
        } catch (CustomParametersParsingException e) {
            throw new ValidationException(
                    getMessageForEntryPointConfigurationAbsence(customParametersObject.getNotNullErrorMessage()));
        }

        customParameters.put("userId", params.get("Maestro-access-id"));
        customParameters.put("project", projectId.toLowerCase());
        customParameters.put("region", region.toLowerCase());
        return customParameters;
    }

    /**
     * Uppercases project and region for display and appends the parser's own message, e.g. "ProjA"
     * becomes PROJA.
     */
    private String getMessageForEntryPointConfigurationAbsence(String errorMessage) {
        return String.format("Entrypoint configuration for project %s in zone %s not found in default.properties file. %s",
                projectId.toUpperCase(), region.toUpperCase(), errorMessage);
    }

    /**
     * Shares the yes flag with the enclosing command and exits with status 1 when the prompt is
     * not confirmed.
     */
    private class ConfirmationHandler implements IParameterHandler {
        private final String message;

        private ConfirmationHandler(String message) {
            this.message = message;
        }

        @Override
        public void handle() {
            if (!isOperationConfirmed(message, yes)) {
                SystemExitHandler.exit(1);
            }
        }
    }
}

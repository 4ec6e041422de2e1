/*
 * Sends, receives or deletes one queue message through the messaging custom API group, picking the
 * SDK command from the -a action, which is receive when omitted. validateParameters states which
 * options each action needs or rejects, and for delete it asks for confirmation unless -y is
 * given. execute builds the command and copies every option into it whatever the action. It then
 * attaches entry-point properties read from default.properties plus the caller's identity, and
 * prints the received messages, the sent message or a removal notice. API failures print an error
 * and exit with status 1, while a missing entry-point configuration or oversized content surfaces
 * as a ValidationException.
 */
package com.ixveria.cli.command.messaging;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.HasCustomParameters;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.helper.ParameterParsingHelper;
import com.ixveria.cli.helper.fileupload.FileInfo;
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
import com.ixveria.cli.validator.paas.messaging.MessageWaitTimeSecondsValidator;
import com.ixveria.cli.validator.paas.messaging.MessagesCountValidator;
import com.ixveria.cli.validator.paas.messaging.QueueNameValidator;
import com.ixveria.cli.validator.parameter.CommandParameter;
import com.ixveria.cli.validator.parameter.CommandParameters;
import com.ixveria.cli.validator.parameter.StringParameter;
import com.ixveria.cli.validator.parameter.ValidationObjectBuilder;
import com.ixveria.commons.bean.messaging.ManageMessageAction;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.command.messaging.message.DeleteMessage;
import com.ixveria.sdk.client.command.messaging.message.ManageMessage;
import com.ixveria.sdk.client.command.messaging.message.ManageMessageResult;
import com.ixveria.sdk.client.command.messaging.message.ReceiveMessages;
import com.ixveria.sdk.client.command.messaging.message.SendMessage;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Collections;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Command for management messages.
 *
 */
public class ManageMessageCommand extends AbstractRegionProjectCommand implements IValidatableCommand,
        HasCustomParameters {

    private final static int DEFAULT_MESSAGES_COUNT_VALUE = 1;
    private final static int DEFAULT_WAIT_TIME_SECONDS_VALUE = 1;
    /**
     * Caps both inline content and content read from a file through uploadFile; the inline check
     * compares whole kilobytes only, see getMessageContent.
     */
    private final static int MAXIMUM_FILE_SIZE_KB = 256;

    /**
     * Defaults to RECEIVE, so a call without -a reads messages and needs no -i or -m.
     */
    @Parameter(names = {"-a", "--action"}, description = "Manage messages action. Allowed values: [send, receive, " +
            "delete].")
    private ManageMessageAction action = ManageMessageAction.RECEIVE;

    @Parameter(names = {"-q", "--queue-name"},
            description = "Name of a queue.",
            validateWith = QueueNameValidator.class, required = true)
    private String queueName;

    @Parameter(names = {"-i", "--message-id"}, description = "ID of a message.")
    private String messageId;

    @Parameter(names =  {"-c", "--count"},
            description = "Messages count to retrieve. Must be in range: [1, 10].",
            validateValueWith = MessagesCountValidator.class)
    private int messagesCount = DEFAULT_MESSAGES_COUNT_VALUE;

    @Parameter(names =  {"-w", "--wait-time"},
            description = "Time to wait for messages (in seconds). If a message is available, it will return sooner. " +
                    "Must be in range: [1, 120].",
            validateValueWith = MessageWaitTimeSecondsValidator.class)
    private int waitTimeSeconds = DEFAULT_WAIT_TIME_SECONDS_VALUE;

    @Parameter(names =  {"-m", "--message-content"},
            description = "Content of a message to be send (maximum 256 KB in size). Specify 'file:' prefix to " +
                    "retrieve content from the file on a disk. For example: file:D:/message.txt")
    private String messageContent;

    @Parameter(names = "-y", description = "Provide this parameter for automatic command confirmation.")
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
    public ManageMessageCommand(String commandName, String alias, IApiExecutionService apiService,
                                ICliOutputService outputService, CliExecutionService service) {
        super(commandName, alias, apiService, outputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            try {
                ManageMessage command = getCommandByAction();

                command.setQueueName(queueName);
                command.setCount(messagesCount);
                // Converts seconds to milliseconds for the SDK, e.g. the default 1 becomes 1000
                // and -w 120 becomes 120000.
                command.setWaitTimeMillis(waitTimeSeconds * 1000);
                // Fields unused by the chosen action are still copied; validateParameters declares
                // them inappropriate for those actions.
                command.setMessageId(messageId);
                // May read a file or throw ValidationException before any API call is made.
                command.setMessageContent(getMessageContent());

                ICustomApiExecutionService customApiExecutionService
                        = getCustomApiExecutionService(CustomApiExecutionGroup.MESSAGING);
                // Built after the command; a missing entry-point configuration throws
                // ValidationException, which this catch does not handle because it only takes
                // MaestroApiException.
                Map<String, String> properties = prepareAndGetCustomParameters();
                ManageMessageResult result = customApiExecutionService.execute(command, properties);

                processResult(result);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                // Ends the process with status 1 so scripts can detect the failure after the error
                // is printed.
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public void validateParameters() {
        // Each option is paired with its short and long names so validation can refer to it by
        // either.
        StringParameter messageContentParameter = CommandParameters.stringParam(messageContent, "-m", "--message-content");
        StringParameter messageIdParameter = CommandParameters.stringParam(messageId, "-i", "--message-id");
        CommandParameter<Integer> countParameter = CommandParameters.param(messagesCount, "-c", "--count");
        CommandParameter<Integer> waitTimeSecondsParameter = CommandParameters.param(waitTimeSeconds, "-w", "--wait-time");

        // Each inCaseOf branch applies only when the action matches: send needs content and
        // rejects an ID, receive needs count and wait time and rejects ID and content, delete
        // needs an ID, rejects content and runs ConfirmationHandler.
        ValidationObjectBuilder.start()
            .inCaseOf(Conditions.eq(action, ManageMessageAction.SEND))
                .mandatory(messageContentParameter)
                .inappropriate(messageIdParameter)
                .doBreak()
            .inCaseOf(Conditions.eq(action, ManageMessageAction.RECEIVE))
                .mandatory(countParameter)
                .mandatory(waitTimeSecondsParameter)
                .inappropriate(messageIdParameter)
                .inappropriate(messageContentParameter)
                .doBreak()
            .inCaseOf(Conditions.eq(action, ManageMessageAction.DELETE))
                .mandatory(messageIdParameter)
                .inappropriate(messageContentParameter)
                .customHandler(new ConfirmationHandler("Are you sure you want to delete selected message?"))
                .doBreak()
            .returnValidationObject()
        .validate();
    }

    @Override
    public CustomParameters getCustomParameters() {
        return CustomParametersFactory.getForMessageManaging(this);
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // One API command name for each of the three actions built in getCommandByAction.
        return new String[] { "sendMessage", "receiveMessages", "deleteMessage" };
    }

    /**
     * Receive prints the returned list and send wraps its single message in a one-element list,
     * both with full output forced on; any other action, which here is delete, prints a success
     * line with the ID taken from the result.
     */
    private void processResult(ManageMessageResult result) {
        if (action == ManageMessageAction.RECEIVE) {
            cliOutputService.printResult(commandName, result.getMessages(), filterList, true, plainOutput);
        } else if (action == ManageMessageAction.SEND) {
            cliOutputService.printResult(commandName, Collections.singletonList(result.getMessage()), filterList, true,
                    plainOutput);
        } else {
            cliOutputService.printSuccess("success",
                    String.format("Message '%s' removed.", result.getMessageId()));
        }
    }

    /**
     * Reads the messaging entry-point entries from default.properties; a parse failure becomes a
     * ValidationException with a formatted message. Then userId, project and region are added with
     * put, replacing any same-named entries, and project and region are lowercased, e.g. "ProjA"
     * and "EU-1" become "proja" and "eu-1".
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
     * and "eu-1" are shown as PROJA and EU-1.
     */
    private String getMessageForEntryPointConfigurationAbsence(String errorMessage) {
        return String.format("Entrypoint configuration for project %s in zone %s not found in default.properties file. %s",
                projectId.toUpperCase(), region.toUpperCase(), errorMessage);
    }

    /**
     * Maps SEND, RECEIVE and DELETE to their SDK commands, each bound to the current region and
     * project; any other action value reaches the default branch and throws RuntimeException.
     */
    private ManageMessage getCommandByAction() {
        switch (action) {
            case SEND: return new SendMessage(region, projectId);
            case RECEIVE: return new ReceiveMessages(region, projectId);
            case DELETE: return new DeleteMessage(region, projectId);
            default: throw new RuntimeException("Such action is not implemented yet.");
        }
    }

    /**
     * Null or blank content is returned unchanged. With the "file:" prefix the rest is the path,
     * e.g. "file:D:/message.txt" gives "D:/message.txt", and the file's content, limited to 256 KB
     * by uploadFile, replaces the option value. Inline text is measured in bytes of the platform
     * default charset and divided by 1024 with integer division, so 263167 bytes gives 256 and
     * passes while 263168 gives 257 and is rejected.
     */
    private String getMessageContent() {
        if (StringUtils.isNotBlank(messageContent)) {
            if (messageContent.startsWith("file:")) {
                String filePath = messageContent.substring("file:".length(),
                        messageContent.length());
                FileInfo fileInfo = uploadFile(filePath, MAXIMUM_FILE_SIZE_KB);
                return fileInfo.getContent();
            } else {
                int bytes = messageContent.getBytes().length;
                int kBytes = bytes / 1024;
                if (kBytes > MAXIMUM_FILE_SIZE_KB) {
                    throw new ValidationException("Content of the message is too large. Maximum is 256 KB.");
                }
            }
        }
        return messageContent;
    }

    /**
     * Reads the enclosing command's yes flag when handle runs, so it reflects the parsed -y
     * option; an unconfirmed operation exits with status 1.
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

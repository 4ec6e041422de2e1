/*
 * Describes or deletes AWS IAM users in a project, or sets a user's owner, through SDK command
 * objects, with the -a action choosing the path. validateParameters checks the options the chosen
 * action needs. execute then copies the access id and authorization from params into
 * apiExecutionService and calls doExecute, which builds one SDK command, runs it and prints the
 * user list or a success message. A MaestroApiException from any branch is printed as an error and
 * not rethrown.
 */
package com.ixveria.cli.command.security;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.bean.security.AwsManageIamActions;
import com.ixveria.commons.cli.converter.security.AwsManageIamUsersActionConverter;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.command.security.AwsDeleteIamUser;
import com.ixveria.sdk.client.command.security.AwsDescribeIamUsers;
import com.ixveria.sdk.client.command.security.AwsDescribeIamUsersResult;
import com.ixveria.sdk.client.command.security.AwsSetIamUserOwner;
import com.ixveria.sdk.client.exception.MaestroApiException;

import org.apache.commons.lang.StringUtils;

public class AwsManageIamUsersCommand extends AbstractProjectCommand implements IValidatableCommand {

    /**
     * Defaults to DESCRIBE when -a is omitted. The converter turns the text into an
     * AwsManageIamActions value, and both getApiAssociatedCommands and doExecute switch on it.
     */
    @Parameter(names = {"-a", "--action"}, description = "Action to perform, default - describe. Allowed values: [describe, delete, setOwner].", converter = AwsManageIamUsersActionConverter.class)
    private AwsManageIamActions action = AwsManageIamActions.DESCRIBE;

    @Parameter(names = {"-u", "--user-name"}, description = "AWS IAM user name.")
    private String userName;

    @Parameter(names = {"--reason"}, description = "AWS IAM user deletion reason for action '-a delete'.")
    private String reason;

    @Parameter(names = {"--email", "-e"}, description = "Acme email of the owner of the user for action '-a setOwner'.")
    private String email;

    public AwsManageIamUsersCommand(String commandName, String alias, IApiExecutionService apiExecutionService,
            ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // The API command name depends on the parsed action, so the answer is only meaningful
        // after parsing, e.g. -a delete maps to deleteIamUser.
        switch (action) {
            case DESCRIBE:
                return new String[]{"describeIamUsers"};
            case DELETE:
                return new String[]{"deleteIamUser"};
            case SET_OWNER:
                return new String[]{"setIamUserOwner"};
            default:
                throw new IllegalArgumentException("Unexpected action - " + action);
        }
    }

    @Override
    public void execute() {
        if (!prepareAuthAndCommonParams()) {
            return;
        }
        // Credentials are set only after prepareAuthAndCommonParams has filled params and before
        // any SDK call; a false return skips both.
        apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
        try {
            doExecute();
        } catch (MaestroApiException e) {
            cliOutputService.printError("error", e);
        }
    }

    private void doExecute() throws MaestroApiException {
        switch (action) {
            case DESCRIBE:
                // Describe needs only the project ID, and the returned users are printed with the
                // filter, full and plain-output settings.
                AwsDescribeIamUsers command = new AwsDescribeIamUsers(projectId);
                AwsDescribeIamUsersResult result = apiExecutionService.execute(command);
                cliOutputService.printResult(commandName, result.getIamUsersInfo(), filterList, full, plainOutput);
                break;
            case DELETE:
                // validateParameters rejects a blank userName or reason for this action, and the
                // values go to the SDK command as given.
                AwsDeleteIamUser deleteCommand = new AwsDeleteIamUser(projectId, userName, reason);
                apiExecutionService.execute(deleteCommand);
                cliOutputService.printSuccess("success", "Specified user was successfully removed.");
                break;
            case SET_OWNER:
                AwsSetIamUserOwner setOwnerCommand = new AwsSetIamUserOwner(projectId, userName, email);
                apiExecutionService.execute(setOwnerCommand);
                cliOutputService.printSuccess("success", "Successfully changed owner for the IAM user.");
                break;
            // Reached only for an action not handled above, and it prints an error, whereas
            // getApiAssociatedCommands throws for the same case.
            default:
                cliOutputService.printError("error", new MaestroApiException("Unexpected action - " + action));
                break;
        }
    }

    @Override
    public void validateParameters() {
        // Describe needs no extra options, so only delete and setOwner are checked. Each check
        // throws ValidationException on a null, empty or whitespace-only value and names the first
        // one missing, e.g. delete with -u but no --reason fails on the reason.
        if (action == AwsManageIamActions.DELETE) {
            if (StringUtils.isBlank(userName)) {
                throw new ValidationException("You must specify IAM user name you want to delete.");
            }
            if (StringUtils.isBlank(reason)) {
                throw new ValidationException("You must specify IAM user deletion reason.");
            }
        } else if (action == AwsManageIamActions.SET_OWNER) {
            if (StringUtils.isBlank(userName)) {
                throw new ValidationException("You must specify IAM user name you want to set owner for.");
            }
            if (StringUtils.isBlank(email)) {
                throw new ValidationException("You must specify owner email.");
            }
        }
    }
}

/*
 * Creates a user account through the API and prints the created user. JCommander fills the four
 * required fields, and execute proceeds only after prepareAuthAndCommonParams succeeds. It passes
 * email, full name, login and password to the SDK request in that constructor order, sets
 * credentials on the API service, and prints the user or the API error. Unlike the other commands
 * shown here, it takes no project code.
 */
package com.ixveria.cli.command.permission;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.Hidden;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.permission.AddUserResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

@Hidden
public class AddUser extends AbstractCommand implements IValidatableCommand {

    @Parameter(names = {"-e", "--email"}, description = "User email address", required = true)
    private String email;

    @Parameter(names = {"-f", "--full-name"}, description = "User full name", required = true)
    private String fullName;

    @Parameter(names = {"-l", "--login"}, description = "User login", required = true)
    private String login;

    @Parameter(names = {"-p", "--password"}, description = "User password", required = true)
    private String password;

    public AddUser(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // The SDK constructor receives email, fullName, login and password by position.
            // Swapping two of these String arguments would still compile but would send the wrong
            // values.
            com.ixveria.sdk.client.command.permission.AddUser addUser = new com.ixveria.sdk.client.command.permission.AddUser(email, fullName, login, password);

            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                AddUserResult addUserResult = apiExecutionService.execute(addUser);
                // The returned user is printed as a one-element list using the inherited output
                // settings.
                cliOutputService.printResult(commandName, Arrays.asList(addUserResult.getUser()), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                // API failures are printed under the label error instead of propagating.
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"addUser"};
    }

    @Override
    public void validateParameters() {
    }

}

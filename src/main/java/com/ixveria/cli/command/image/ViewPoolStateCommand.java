/*
 * Shows the state of the instance pool in one region through the SDK ViewPoolState request. When
 * the common parameters are prepared, execute sets the credentials from params, runs the request
 * and prints the returned states. When there are no states, it prints a success message instead.
 */
package com.ixveria.cli.command.image;

import com.ixveria.cli.command.AbstractRegionCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.system.ViewPoolState;
import com.ixveria.sdk.client.command.system.ViewPoolStateResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import org.apache.commons.collections.CollectionUtils;

public class ViewPoolStateCommand extends AbstractRegionCommand {

    public ViewPoolStateCommand(String command, String alias, IApiExecutionService apiExecutionService,
                          ICliOutputService cliOutputService, CliExecutionService service) {
        super(command, alias, apiExecutionService, cliOutputService, service);
    }


    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            ViewPoolState viewPoolState = new ViewPoolState(region);

            apiExecutionService.setCredentials(params.get("Maestro-access-id"),
                    params.get("Maestro-authorization"));

            try {
                ViewPoolStateResult result = apiExecutionService.execute(viewPoolState);

                // CollectionUtils.isNotEmpty treats a null list like an empty one, so either case
                // prints the no-instances message instead of a table.
                if (CollectionUtils.isNotEmpty(result.getStates())) {
                    cliOutputService.printResult(commandName, result.getStates(), filterList, full, plainOutput);
                } else {
                    cliOutputService.printSuccess("success", "No available instances found in the pool");
                }

            } catch (MaestroApiException e) {
                // An API failure is only printed; execute then returns without an exit call.
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"viewPoolState"};
    }
}

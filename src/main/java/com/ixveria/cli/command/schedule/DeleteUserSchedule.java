/*
 * Deletes one user schedule by name. Once prepareAuthAndCommonParams fills the shared params and
 * returns true, the name is added, a POST delete-user-schedule request is sent and its XML reply
 * is printed; when it returns false no request is made.
 */
package com.ixveria.cli.command.schedule;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

public class DeleteUserSchedule extends AbstractRegionProjectCommand{

    @Parameter(names = {"-n", "--name"}, description = "schedule name", required = true)
    private String name;

    public DeleteUserSchedule(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            params.put("name", name);
            XMLElement result = service.execute("POST", "delete-user-schedule", params);
            // Uses the one-argument print, so the full and filter settings that the describe
            // command passes are not applied here.
            printResult(result);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"deleteUserSchedule"};
    }
}

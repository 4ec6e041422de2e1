/*
 * Posts a revert-to-checkpoint request for one instance through CliExecutionService and prints the
 * XML result. Only the instance is given, and the region is checked for management support first.
 */
package com.ixveria.cli.command.checkpoint;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

public class RevertToCheckpoint extends AbstractRegionProjectCommand implements IValidatableCommand {

	@Parameter(names = {"-i", "--instance"}, description = "Instance ID", required = true)
	private String instance;

	public RevertToCheckpoint(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
		super(commandName, alias, cliOutputService, service);
	}

	@Override
	public void execute() {
		if (prepareAuthAndCommonParams()) {
			// Only instance-id is sent; unlike the go-to and delete commands, no checkpoint
			// identifier goes into params.
			params.put("instance-id", instance);
			XMLElement result = service.execute("POST", "revert-to-checkpoint", params);
			printResult(result, full, filterList);
		}
	}

	@Override
	public String[] getApiAssociatedCommands() {
		return new String[]{"revertToCheckpoint"};
	}

	@Override
	public void validateParameters() {
		validateRegionForManagement(region);
	}
}

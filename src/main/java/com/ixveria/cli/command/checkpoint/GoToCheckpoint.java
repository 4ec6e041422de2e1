/*
 * Moves an instance to a given checkpoint by posting instance-id and checkpointId to the
 * go-to-checkpoint action and printing the XML result. Both options are required and the region is
 * checked for management support. Unlike deletion, there is no confirmation step.
 */
package com.ixveria.cli.command.checkpoint;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

public class GoToCheckpoint extends AbstractRegionProjectCommand implements IValidatableCommand {

	@Parameter(names = {"-i", "--instance"}, description = "Instance ID", required = true)
	private String instance;

	@Parameter(names = {"-c", "--checkpoint"}, description = "Checkpoint ID", required = true)
	private String checkpointId;

	public GoToCheckpoint(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
		super(commandName, alias, cliOutputService, service);
	}

	@Override
	public void execute() {
		if (prepareAuthAndCommonParams()) {
			params.put("instance-id", instance);
			// Uses the same parameter names as DeleteCheckpoint, so both commands send the
			// checkpoint under checkpointId.
			params.put("checkpointId", checkpointId);
			XMLElement result = service.execute("POST", "go-to-checkpoint", params);
			printResult(result, full, filterList);
		}
	}

	@Override
	public String[] getApiAssociatedCommands() {
		return new String[]{"goToCheckpoint"};
	}

	@Override
	public void validateParameters() {
		validateRegionForManagement(region);
	}
}

/*
 * Deletes one checkpoint of an instance, but only after confirmation, because deletion can keep
 * the VM unavailable for hours. isOperationConfirmed receives the prompt and the -y flag. Only
 * when it returns true are instance-id and checkpointId put into params, the delete-checkpoint
 * action posted, and the XML result printed.
 */
package com.ixveria.cli.command.checkpoint;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

public class DeleteCheckpoint extends AbstractRegionProjectCommand implements IValidatableCommand {

	@Parameter(names = {"-i", "--instance"}, description = "Instance ID", required = true)
	private String instance;

	@Parameter(names = {"-c", "--checkpoint"}, description = "Checkpoint ID", required = true)
	private String checkpointId;

	/**
	 * False by default; passed to isOperationConfirmed as the automatic-confirmation flag.
	 */
	@Parameter(names = "-y", description = "Provide this parameter for automatic command confirmation")
	private boolean yes = false;

	public DeleteCheckpoint(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
		super(commandName, alias, cliOutputService, service);
	}

	@Override
	public void execute() {
		if (prepareAuthAndCommonParams()) {
			StringBuilder message = new StringBuilder(128);
			message.append("Checkpoint deletion can take up to several hours. The VM will be unavailable until the operation is finished. Do you want to delete the checkpoint now?");
			if (isOperationConfirmed(message.toString(), yes)) {
				// Parameters are added only inside the confirmed branch. Keep the key spellings
				// exactly, hyphenated instance-id and camel-case checkpointId, since they are
				// passed through as request parameter names.
				params.put("instance-id", instance);
				params.put("checkpointId", checkpointId);
				XMLElement result = service.execute("POST", "delete-checkpoint", params);
				printResult(result, full, filterList);
			}
		}
	}

	@Override
	public String[] getApiAssociatedCommands() {
		return new String[]{"deleteCheckpoint"};
	}

	@Override
	public void validateParameters() {
		validateRegionForManagement(region);
	}
}

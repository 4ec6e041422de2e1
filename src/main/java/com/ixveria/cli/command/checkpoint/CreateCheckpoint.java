/*
 * Creates a checkpoint of one instance by posting to the create-checkpoint action through the
 * XML-based CliExecutionService rather than the SDK client. It then prints the returned XML with
 * the shared full and filter options. validateParameters checks that the region supports
 * management.
 */
package com.ixveria.cli.command.checkpoint;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.MinStringLengthValidator;
import com.ixveria.xml.XMLElement;

import org.apache.commons.lang.StringUtils;

public class CreateCheckpoint extends AbstractRegionProjectCommand implements IValidatableCommand {

	@Parameter(names = {"-i", "--instance"}, description = "Instance ID", required = true)
	private String instance;

	@Parameter(names = {"-d", "--description"}, description = "Checkpoint Description", validateWith = MinStringLengthValidator.class)
	private String description;

	public CreateCheckpoint(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
		super(commandName, alias, cliOutputService, service);
	}

	@Override
	public void execute() {
		if (prepareAuthAndCommonParams()) {
			// The instance goes in under the hyphenated key instance-id.
			params.put("instance-id", instance);
			// The description is optional and sent only when it has non-whitespace text, so a
			// blank -d value acts the same as leaving it out.
			if (StringUtils.isNotBlank(description)) {
				params.put("description", description);
			}
			XMLElement result = service.execute("POST", "create-checkpoint", params);
			printResult(result, full, filterList);
		}
	}

	@Override
	public String[] getApiAssociatedCommands() {
		return new String[]{"createCheckpoint"};
	}

	@Override
	public void validateParameters() {
		validateRegionForManagement(region);
	}
}

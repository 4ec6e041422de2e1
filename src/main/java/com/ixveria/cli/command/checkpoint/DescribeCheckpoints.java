/*
 * Lists checkpoints, optionally narrowed to given instances, by posting the describe-checkpoints
 * action and printing the XML result. Unlike the other checkpoint commands it has no
 * validateParameters, so no region-for-management check is made.
 */
package com.ixveria.cli.command.checkpoint;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

import java.util.LinkedList;
import java.util.List;

public class DescribeCheckpoints extends AbstractRegionProjectCommand {

	@Parameter(names = {"-i", "--instance"}, description = "Instance ID. For several instances repeat the parameter: -i instanceId1 -i instanceId2 -i instanceIdN")
	private List<String> instances = new LinkedList<String>();

	public DescribeCheckpoints(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
		super(commandName, alias, cliOutputService, service);
	}

	@Override
	public void execute() {
		if (prepareAuthAndCommonParams()) {
			// An empty list adds no instances key at all. Otherwise repeated -i values, such as -i
			// b -i a, are sent as one string built by getSortedStringFromCollection.
			if (instances.size() > 0) {
				params.put("instances", getSortedStringFromCollection(instances));
			}
			XMLElement result = service.execute("POST", "describe-checkpoints", params);
			printResult(result, full, filterList);
		}
	}

	@Override
	public String[] getApiAssociatedCommands() {
		return new String[]{"describeCheckpoints"};
	}
}

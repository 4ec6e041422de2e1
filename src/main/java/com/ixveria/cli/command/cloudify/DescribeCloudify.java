package com.ixveria.cli.command.cloudify;

import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.cloudify.DescribeCloudifyResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

/**
 * Describe cloudify command.
 */
public class DescribeCloudify extends AbstractRegionProjectCommand {

	/**
	 * Instantiates a new DescribeCloudify command.
	 *
	 * @param commandName         the command name - name of java command class. For
	 *                            example com.ixveria.cli.command.cloudify.DescribeCloudify
	 * @param alias               the command alias
	 * @param apiExecutionService the api execution service
	 * @param cliOutputService    the cli output service
	 * @param service             the CLI execution service
	 */
	public DescribeCloudify(String commandName, String alias, IApiExecutionService apiExecutionService,
			ICliOutputService cliOutputService, CliExecutionService service) {
		super(commandName, alias, apiExecutionService, cliOutputService, service);
	}

	@Override
	public void execute() {
		// Nothing is sent when prepareAuthAndCommonParams returns false. The access id and
		// authorization are read from params only after it succeeds.
		if (prepareAuthAndCommonParams()) {
			apiExecutionService.setCredentials(params.get("Maestro-access-id"),
					params.get("Maestro-authorization"));
			com.ixveria.sdk.client.command.cloudify.DescribeCloudify command = new com.ixveria.sdk.client.command.cloudify.DescribeCloudify(
					region, projectId);
			try {
				DescribeCloudifyResult result = apiExecutionService.execute(command);
				// printResult gets the list of cloudify info entries, not the result object.
				cliOutputService.printResult(commandName, result.getCloudifyInfoList(), filterList, full, plainOutput);
			} catch (MaestroApiException e) {
				// API failures are printed, but the process is not ended with a non-zero status,
				// unlike DeleteFile and DescribeFiles.
				cliOutputService.printError("error", e);
			}
		}
	}

	@Override
	public String[] getApiAssociatedCommands() {
		return new String[] { "describeCloudify" };
	}
}

/*
 * Queries the remote API for services in a region, optionally narrowed to one project and one
 * service name, and prints the returned service info list. validateParameters checks the optional
 * service name against ManageServiceType, while execute first needs prepareAuthAndCommonParams to
 * succeed, because it fills params with the access id and authorization passed to
 * apiExecutionService. API failures are printed as errors rather than thrown.
 */
package com.ixveria.cli.command.system;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.bean.ManageServiceType;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.command.system.DescribeServicesResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import org.apache.commons.lang.StringUtils;

public class DescribeServices extends AbstractRegionProjectCommand implements IValidatableCommand {
	@Parameter(names = {"-s", "--service"}, description = "Service name. Valid service names: [cloudify, log, monitoring, chef, load-balancer, docker]")
	private String serviceName;

	public DescribeServices(String commandName, String alias, IApiExecutionService apiExecutionService,
	                        ICliOutputService cliOutputService, CliExecutionService service) {
		super(commandName, alias, apiExecutionService, cliOutputService, service);
	}

	@Override
	public void execute() {
		// When preparation fails, the method returns without calling the API or printing anything.
		if (prepareAuthAndCommonParams()) {
			apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
			com.ixveria.sdk.client.command.system.DescribeServices command =
					new com.ixveria.sdk.client.command.system.DescribeServices(region);
			// A blank project id leaves the project unset on the request, so the query covers the
			// whole region.
			if (StringUtils.isNotBlank(projectId)) {
				command.setProject(projectId);
			}
			if (StringUtils.isNotBlank(serviceName)) {
				command.setServiceName(serviceName);
			}
			try {
				DescribeServicesResult result = apiExecutionService.execute(command);
				// The filter, full and plain output options from the base command decide how the
				// list is rendered.
				cliOutputService.printResult(commandName, result.getServiceInfoList(), filterList, full, plainOutput);
			} catch (MaestroApiException e) {
				cliOutputService.printError("error", e);
			}
		}
	}

	@Override
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	@Override
	public String[] getApiAssociatedCommands() {
		// Links this CLI command to the API command name describeServices.
		return new String[]{"describeServices"};
	}

	@Override
	public void validateParameters() {
		if (StringUtils.isNotBlank(serviceName)) {
			ManageServiceType serviceType;
			try {
				// The name is uppercased before lookup, so "log" and "LOG" both resolve. An
				// exception or a null result both raise the same ValidationException.
				serviceType = ManageServiceType.fromName(serviceName.toUpperCase());
			} catch (IllegalArgumentException e) {
				throw new ValidationException("Only [\"log\", \"monitoring\", \"cloudify\", \"chef\", " +
						"\"load-balancer\", \"docker\", \"ambari\", \"hadoop\"] options are available" +
						" for the service name.");
			}
			if (serviceType == null) {
				throw new ValidationException("Only [\"log\", \"monitoring\", \"cloudify\", \"chef\", " +
						"\"load-balancer\", \"docker\", \"ambari\", \"hadoop\"] options are available" +
						" for the service name.");
			}
		}
	}
}

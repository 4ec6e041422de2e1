/*
 * Builds and sends a DescribeMaestroStacks API request and prints the stacks it returns. When at
 * least one stack id is given, the ids go out with the -p and -r values exactly as typed, even if
 * absent. When no id is given, project and zone are resolved through getParameter, which prefers
 * the typed value and otherwise falls back to the shared params map. Credentials are copied from
 * params into the API service before the request, and only once prepareAuthAndCommonParams returns
 * true.
 */
package com.ixveria.cli.command.stack;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.BasicAlphaNumericValidator;
import com.ixveria.core.util.Pair;
import com.ixveria.sdk.client.command.stack.DescribeMaestroStacks;
import com.ixveria.sdk.client.command.stack.DescribeMaestroStacksResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class DescribeMaestroStacksCommand extends AbstractCommand {

    @Parameter(names = {"-p", "--project"}, description = "Project ID", validateWith = BasicAlphaNumericValidator.class)
    protected String projectId;

    @Parameter(names = {"-r", "--region"}, description = "Virtualization Region", validateWith = BasicAlphaNumericValidator.class)
    protected String region;

    /**
     * Each repeated -s appends to this list. It starts empty, so execute can test it without a
     * null check, and an empty list selects the project/zone fallback path.
     */
    @Parameter(names = {"-s", "--stack-id"}, description = "Maestro stack id. For several stacks repeat the parameter:" +
            " -s stackId1 -s stackId2 -s stackId3")
    private List<String> stackIds = new LinkedList<>();

    public DescribeMaestroStacksCommand(final String commandName, final String alias,
                                        final IApiExecutionService apiExecutionService,
                                        final ICliOutputService cliOutputService,
                                        final CliExecutionService cliService) {
        super(commandName, alias, apiExecutionService, cliOutputService, cliService);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"),
                    params.get("Maestro-authorization"));
            DescribeMaestroStacks command = new DescribeMaestroStacks();
            command.setStackIds(stackIds);
            String project = projectId;
            String zone = region;
            // Example: -s a -s b with no -p leaves project null in the request, while running with
            // no -s and no -p takes the project from params.
            if (CollectionUtils.isEmpty(stackIds)) {
                project = getProject();
                zone = getZone();
            }
            command.setProject(project);
            command.setZone(zone);
            try {
                DescribeMaestroStacksResult result =
                        apiExecutionService.execute(command);
                displayResult(result);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"describeMaestroStacks"};
    }

    /**
     * Passes the returned stacks with the inherited filter, full and plain-output flags, so the
     * output service decides the formatting.
     */
    private void displayResult(DescribeMaestroStacksResult result) {
        cliOutputService.printResult(this.commandName, result.getStacks(), this.filterList, full, plainOutput);
    }

    /**
     * Returns fieldValue if it has any non-whitespace character. Otherwise it first calls
     * checkAndLoadDefaultParam with the key pair and only then reads params under the pair's
     * second element, so that call must stay before the lookup.
     */
    private String getParameter(final String fieldValue, final String parameterKey, final String parameterValue) {
        if (StringUtils.isNotBlank(fieldValue)) {
            return fieldValue;
        }
        checkAndLoadDefaultParam(new Pair<>(parameterKey, parameterValue));
        return params.get(parameterValue);
    }

    private String getProject() {
        // When -p is blank, the value is read from params under "project-id", not "project".
        return  getParameter(projectId, "project","project-id");
    }

    private String getZone() {
        return  getParameter(region, "region","region");
    }
}

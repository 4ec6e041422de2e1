/*
 * Starts a build of a named Jenkins job, with optional build parameters. JCommander turns each -R
 * name=value into a StackTemplateParameter using KeyValueValidator and
 * StackTemplateParameterConverter. execute folds that list into a map with getParameterMap and
 * sends it with region, projectId and job name in one TriggerJenkinsJobCommand. Credentials from
 * params are set before the call, and a MaestroApiException is printed as an error instead of the
 * success line.
 */
package com.ixveria.cli.command.jenkins;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.bean.stack.StackTemplateParameter;
import com.ixveria.commons.cli.converter.StackTemplateParameterConverter;
import com.ixveria.commons.cli.validator.JenkinsJobNameValidator;
import com.ixveria.commons.cli.validator.KeyValueValidator;
import com.ixveria.sdk.client.command.jenkins.TriggerJenkinsJobCommand;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts a build of one Jenkins job of a project in a region, with optional name=value build
 * parameters.
 */
public class TriggerJenkinsJob extends AbstractRegionProjectCommand {

    @Parameter(names = {"-j", "--job-name"}, description = "Jenkins job name", required = true,
            validateValueWith = JenkinsJobNameValidator.class)
    private String jobName;

    /**
     * Each -R adds one list entry. The field has no initializer, so it stays null when -R is never
     * given, and getParameterMap allows for that.
     */
    @Parameter(names = {"-R", "--parameter"},
            description = "Job parameter name=value pair. Use \"=\" as delimiter. Repeat for several parameters:"
                    + " --parameter name1=value1 --parameter name2=value2.",
            validateWith = KeyValueValidator.class,
            splitter = StackTemplateParameterConverter.class,
            converter = StackTemplateParameterConverter.class)
    private List<StackTemplateParameter> parameters;

    public TriggerJenkinsJob(String commandName, String alias, IApiExecutionService apiExecutionService,
                             ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                apiExecutionService.execute(new TriggerJenkinsJobCommand(region, projectId, jobName, getParameterMap()));
                cliOutputService.printSuccess("success", "Job '" + jobName + "' was successfully triggered");
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{TriggerJenkinsJobCommand.API_METHOD_NAME};
    }

    /**
     * No -R gives an empty map. The converter gives null for a pair it cannot read; such entries
     * are skipped. A name given twice keeps its later value.
     */
    private Map<String, String> getParameterMap() {
        // HashMap keeps no order, so the command receives the parameters in no fixed order,
        // whatever order the -R options came in.
        Map<String, String> parameterMap = new HashMap<>();
        if (parameters != null) {
            for (StackTemplateParameter parameter : parameters) {
                if (parameter != null) {
                    // Example: -R a=1 -R b=2 -R a=3 yields {a=3, b=2}, because the third put
                    // overwrites the value for a.
                    parameterMap.put(parameter.getKey(), parameter.getValue());
                }
            }
        }
        return parameterMap;
    }
}

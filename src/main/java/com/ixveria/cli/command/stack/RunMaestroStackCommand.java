/*
 * Starts a Maestro stack through the RunMaestroStack API call, using either a named template or a
 * local template file, with optional parameter pairs and a rollback flag, then prints the created
 * stack. validateParameters requires exactly one of template name and template path. execute then
 * sets the name as given and, when a path is present, reads the file and sends its content. Only
 * errors from the API call itself are caught and printed.
 */
package com.ixveria.cli.command.stack;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.helper.fileupload.FileInfo;
import com.ixveria.cli.helper.fileupload.FileUpload;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.bean.stack.StackTemplateParameter;
import com.ixveria.commons.cli.converter.StackTemplateParameterConverter;
import com.ixveria.commons.cli.validator.KeyValueValidator;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.command.stack.RunMaestroStack;
import com.ixveria.sdk.client.command.stack.RunMaestroStackResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class RunMaestroStackCommand extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-s", "--stack-name"}, required = true,
            description = "Name of the stack")
    private String stackName;

    @Parameter(names = {"-t", "--template-name"},
            description = "Name of the template")
    private String templateName;

    @Parameter(names = {"-m", "--template-path"},
            description = "Full path to the local maestro stack template")
    private String templatePath;

    /**
     * A primitive flag, so the request always carries true or false, with false when -b is absent.
     */
    @Parameter(names = {"-b", "--rollback"},
            description = "Roll back stack resources if stack creation failed."
                    + "Note: Rollback involves only instances created within this particular stack.")
    private boolean enableRollback;

    @Parameter(names = {"-R", "--parameter"},
            description = "Parameter name=value pair. Use \"=\" as delimiter. Repeat for several parameters:"
                    + " --parameter name1=value1 --parameter name2=value2 --parameter nameN=valueN."
                    + " If you use Windows command line, please, encase the -r parameter in quotes i.e. \"name=value\". ",
            validateWith = KeyValueValidator.class,
            splitter = StackTemplateParameterConverter.class,
            converter = StackTemplateParameterConverter.class)
    private List<StackTemplateParameter> parameters;


    public RunMaestroStackCommand(String commandName, String alias, IApiExecutionService apiExecutionService,
                                  ICliOutputService cliOutputService, CliExecutionService cliService) {
        super(commandName, alias, apiExecutionService, cliOutputService, cliService);
    }

    @Override
    public void execute() {

        if (prepareAuthAndCommonParams()) {

            apiExecutionService.setCredentials(params.get("Maestro-access-id"),
                    params.get("Maestro-authorization"));

            RunMaestroStack command = new RunMaestroStack(projectId, region, stackName);

            command.setTemplateName(templateName);
            command.setEnableRollback(enableRollback);

            // read the local template file, if given
            if (StringUtils.isNotBlank(templatePath)) {
                // The read is capped at FILE_MAX_SIZE_KB and sits outside the try, so a failure
                // here is not turned into a printed API error.
                FileInfo fileInfo = this.uploadFile(templatePath, FileUpload.FILE_MAX_SIZE_KB);
                command.setLocalTemplateContent(fileInfo.getContent());
            }

            if (CollectionUtils.isNotEmpty(parameters)) {
                command.setParameters(getParameterMap(parameters));
            }

            try {
                RunMaestroStackResult result =
                        apiExecutionService.execute(command);

                // Wrapped in a single-element list because printResult takes a collection.
                cliOutputService.printResult(commandName,
                        Collections.singletonList(result.getStack()), filterList, full, plainOutput);

            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"runMaestroStack"};
    }

    @Override
    public void validateParameters() {
        // Region is checked before the template rule, so a bad region is reported first.
        validateRegionForManagement(region);
        // && binds tighter than ||, so this rejects both set or both blank. Name "web" with no
        // path passes, while both blank or both set fail with the same message.
        if (StringUtils.isNotBlank(templateName) && StringUtils.isNotBlank(templatePath)
                || StringUtils.isBlank(templateName) && StringUtils.isBlank(templatePath)) {
            throw new ValidationException("Either TemplateName or TemplatePath must be specified");
        }
    }

    /**
     * Same filtering as the AWS command: null entries and blank keys or values are dropped, and a
     * repeated key keeps its last value.
     */
    private Map<String, String> getParameterMap(List<StackTemplateParameter> parameterList) {
        Map<String, String> parameterMap = new HashMap<>(parameterList.size());
        for (StackTemplateParameter parameter : parameterList) {
            if (parameter == null) {
                continue;
            }
            String parameterKey = parameter.getKey();
            String parameterValue = parameter.getValue();
            if (StringUtils.isBlank(parameterKey)
                    || StringUtils.isBlank(parameterValue)) {
                continue;
            }
            parameterMap.put(parameterKey, parameterValue);
        }
        return parameterMap;

    }
}

/*
 * Starts an AWS stack from a named template through the RunAwsStack API call and prints the single
 * stack it returns. Template parameters come from repeated -R pairs or, failing that, from a JSON
 * file given with -g. validateParameters rejects combining the two and requires at least one of
 * -d, -R or -g. Rollback settings are forwarded as given, and the failure action is attached only
 * when rollback is not disabled. API errors are printed rather than thrown.
 */
package com.ixveria.cli.command.stack;

import com.beust.jcommander.Parameter;
import com.google.gson.Gson;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.helper.fileupload.FileUpload;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.bean.stack.StackTemplateParameter;
import com.ixveria.commons.cli.converter.StackTemplateParameterConverter;
import com.ixveria.commons.cli.validator.KeyValueValidator;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.command.stack.RunAwsStack;
import com.ixveria.sdk.client.command.stack.RunAwsStackResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

import sun.reflect.generics.reflectiveObjects.ParameterizedTypeImpl;

public class RunAwsStackCommand extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-s", "--stack-name"}, required = true,
            description = "Name of the stack. Must be unique within your AWS account")
    private String stackName;

    @Parameter(names = {"-t", "--template-name"}, required = true,
            description = "Name of the template")
    private String templateName;

    @Parameter(names = {"-d", "--default-parameters"},
            description = "Run stack with default parameters")
    private boolean defaultParameters;

    @Parameter(names = {"-R", "--parameter"},
            description = "Parameter name=value pair. Use \"=\" as delimiter. Repeat for several parameters:"
            + " --parameter name1=value1 --parameter name2=value2 --parameter nameN=valueN."
            + " If you use Windows command line, please, encase the -r parameter in quotes i.e. \"name=value\"."
            + " Conditional: You must pass --parameter or --parameter-config."
            + " If both are passed, only --parameter is used",
            validateWith = KeyValueValidator.class,
            converter = StackTemplateParameterConverter.class)
    private List<StackTemplateParameter> parameters = new ArrayList<>();

    @Parameter(names = {"-g", "--parameter-config"},
            description = "Full path to the stack parameters configuration file."
            + " Conditional: You must pass --parameter or --parameter-config.")
    private String parameterConfig;

    /**
     * Kept as a Boolean so an absent -b stays null and is forwarded as null rather than false.
     */
    @Parameter(names = {"-b", "--disable-rollback"},
            description = "Disable stack rollback of the if stack creation failed."
            + " If \"--disable-rollback\" is set to \"true\" \"--on-failure\" parameter will be ignored")
    private Boolean disableRollback;

    @Parameter(names = {"-m", "--timeout-in-minutes"},
            description = "The amount of time during which the stack must be created,"
            + " otherwise stack creation considered as failed ")
    private Integer timeoutInMinutes;

    @Parameter(names = {"-n", "--notification-ar-ns"},
            description = "The Simple Notification Service (SNS) topic ARNs to publish stack related events."
             + " For several topic ARNs repeat the parameter")
    private List<String> notificationARNs;

    @Parameter(names = {"-c", "--capability"},
            description = "The list of capabilities that allowed in the stack. For several capabilities repeat"
            + " the parameter")
    private List<String> capabilities;

    @Parameter(names = {"-f", "--on-failure"},
            description = "Specifies what action will be taken if stack creation fails."
             + " Available actions: DO_NOTHING, ROLLBACK, DELETE. Ignored if \"--disable-rollback\""
             + " parameter is set to \"true\"")
    private String onFailure = "ROLLBACK";

    public RunAwsStackCommand(final String commandName, final String alias,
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
            try {

                RunAwsStack command = new RunAwsStack(projectId, region, stackName, templateName);

                // Parameters are resolved first, before the API call. A bad -g file raises
                // ValidationException here, and that is not the exception caught below.
                command.setParameters(getCustomParameters());
                command.setDisableRollback(disableRollback);
                command.setTimeoutInMinutes(timeoutInMinutes);
                command.setNotificationARNs(notificationARNs);
                command.setCapabilities(capabilities);
                // Skipped only when -b is true: with -b true and -f DELETE the DELETE value is
                // dropped, and with no -b the default or given -f is sent.
                if (disableRollback == null || !disableRollback) {
                    command.setOnFailure(onFailure);
                }

                RunAwsStackResult result =
                        apiExecutionService.execute(command);

                // The result holds one stack, wrapped in a list because printResult takes a
                // collection.
                cliOutputService.printResult(commandName, Arrays.asList(result.getStack()),
                        filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"runAwsStack"};
    }

    /**
     * Returns the -R pairs as a map when any were given, ignoring -g. Otherwise it parses the -g
     * file. If neither yields content, it returns an immutable empty map, which is what a -d-only
     * run sends.
     */
    private Map<String, String> getCustomParameters() throws MaestroApiException {

        if (CollectionUtils.isNotEmpty(parameters)) {
            return getParameterMap(parameters);
        }

        try {
            if (StringUtils.isNotBlank(parameterConfig)) {

                // Reads the file through the inherited upload helper, capped at FILE_MAX_SIZE_KB.
                // A blank file falls through to the empty map.
                String content = this.uploadFile(this.parameterConfig, FileUpload.FILE_MAX_SIZE_KB).getContent();

                if (StringUtils.isNotBlank(content)) {

                    // Gson needs the full generic type List<StackTemplateParameter> to build typed
                    // elements, so the parameterized type is built reflectively here.
                    Type listType = ParameterizedTypeImpl.make(List.class,
                        new Type[] { StackTemplateParameter.class }, null);
                    List<StackTemplateParameter> parameterList = new Gson().fromJson(content, listType);

                    return getParameterMap(parameterList);
                }
            }
        } catch (Exception ex) {
            // Any failure inside the try, whether reading the file, the size limit or malformed
            // JSON, is replaced by this message showing the expected JSON array shape. The
            // original cause is not kept.
            throw new ValidationException("Provided not valid config file:-g(--parameter-config). " +
                    "Example: [{\"ParameterKey\":\"key\", \"ParameterValue\":\"value\"}, {...}, ...]");
        }
        return Collections.emptyMap();
    }

    /**
     * Copies entries into a map, skipping null entries and any whose key or value is blank. For a
     * repeated key, the later entry wins. Example: a=1, a=2, b=" " gives {a=2}.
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

    @Override
    public void validateParameters() {
        // Region is checked first, so a region error is reported before any parameter conflict.
        validateRegionForManagement(region);
        // Both sources together are rejected up front, even though getCustomParameters would
        // simply prefer -R.
        if (CollectionUtils.isNotEmpty(parameters) && StringUtils.isNotBlank(parameterConfig)) {
            throw new ValidationException("You can't specify -R(--parameter)"
                    + " and -g(--parameter-config) at the same time.");
        }
        // -d alone is enough, and the request then carries the empty map from getCustomParameters.
        if (!defaultParameters && CollectionUtils.isEmpty(parameters) && StringUtils.isEmpty(parameterConfig)) {
            throw new ValidationException("Please, specify -d(--default-parameters)"
                    + " with -R(--parameter) or -g(--parameter-config)");
        }
    }
}

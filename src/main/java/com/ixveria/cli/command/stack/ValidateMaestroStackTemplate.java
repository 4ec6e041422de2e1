/*
 * Asks the API to validate a Maestro stack template, either named or read from a local file. It
 * reports a success message or the list of template errors. validateParameters demands exactly one
 * of the two template sources, and unlike the run commands it does not check the region.
 * Credentials are taken from params once prepareAuthAndCommonParams succeeds.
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
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.command.stack.ValidateMaestroStackTemplateResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class ValidateMaestroStackTemplate extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-t", "--template-name"},
            description = "Name of the template")
    private String templateName;

    @Parameter(names = {"-m", "--template-path"},
            description = "Full path to the local maestro stack template")
    private String templatePath;

    public ValidateMaestroStackTemplate(String commandName, String alias, IApiExecutionService apiExecutionService,
                                        ICliOutputService cliOutputService, CliExecutionService cliService) {
        super(commandName, alias, apiExecutionService, cliOutputService, cliService);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {

            apiExecutionService.setCredentials(params.get("Maestro-access-id"),
                    params.get("Maestro-authorization"));

            // The SDK command shares this class's simple name, so it is referenced by its full
            // package name.
            com.ixveria.sdk.client.command.stack.ValidateMaestroStackTemplate command =
                    new com.ixveria.sdk.client.command.stack.ValidateMaestroStackTemplate(projectId, region);

            command.setTemplateName(templateName);

            // read the local template file, if given
            if (StringUtils.isNotBlank(templatePath)) {
                // File content is limited by FILE_MAX_SIZE_KB. The read happens outside the try,
                // so its failures are not handled here.
                FileInfo fileInfo = this.uploadFile(templatePath, FileUpload.FILE_MAX_SIZE_KB);
                command.setLocalTemplateContent(fileInfo.getContent());
            }

            try {
                ValidateMaestroStackTemplateResult result =
                        apiExecutionService.execute(command);

                // A null or empty error list both count as valid. Any errors are printed as a
                // result table through the usual filters rather than as an error, and nothing is
                // thrown.
                if (CollectionUtils.isEmpty(result.getTemplateErrors())) {
                    cliOutputService.printSuccess("success", "Template is valid");
                } else {
                    cliOutputService.printResult(commandName, result.getTemplateErrors(),
                            filterList, full, plainOutput);
                }

            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"validateMaestroStackTemplate"};
    }

    @Override
    public void validateParameters() {
        // Exactly-one check: a name with a blank path passes, while both given or both blank fail
        // with the same message.
        if (StringUtils.isNotBlank(templateName) && StringUtils.isNotBlank(templatePath)
                || StringUtils.isBlank(templateName) && StringUtils.isBlank(templatePath)) {
            throw new ValidationException("Either TemplateName or TemplatePath must be specified");
        }
    }
}

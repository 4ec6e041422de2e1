/*
 * Changes a project's Chef server mode in a region through the SDK client. validateParameters is
 * the only place that sets the mode field: it parses -m and enforces which options each mode
 * needs. execute builds the SDK request and attaches the key file content once it loads as a
 * private key. It then adds the instance, asks for confirmation, sends the request, and prints the
 * new mode plus any returned stack. File and API failures end the process with exit code 1.
 */
package com.ixveria.cli.command.chef;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.helper.fileupload.FileInfo;
import com.ixveria.cli.helper.fileupload.FileUpload;
import com.ixveria.cli.helper.fileupload.FileUploadException;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.cli.validator.condition.Conditions;
import com.ixveria.cli.validator.parameter.CommandParameters;
import com.ixveria.cli.validator.parameter.StringParameter;
import com.ixveria.cli.validator.parameter.ValidationObjectBuilder;
import com.ixveria.commons.cli.bean.chef.ChefMode;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.bean.ApiMaestroStack;
import com.ixveria.sdk.client.command.chef.SetChefModeResult;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.utils.StringUtils;
import com.ixveria.security.helper.SecurityHelper;

import java.security.PrivateKey;
import java.util.Collections;

public class SetChefMode extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-m", "--mode"}, description = "Chef server mode [default, epc, user]", required = true)
    private String modeName;

    @Parameter(names = {"-i", "--instance"}, description = "Instance ID with Chef server installed", required = false)
    private String instance;

    @Parameter(names = {"-v", "--key-file"}, description = "Path to Chef server's validation.pem file", required = false)
    private String pathToKey;

    @Parameter(names = {"-k", "--key-name"}, description = "Project SSH key name. Required for EPC mode in AWS zones.")
    private String keyName;

    @Parameter(names = "-y", description = "Provide this parameter for automatic command confirmation")
    private boolean yes;

    /**
     * Parsed mode, set only in validateParameters; execute uses it just for the success text,
     * which would read null if validation had not run.
     */
    private ChefMode mode = null;

    public SetChefMode(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            try {
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                // The mode goes to the request in lower case, so EPC becomes epc, while validation
                // parsed the upper-case form. keyName may be null for modes that do not need it.
                com.ixveria.sdk.client.command.chef.SetChefMode command = new com.ixveria.sdk.client.command.chef.SetChefMode(region, projectId, modeName.toLowerCase(), keyName);
                // The key file is read and checked before the confirmation prompt, so an
                // unreadable file or invalid key fails before the user is asked.
                if (StringUtils.isNotBlank(pathToKey)) {
                    FileInfo pemFileInfo = getKeyFileInfo();
                    String pemFileContent = getAndValidatePemFileContent(pemFileInfo.getContent());
                    command.setKey(pemFileContent);
                }
                if (StringUtils.isNotBlank(instance)) {
                    command.setInstanceId(instance);
                }

                // No request is sent unless the operation is confirmed, interactively or through
                // -y.
                if (isOperationConfirmed(
                        "Custom (EPC) Chef server for project could be terminated on Chef mode changing. Do you confirm this operation?", yes)) {
                    SetChefModeResult result = apiExecutionService.execute(command);
                    cliOutputService.printSuccess("success", "Chef mode changed to " + mode);
                    ApiMaestroStack resultStack = result.getStack();
                    // The stack is optional in the result; when present it is printed as a
                    // one-element list.
                    if (resultStack != null) {
                        cliOutputService.printResult(commandName, Collections.singletonList(resultStack), filterList, full, plainOutput);
                    }
                }
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"setChefMode"};
    }

    @Override
    public void validateParameters() {
        validateRegionForManagement(region);

        StringParameter keyParameter = CommandParameters.stringParam(keyName, "-k", "--key-name");
        StringParameter pathToKeyParameter = CommandParameters.stringParam(pathToKey, "-v", "--key-file");
        StringParameter instanceParameter = CommandParameters.stringParam(instance, "-i", "--instance");

        // Parsing comes before the rules below because they branch on mode; an unknown mode throws
        // here and no further checks run.
        mode = getAndValidateChefMode();

        // USER mode needs both -i and -v, EPC mode needs -k, and DEFAULT adds no requirement.
        ValidationObjectBuilder.start()
                .inCaseOf(Conditions.eq(mode, ChefMode.USER))
                .mandatory(instanceParameter)
                .mandatory(pathToKeyParameter)
                .doBreak()
                .inCaseOf(Conditions.eq(mode, ChefMode.EPC))
                .mandatory(keyParameter)
                .doBreak()
                .returnValidationObject()
                .validate();
    }

    /**
     * Returns the text unchanged when SecurityHelper loads a private key from it. A null key and
     * any Throwable thrown while loading both end in the same ValidationException, with the cause
     * logged at debug level.
     */
    private String getAndValidatePemFileContent(String privateKeyContent) {
        try {
            PrivateKey privateKey = SecurityHelper.loadPrivateKey(privateKeyContent);
            if (privateKey != null) {
                return privateKeyContent;
            } else {
                throw new ValidationException("Provided file is not a valid private key.");
            }
        } catch (Throwable t) {
            logger.debug(t.getMessage());
            throw new ValidationException("Provided file is not a valid private key.");
        }
    }

    /**
     * Reads the local file at pathToKey within the FileUpload size limit. Upload errors and
     * illegal arguments become a MaestroApiException carrying their message. A null result becomes
     * one naming the path.
     */
    private FileInfo getKeyFileInfo() throws MaestroApiException {
        FileInfo fileInfo = null;
        // upload file if possible
        try {
            fileInfo = FileUpload.upload(pathToKey, FileUpload.FILE_MAX_SIZE_KB);
        } catch (FileUploadException | IllegalArgumentException e) {
            throw new MaestroApiException(e.getMessage());
        }
        if (fileInfo == null) {
            throw new MaestroApiException("Failed to read local file " + pathToKey);
        }
        return fileInfo;
    }

    /**
     * Upper-cases modeName before lookup, so 'epc' and 'Epc' are both looked up as EPC. Either a
     * null from ChefMode.from or an IllegalArgumentException from it becomes a ValidationException
     * listing the available modes.
     */
    public ChefMode getAndValidateChefMode() {
        try {
            ChefMode mode = ChefMode.from(modeName.toUpperCase());
            if (mode == null) {
                throw new IllegalArgumentException("Invalid chef mode provided!");
            }
            return mode;
        } catch (IllegalArgumentException e) {
            throw new ValidationException("Available modes are [default, epc, user]");
        }
    }
}

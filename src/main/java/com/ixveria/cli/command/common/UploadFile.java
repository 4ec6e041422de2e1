/*
 * Reads a local file, wraps its content, name, MIME type, file type and description in an SDK
 * upload command, and sends it through the API execution service with credentials taken from the
 * shared params map. The returned file description is printed. validateParameters rejects a
 * missing file type and, when no project is given, asks the user to confirm a system-level upload.
 * Read and API failures are printed or logged, and the process exits with code 1.
 */
package com.ixveria.cli.command.common;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.converter.FileTypeValidatorConverter;
import com.ixveria.cli.entity.SystemExitException;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.helper.fileupload.FileInfo;
import com.ixveria.cli.helper.fileupload.FileUpload;
import com.ixveria.cli.helper.fileupload.FileUploadException;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.BasicAlphaNumericValidator;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.bean.FileType;
import com.ixveria.sdk.client.command.common.UploadFileResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

public class UploadFile extends AbstractCommand implements IValidatableCommand {

    @Parameter(names = {"-t", "--type"}, description = "File type [script, eo-template, cf-template, zabbix-template, blueprint]", validateWith = FileTypeValidatorConverter.class, converter = FileTypeValidatorConverter.class, required = true)
    private FileType fileType;

    @Parameter(names = {"-f", "--file-path"}, description = "Path to the file", required = true)
    private String filePath;

    /**
     * When this is blank, the name from the read file info is used instead.
     */
    @Parameter(names = {"-n", "--name"}, validateWith = BasicAlphaNumericValidator.class,
            description = "File will be uploaded with this name (instead of name from the path).")
    private String name;

    @Parameter(names = {"-d", "--description"}, description = "Description for the file to upload", required = true)
    private String fileDescription;

    /**
     * A blank value leaves the project unset on the SDK command.
     */
    @Parameter(names = {"-p", "--project"}, description = "Project ID. Upload resource as system if parameter project is absent.")
    private String projectId;

    public UploadFile(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            try {
                FileInfo fileInfo;
                try {
                    // The file is read with the FILE_MAX_SIZE_KB limit. Its FileUploadException
                    // and IllegalArgumentException are rethrown as MaestroApiException so they
                    // reach the same print-and-exit branch as API errors.
                    fileInfo = FileUpload.upload(filePath, FileUpload.FILE_MAX_SIZE_KB);
                } catch (FileUploadException | IllegalArgumentException e) {
                    throw new MaestroApiException(e.getMessage());
                }

                // A null result from the reader is treated as a read failure, not passed on.
                if (fileInfo == null) {
                    throw new MaestroApiException("Failed to read local file " + filePath);
                }

                // The SDK class is fully qualified because it shares the simple name UploadFile
                // with this class. A non-blank -n wins over the file's own name, so "-f /tmp/a.sh
                // -n setup" uploads as "setup".
                com.ixveria.sdk.client.command.common.UploadFile command = new com.ixveria.sdk.client.command.common.UploadFile(fileType, StringUtils.isNotBlank(name) ? name : fileInfo.getName(), fileDescription, fileInfo.getMimeType());
                command.setContent(fileInfo.getContent());

                if (StringUtils.isNotBlank(projectId)) {
                    command.setProject(projectId);
                }

                // The credentials come from params keys filled by prepareAuthAndCommonParams. They
                // must be set before execute is called.
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                UploadFileResult result = apiExecutionService.execute(command);

                // The single file description is wrapped in a list because printResult takes a
                // list.
                cliOutputService.printResult(commandName, Arrays.asList(result.getFileDescription()),
                        filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                SystemExitHandler.exit(1);
            } catch (SystemExitException e) {
                throw e;
            } catch (Exception e) {
                // Unexpected exceptions are only logged, not printed through the output service,
                // before exiting with 1.
                logger.error("Failed to upload file: " + e.getMessage());
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"uploadFile"};
    }

    @Override
    public void validateParameters() {
        if (fileType == null) {
            throw new ValidationException("Invalid file type provided.");
        }
        // A blank project triggers a prompt whose second argument is false. Declining the prompt
        // raises a ValidationException that asks for -p.
        if (StringUtils.isBlank(projectId) && !isOperationConfirmed("Project ID parameter is not provided. Upload file as a system resource?", false)) {
            throw new ValidationException("Please, provide project ID parameter.");
        }
    }
}

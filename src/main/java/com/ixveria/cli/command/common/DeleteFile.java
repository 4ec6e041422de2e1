/*
 * Deletes a server-side file of the given type and name through the SDK execution service, either
 * within a project or, when no project is given, at system level. validateParameters asks the user
 * to confirm the system-level case and rejects the command if they decline. execute sends the
 * delete with the credentials gathered by prepareAuthAndCommonParams and prints the description of
 * the deleted file. Any failure ends the process with status 1.
 */
package com.ixveria.cli.command.common;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.converter.FileTypeValidatorConverter;
import com.ixveria.cli.entity.SystemExitException;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.bean.FileType;
import com.ixveria.sdk.client.command.common.DeleteFileResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

/**
 * This command used for delete file of specified type from Maestro server.
 */
public class DeleteFile extends AbstractCommand implements IValidatableCommand {

    /**
     * FileTypeValidatorConverter both validates the text and converts it to a FileType;
     * validateParameters still rejects a null result.
     */
    @Parameter(names = {"-t", "--type"},
            description = "File type [script, eo-template, cf-template, zabbix-template, blueprint]",
            validateWith = FileTypeValidatorConverter.class, converter = FileTypeValidatorConverter.class, required = true)
    private FileType fileType;

    @Parameter(names = {"-n", "--file-name"}, description = "Name for the file to delete", required = true)
    private String fileName;

    @Parameter(names = {"-p", "--project"},
            description = "Project ID. Delete system resource if parameter project is absent.",
            required = false)
    private String projectId;

    /**
     * Instantiates a new DeleteFile command.
     *
     * @param commandName         the command name - name of java command class.
     *                            For example com.ixveria.cli.command.common.DeleteFile.
     * @param alias               the command alias
     * @param apiExecutionService the api execution service
     * @param cliOutputService    the cli output service
     * @param service             the CLI execution service
     */
    public DeleteFile(String commandName, String alias, IApiExecutionService apiExecutionService,
                      ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            try {
                com.ixveria.sdk.client.command.common.DeleteFile command =
                        new com.ixveria.sdk.client.command.common.DeleteFile(fileType, fileName);
                // A blank project is left unset on the SDK command rather than sent as an empty
                // value.
                if (StringUtils.isNotBlank(projectId)) {
                    command.setProject(projectId);
                }
                // The credentials come from params filled by prepareAuthAndCommonParams, so that
                // call has to succeed before the SDK request is made.
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                DeleteFileResult result = apiExecutionService.execute(command);
                // The single file description is wrapped in a list because printResult takes a
                // collection.
                cliOutputService.printResult(commandName, Arrays.asList(result.getFileDescription()), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                SystemExitHandler.exit(1);
            } catch (SystemExitException e) {
                throw e;
            } catch (Exception e) {
                logger.error("Failed to delete file. " + e.getMessage());
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"deleteFile"};
    }

    @Override
    public void validateParameters() {
        if (fileType == null) {
            throw new ValidationException("Invalid file type provided.");
        }
        if (StringUtils.isBlank(projectId)) {
            // The prompt defaults to no, so anything but an explicit confirmation stops the
            // command with a validation error.
            boolean confirmed = isOperationConfirmed("Project ID parameter is not provided. Delete system file?", false);
            if (!confirmed) {
                throw new ValidationException("Please, provide project ID parameter.");
            }
        }
    }

}

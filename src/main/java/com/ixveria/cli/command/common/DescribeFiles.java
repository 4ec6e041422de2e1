/*
 * Lists server-side files of one type through the SDK execution service, optionally narrowed by
 * file name and project. validateParameters rejects a missing type and asks for confirmation
 * before describing system files when no project is given. execute builds the SDK command, sets
 * the credentials from prepareAuthAndCommonParams, and prints the returned file descriptions. API
 * and unexpected errors end the process with status 1.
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
import com.ixveria.sdk.client.command.common.DescribeFilesResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import org.apache.commons.lang.StringUtils;

/**
 * This command used for obtaining list of specified type files on the server.
 */
public class DescribeFiles extends AbstractCommand implements IValidatableCommand {

    /**
     * FileTypeValidatorConverter both validates the text and converts it to a FileType;
     * validateParameters still rejects a null result.
     */
    @Parameter(names = {"-t", "--type"},
            description = "File type [script, eo-template, cf-template, zabbix-template, blueprint]",
            validateWith = FileTypeValidatorConverter.class, converter = FileTypeValidatorConverter.class, required = true)
    private FileType fileType;

    @Parameter(names = {"-n", "--file-name"}, description = "Name for the file to describe", required = false)
    private String fileName;

    @Parameter(names = {"-p", "--project"},
            description = "Project ID. Describe system resource if parameter project is absent.",
            required = false)
    private String projectId;

    /**
     * Instantiates a new DescribeFiles command.
     *
     * @param commandName         the command name - name of java command class.
     *                            For example com.ixveria.cli.command.common.DescribeFiles.
     * @param alias               the command alias
     * @param apiExecutionService the api execution service
     * @param cliOutputService    the cli output service
     * @param service             the CLI execution service
     */
    public DescribeFiles(String commandName, String alias, IApiExecutionService apiExecutionService,
                         ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            try {
                com.ixveria.sdk.client.command.common.DescribeFiles command =
                        new com.ixveria.sdk.client.command.common.DescribeFiles(fileType);
                // Name and project are added to the request only when non-blank; with neither,
                // only the file type is sent.
                if (StringUtils.isNotBlank(fileName)) {
                    command.setName(fileName);
                }
                if (StringUtils.isNotBlank(projectId)) {
                    command.setProject(projectId);
                }
                // Credentials are copied from params filled by prepareAuthAndCommonParams before
                // the SDK call, since the request is sent with them.
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                DescribeFilesResult result = apiExecutionService.execute(command);
                // The list is printed as returned, with filterList, full and plainOutput passed on
                // to shape the output.
                cliOutputService.printResult(commandName, result.getFileDescriptionList(), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                SystemExitHandler.exit(1);
            } catch (SystemExitException e) {
                // Rethrown ahead of the generic catch, so an exit already in progress is not
                // logged as a describe failure and exited a second time.
                throw e;
            } catch (Exception e) {
                logger.error("Failed to describe files. " + e.getMessage());
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"describeFiles"};
    }

    @Override
    public void validateParameters() {
        if (fileType == null) {
            throw new ValidationException("Invalid file type provided.");
        }
        if (StringUtils.isBlank(projectId)) {
            // Unlike DeleteFile, a declined confirmation ends the program with status 0 instead of
            // raising a validation error.
            boolean confirmed = isOperationConfirmed("Project ID parameter is not provided. Describe system files?", false);
            if (!confirmed) {
                SystemExitHandler.exit(0);
            }
        }
    }

}

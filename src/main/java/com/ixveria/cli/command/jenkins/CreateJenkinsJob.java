/*
 * Creates a Jenkins job from a local config file. execute first lets prepareAuthAndCommonParams
 * decide whether to go on, then reads the file under the upload size limit and sets the
 * credentials taken from params. It then sends one CreateJenkinsJobCommand with the region,
 * projectId, job name and file text. A MaestroApiException from that call is printed as an error
 * instead of the success line, and getApiAssociatedCommands names the single API method that
 * execute calls.
 */
package com.ixveria.cli.command.jenkins;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.helper.fileupload.FileInfo;
import com.ixveria.cli.helper.fileupload.FileUpload;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.JenkinsJobNameValidator;
import com.ixveria.sdk.client.command.jenkins.CreateJenkinsJobCommand;
import com.ixveria.sdk.client.exception.MaestroApiException;

/**
 * Creates a Jenkins job in a project and region from a local job configuration file, whose text is
 * sent as the job config.
 */
public class CreateJenkinsJob extends AbstractRegionProjectCommand {

    /**
     * Required; JenkinsJobNameValidator checks the value while the arguments are parsed, before
     * execute runs.
     */
    @Parameter(names = {"-j", "--job-name"}, description = "Jenkins job name", required = true,
            validateValueWith = JenkinsJobNameValidator.class)
    private String jobName;

    /**
     * Only the path is stored here; uploadFile reads it in execute, and the request carries the
     * file's text, not the path.
     */
    @Parameter(names = {"-c", "--config-path"}, description = "Full path to the local Jenkins job configuration (config.xml) file",
            required = true)
    private String configPath;

    public CreateJenkinsJob(String commandName, String alias, IApiExecutionService apiExecutionService,
                            ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        // When this returns false nothing below runs: no file is read and no request is sent.
        if (prepareAuthAndCommonParams()) {
            // The file is read before the request, so an unreadable file stops the command as a
            // validation error.
            FileInfo config = uploadFile(configPath, FileUpload.FILE_MAX_SIZE_KB);
            // Credentials go to the service before execute, since the command object built below
            // carries none of its own.
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                apiExecutionService.execute(new CreateJenkinsJobCommand(region, projectId, jobName, config.getContent()));
                // Reached only when execute returned without throwing; other exception types are
                // not caught here and leave the method.
                cliOutputService.printSuccess("success", "Job '" + jobName + "' was successfully created");
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{CreateJenkinsJobCommand.API_METHOD_NAME};
    }
}

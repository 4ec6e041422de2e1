/*
 * Reads a Maestro stack template file and sends its content to the API for conversion into a
 * CloudFormation template. The returned template is serialized as indented JSON. It is then either
 * written to the file given by -d or printed as the success message.
 */
package com.ixveria.cli.command.stack;

import com.beust.jcommander.Parameter;
import com.google.common.io.Files;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.helper.fileupload.FileInfo;
import com.ixveria.cli.helper.fileupload.FileUpload;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.stack.ConvertToCloudFormationTemplate;
import com.ixveria.sdk.client.command.stack.ConvertToCloudFormationTemplateResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang.StringUtils;

public class ConvertMaestroStackTemplateCommand extends AbstractRegionProjectCommand {

    /**
     * A single Gson instance is shared by all calls; pretty printing makes the output multi-line,
     * indented JSON.
     */
    private static final Gson PRETTY_GSON = new GsonBuilder().setPrettyPrinting().create();

    @Parameter(names = {"-f", "--input-file"}, required = true, description = "path to maestro stack template")
    private String inputFilePath;

    @Parameter(names = {"-d", "--output-file"}, description = "path to generated cloud formation stack template")
    private String outputFilePath;

    public ConvertMaestroStackTemplateCommand(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            // The input file is read subject to FILE_MAX_SIZE_KB; this call sits outside the try,
            // so its failures are not handled by the catches below.
            FileInfo fileInfo = uploadFile(inputFilePath, FileUpload.FILE_MAX_SIZE_KB);

            ConvertToCloudFormationTemplate command = new ConvertToCloudFormationTemplate(projectId, region, fileInfo.getContent());
            try {
                ConvertToCloudFormationTemplateResult result = apiExecutionService.execute(command);
                String message = buildResponse(result);
                // A null or empty -d prints the template to the console; a value made only of
                // spaces counts as a path.
                if (StringUtils.isNotEmpty(outputFilePath)) {
                    File outputFile = new File(outputFilePath);
                    // Guava writes the text in UTF-8, replacing any existing content of the file.
                    Files.write(message, outputFile, StandardCharsets.UTF_8);
                    // toURI reports the file as an absolute file: URI, so the user sees where a
                    // relative path was resolved.
                    cliOutputService.printSuccess("success", "template was saved to " + outputFile.toURI());
                } else {
                    cliOutputService.printSuccess("success", message);
                }
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            } catch (IOException e) {
                // The IOException is wrapped so the same printError overload used for API errors
                // can report it.
                MaestroApiException maestroApiException = new MaestroApiException("Cannot save to file", e);
                cliOutputService.printError("error",maestroApiException);
            }
        }

    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"convertMaestroStackTemplate"};
    }

    private String buildResponse(ConvertToCloudFormationTemplateResult result) {
        // Only the template part of the result is serialized, not the whole result object.
        return PRETTY_GSON.toJson(result.getCloudFormationTemplate());
    }
}

/*
 * Imports an SSH key pair into a destination region, either by copying it from a source region or
 * by uploading a public key read from a local file. validateParameters demands exactly one of
 * these two sources. execute then sets credentials from params and builds the SDK ImportKeyPair
 * command for project, key name and destination region. It adds either the source region as zone
 * or the file content as public key, then prints the single returned key pair. API failures are
 * printed rather than thrown.
 */
package com.ixveria.cli.command.keypair;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.helper.fileupload.FileInfo;
import com.ixveria.cli.helper.fileupload.FileUpload;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.BasicAlphaNumericValidator;
import com.ixveria.commons.cli.validator.KeynameValidator;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.command.keypair.ImportKeyPair;
import com.ixveria.sdk.client.command.keypair.ImportKeyPairResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

/**
 * Contains functionality associated with importing a ssh key pair.
 */
public class ImportKeypair extends AbstractProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-d", "--destination-region"}, description = "Destination Virtualization Region ID", required = true)
    private String destinationRegion;

    /**
     * Optional, but exactly one of this and publicKeyPath must be non-blank. When set, it is sent
     * as the command's zone.
     */
    @Parameter(names = {"-s", "--source-region"}, description = "Source Virtualization Region ID", validateWith = BasicAlphaNumericValidator.class)
    protected String sourceRegion;

    @Parameter(names = {"-k", "--key-name"}, description = "Keypair Name", required = true, validateValueWith = KeynameValidator.class)
    private String keyName;

    /**
     * Read through uploadFile, which is given FileUpload.FILE_MAX_SIZE_KB as the size limit.
     */
    @Parameter(names = {"-f", "--public-key-file"}, description = "The full path of the file containing the public key")
    private String publicKeyPath;

    public ImportKeypair(String commandName, String alias, IApiExecutionService apiExecutionService,
                         ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"),
                    params.get("Maestro-authorization"));
            try {
                ImportKeyPair command = new ImportKeyPair(projectId, keyName, destinationRegion);
                // Blank or whitespace-only values count as absent, which matches the checks in
                // validateParameters.
                if (StringUtils.isNotBlank(sourceRegion)) {
                    command.setZone(sourceRegion);
                }
                if (StringUtils.isNotBlank(publicKeyPath)) {
                    // The file content, not its path, becomes the public key sent to the API.
                    FileInfo publicKey = uploadFile(publicKeyPath, FileUpload.FILE_MAX_SIZE_KB);
                    command.setPublicKey(publicKey.getContent());
                }

                ImportKeyPairResult result = apiExecutionService.execute(command);

                // The single key pair is wrapped in a one-element list because printResult takes a
                // list.
                cliOutputService.printResult(commandName,
                        Arrays.asList(result.getKeyPair()), filterList, full, plainOutput);

            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"importKeyPair"};
    }

    @Override
    public void validateParameters() {
        // Fails when both sources are blank or both are set. For example, "-s r1 -f key.pub"
        // throws, while "-s r1" alone or "-f key.pub" alone passes.
        if ((StringUtils.isBlank(sourceRegion) && StringUtils.isBlank(publicKeyPath)) || (StringUtils.isNotBlank(sourceRegion) && StringUtils.isNotBlank(publicKeyPath)))
            throw new ValidationException("Either source region or public key path must be specified.");
    }
}

/*
 * Deletes an AWS machine image identified by region, image id and virt profile through the SDK
 * DeleteAwsImage request; the class is marked @Hidden. It extends AbstractCommand and declares its
 * own required region option, which validateParameters checks with validateRegionForManagement.
 * execute builds the request, sets the credentials from params, runs it and prints the returned
 * image as one row.
 */
package com.ixveria.cli.command.image;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.Hidden;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.image.DeleteAwsImageResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

/**
 * delete-aws-image -i <amiid> -r <Region> -v <VirtProfileName>
 */
@Hidden
public class DeleteAwsImage extends AbstractCommand implements IValidatableCommand {

    /**
     * This field is required, so the command cannot be parsed without -r, and validateParameters
     * also checks it.
     */
    @Parameter(names = {"-r", "--region"}, description = "Virtualization region", required = true)
    protected String region;

    @Parameter(names = {"-i", "--imageId"}, description = "Machine image Id", required = true)
    protected String imageId;

    @Parameter(names = {"-v", "--virt-profile"}, description = "Name of machine image's zone virt profile association", required = true)
    protected String virtProfile;

    public DeleteAwsImage(String command, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(command, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {

        if(prepareAuthAndCommonParams()) {

            com.ixveria.sdk.client.command.image.DeleteAwsImage deleteAwsMachineImage =
                    new com.ixveria.sdk.client.command.image.DeleteAwsImage(region, imageId, virtProfile);

            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                DeleteAwsImageResult deleteAwsMachineImageResult = apiExecutionService.execute(deleteAwsMachineImage);

                // The single returned image is wrapped in a list because printResult takes a list.
                cliOutputService.printResult(commandName, Arrays.asList(deleteAwsMachineImageResult.getImage()),
                        filterList, full, plainOutput);
            } catch(MaestroApiException e) {
                // An error is printed without an exit call, so execute returns normally after a
                // failed deletion.
                cliOutputService.printError("error", e);
            }
        }

    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"deleteAwsImage"};
    }

    @Override
    public void validateParameters() {
        validateRegionForManagement(region);
    }
}

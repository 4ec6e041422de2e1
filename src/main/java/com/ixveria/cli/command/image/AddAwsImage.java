/*
 * Registers an Amazon machine image as an image in a region through the SDK AddAwsImage request;
 * the class is marked @Hidden. When the common parameters are prepared, execute builds the request
 * from the six required options plus the inherited region. It then sets the API credentials from
 * params, runs the request and prints the returned image as a one-row result.
 */
package com.ixveria.cli.command.image;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.Hidden;
import com.ixveria.cli.command.AbstractRegionCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.image.AddAwsImageResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

/**
 * add-aws-image -i <Imgame> -a <Amiid> -r <Region> -d <ImgDescription> -g <ImageGroup>
 */
@Hidden
public class AddAwsImage extends AbstractRegionCommand {

    @Parameter(names = {"-i", "--imageId"}, description = "Image id", required = true)
    private String imageId;

    @Parameter(names = {"-a", "--amiId"}, description = "Amazon's image id", required = true)
    private String amiId;

    @Parameter(names = {"-d", "--description"}, description = "Image description", required = true)
    private String description;

    @Parameter(names = {"-g", "--group"}, description = "Image group. [public, enterprise]", required = true)
    private String group;

    @Parameter(names = {"-v", "--virt-profile"}, description = "Name of zone virt profile to associate with", required = true)
    private String virtProfile;

    @Parameter(names = {"-u", "--ssh-user"}, description = "Default SSH user", required = true)
    private String defaultSshUser;

    public AddAwsImage(String command, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(command, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {

        if(prepareAuthAndCommonParams()) {

            // In the SDK constructor, region goes between group and virtProfile, so the argument
            // order does not follow the option order shown in the usage line.
            com.ixveria.sdk.client.command.image.AddAwsImage addAwsImage =
                    new com.ixveria.sdk.client.command.image.AddAwsImage(imageId, amiId, description, group,
                    region, virtProfile, defaultSshUser);

            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                AddAwsImageResult addAwsImageResult = apiExecutionService.execute(addAwsImage);

                // getImage gives one image, which is wrapped with Arrays.asList because
                // printResult takes a list.
                cliOutputService.printResult(commandName, Arrays.asList(addAwsImageResult.getImage()),
                        filterList, full, plainOutput);
            } catch(MaestroApiException e) {
                // An API failure is only printed; no exit call follows, so execute returns
                // normally after the error.
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"addAwsImage"};
    }
}

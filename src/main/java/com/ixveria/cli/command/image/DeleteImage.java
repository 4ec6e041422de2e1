/*
 * Deletes an image by id through the XML request path, after confirmation. The prompt is built
 * from the id; for example, img-1 gives "Are you sure you want to delete IMAGE_ID = img-1?". Only
 * a confirmed prompt, or -y, leads to posting delete-image with image-id and printing the
 * response. A declined prompt does nothing further.
 */
package com.ixveria.cli.command.image;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

/* delete-image -i <image ID>*/
public class DeleteImage extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-i", "--image"}, description = "Image ID.", required = true)
    private String imageId;

    @Parameter(names = "-y", description = "Provide this parameter for automatic command confirmation")
    private boolean yes = false;

    public DeleteImage(String command, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(command, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if(prepareAuthAndCommonParams()) {
            StringBuilder message = new StringBuilder(128);
            message.append("Are you sure you want to delete IMAGE_ID = ");
            message.append(imageId);
            message.append("?");
            // The yes flag is passed along, so -y counts as confirmation.
            if (isOperationConfirmed(message.toString(), yes)) {
                params.put("image-id", imageId);
                XMLElement result = service.execute("POST", "delete-image", params);
                printResult(result, full, filterList);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"deleteImage"};
    }

    @Override
    public void validateParameters() {
        validateRegionForManagement(region);
    }
}

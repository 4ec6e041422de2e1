/*
 * Requests creation of an image from an existing instance through the XML request path, and prints
 * the result with a note about long creation time. execute turns on SystemExitHandler's throwing
 * mode so that an exit inside performRequest is caught as SystemExitException. Code 137 triggers a
 * second performRequest; any other code is restored to a plain exit after the earlier mode is put
 * back.
 */
package com.ixveria.cli.command.image;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.entity.SystemExitException;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.ImageNameValidator;
import com.ixveria.xml.XMLElement;

/* create-image -i <i-bdd2697e> -n <name> -d <description> */
public class CreateImage extends AbstractRegionProjectCommand implements IValidatableCommand {

    /**
     * This text is set as the comment of the result element before printing.
     */
    private static final String COMMENTS = "Please note - image creation depends on VM size " +
            "and time for creation may be more than one hour";

    @Parameter(names = {"-i", "--instance"}, description = "Instance ID", required = true)
    private String instance;

    @Parameter(names = {"-n", "--name"}, description = "Image Name", required = true)
    private String name;

    @Parameter(names = {"-d", "--description"}, description = "Image Description",
            required = true, validateValueWith = ImageNameValidator.class)
    private String description;

    public CreateImage(String command, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(command, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        // The mode on entry is captured so that the finally block can restore it whatever path
        // execute takes.
        boolean wasSet = SystemExitHandler.isThrowException();
        try {
            SystemExitHandler.setThrowException(true);
            performRequest();
        } catch (SystemExitException e) {
            // exit code 137 gets one more attempt
            int exitCode = e.getCode();
            if (exitCode == 137) {
                // The retry runs while throwing mode is still on, so a second exit leaves execute
                // as a SystemExitException after finally restores the mode.
                performRequest();
            } else {
                // The earlier mode is restored first, so this exit behaves the same way it would
                // have before execute changed the mode.
                SystemExitHandler.setThrowException(wasSet);
                SystemExitHandler.exit(exitCode);
            }
        } finally {
            SystemExitHandler.setThrowException(wasSet);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"createImage"};
    }

    private void performRequest() {
        if(prepareAuthAndCommonParams()) {
            params.put("instance-id", instance);
            params.put("name", name);
            params.put("description", description);
            XMLElement result = service.execute("POST", "create-image", params);
            result.setComment(COMMENTS);
            printResult(result, full, filterList);
        }
    }

    @Override
    public void validateParameters() {
        validateRegionForManagement(region);
    }
}

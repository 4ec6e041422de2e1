/*
 * Adds a tag string to one or more instances through the SDK client. The tag, the instance IDs,
 * and the inherited region and project form an SDK SetTag request. It runs only after
 * prepareAuthAndCommonParams succeeds, with credentials from the shared params map. Returned tags
 * are printed, or a no-match message when the list is empty, and API errors are printed rather
 * than thrown. validateParameters only applies the inherited region check.
 */
package com.ixveria.cli.command.meta;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.BasicAlphaNumericValidator;
import com.ixveria.commons.cli.validator.TagValueValidator;
import com.ixveria.sdk.client.bean.ApiTag;
import com.ixveria.sdk.client.command.meta.SetTagResult;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.utils.CollectionUtils;

import java.util.List;

public class SetTag extends AbstractRegionProjectCommand implements IValidatableCommand {

    /**
     * Passed to the SDK unchanged once TagValueValidator accepts it; one value may carry several
     * comma-separated tags.
     */
    @Parameter(names = {"-t", "--tag"}, description = "Tag value or values, separated by comma. Tag format: 'prefix:key=value'. " +
            "Default prefix is 'user', default key is 'tag'.", validateWith = TagValueValidator.class, required = true)
    private String tag;

    /**
     * Required, and with no initializer, so JCommander must fill it. Its values are checked with
     * BasicAlphaNumericValidator.
     */
    @Parameter(names = {"-i", "--instance"}, description = "Instance ID",
            validateWith = BasicAlphaNumericValidator.class, required = true)
    private List<String> instances;

    public SetTag(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService,
                  CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            com.ixveria.sdk.client.command.meta.SetTag setTagCommand
                    = new com.ixveria.sdk.client.command.meta.SetTag(region, projectId, tag, instances);
            // Credentials must be set before the request is executed on the shared API service.
            // They are read from params under the access-id and authorization keys.
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                SetTagResult result = apiExecutionService.execute(setTagCommand);
                List<ApiTag> tags = result.getTags();
                // An empty tag list means none of the given instances matched, so a success
                // message is printed in place of results.
                if (CollectionUtils.isEmpty(tags)) {
                    cliOutputService.printSuccess("success", "No resource(s) with given identifiers were found.");
                } else {
                    cliOutputService.printResult(commandName, result.getTags(), filterList, full, plainOutput);
                }
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"setTag"};
    }

    @Override
    public void validateParameters() {
        // This is the command's only validation; the required tag and instance options are
        // enforced by JCommander.
        super.validateRegionForManagement(region);
    }
}

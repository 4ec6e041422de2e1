/*
 * Removes tags from one instance through the SDK client rather than the raw XML service. The -i
 * value, the tag string, and the inherited region and project form an SDK DeleteTag request. It
 * runs only after prepareAuthAndCommonParams succeeds, with credentials read from the shared
 * params map. The returned tags are printed, or a success note is printed when the list is empty.
 * API errors are printed rather than thrown.
 */
package com.ixveria.cli.command.meta;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.TagValueValidator;
import com.ixveria.sdk.client.bean.ApiTag;
import com.ixveria.sdk.client.command.meta.DeleteTagResult;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.utils.CollectionUtils;

import java.util.List;

public class DeleteTag extends AbstractRegionProjectCommand {

    /**
     * required = true makes JCommander reject a command line without -i, so instanceId is set
     * whenever execute runs.
     */
    @Parameter(names = {"-i", "--instance"}, description = "Instance ID. If only this option is specified " +
            "tag from all instance-related resources will be deleted", required = true)
    private String instanceId;

    /**
     * The whole string, which may hold several comma-separated tags, goes to the SDK command
     * unchanged once TagValueValidator accepts it.
     */
    @Parameter(names = {"-t", "--tag"}, description = "Tag value or values, separated by comma. Tag format: 'prefix:key=value'. " +
            "Default prefix is 'user', default key is 'tag'.", validateWith = TagValueValidator.class, required = true)
    private String tag;

    public DeleteTag(String commandName, String alias, IApiExecutionService apiExecutionService,
                     ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {

            com.ixveria.sdk.client.command.meta.DeleteTag deleteTagCommand
                    = new com.ixveria.sdk.client.command.meta.DeleteTag(region, projectId, instanceId, tag);
            // Credentials must be set on the shared API service before the command is executed on
            // it. Both are read from params under the access-id and authorization keys.
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                DeleteTagResult result = apiExecutionService.execute(deleteTagCommand);
                List<ApiTag> tags = result.getTags();
                // An empty tag list means no resource matched, so a fixed success message is
                // printed in place of an empty table.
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

    public String[] getApiAssociatedCommands() {
        return new String[]{"deleteTag"};
    }
}

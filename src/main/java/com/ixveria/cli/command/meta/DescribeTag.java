/*
 * Lists tags for chosen volumes, instances and checkpoints through the SDK client. After
 * prepareAuthAndCommonParams succeeds, the three ID lists are copied onto an SDK DescribeTag
 * request built from the inherited region and project. Credentials from the shared params map are
 * set on the API service, and the request is executed. Found tags are printed; otherwise a no-tags
 * message is printed, and API errors are printed rather than thrown.
 */
package com.ixveria.cli.command.meta;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.bean.ApiTag;
import com.ixveria.sdk.client.command.meta.DescribeTagResult;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.utils.CollectionUtils;

import java.util.LinkedList;
import java.util.List;

public class DescribeTag extends AbstractRegionProjectCommand {

    /**
     * The three lists start empty, so an option that is left out passes an empty list, not null,
     * to the SDK request.
     */
    @Parameter(names = {"-v", "--volume"}, description = "Volumes ID")
    private List<String> volumes = new LinkedList<>();

    @Parameter(names = {"-i", "--instance"}, description = "Instances ID")
    private List<String> instances = new LinkedList<>();

    @Parameter(names = {"-c", "--checkpoint"}, description = "Checkpoint ID")
    private List<String> checkpoints = new LinkedList<>();

    public DescribeTag(String commandName, String alias,IApiExecutionService apiExecutionService,
                       ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            
            com.ixveria.sdk.client.command.meta.DescribeTag describeTagCommand = new com.ixveria.sdk.client.command.meta.DescribeTag(region, projectId);
            // All three lists are set as they are, even when empty. There is no local check that
            // at least one ID was given.
            describeTagCommand.setCheckpoints(checkpoints);
            describeTagCommand.setInstances(instances);
            describeTagCommand.setVolumes(volumes);
            // Credentials have to be on the API service before execute below. They come from the
            // params entries under the access-id and authorization keys.
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                DescribeTagResult result = apiExecutionService.execute(describeTagCommand);
                List<ApiTag> tags = result.getTags();
                // An empty result prints a success message rather than an empty table.
                if (CollectionUtils.isEmpty(tags)) {
                    cliOutputService.printSuccess("success", "No tags found for resource(s).");
                } else {
                    cliOutputService.printResult(commandName, tags, filterList, full, plainOutput);
                }
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }

       }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"describeTag"};
    }
}

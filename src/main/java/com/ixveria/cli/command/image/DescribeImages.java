/*
 * Lists images in a region through the XML request path, optionally narrowed to a project, to
 * specific image ids and to image groups. execute adds region, and project-id when present, to
 * params. It joins repeated -i and -g values with getStringFromCollection and checks every group
 * against the fixed names PUBLIC, ENTERPRISE and PROJECT. It then posts describe-images and prints
 * the response.
 */
package com.ixveria.cli.command.image;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class DescribeImages extends AbstractRegionProjectCommand {

    @Parameter(names = {"-i", "--image"}, description = "Image. For several images repeat the " +
            "parameter: -i imageId1 -i imageId2 -i imageIdN")
    private List<String> images = new LinkedList<>();

    @Parameter(names = {"-g", "--group"}, description = "Image group name(s). " +
            "Available group names: PUBLIC, ENTERPRISE, PROJECT. " +
            "For several groups repeat the parameter: -g group1 -g group2 -g groupN. " +
            "Show all groups if no --group (-g) parameter is specified.")
    private List<String> groupList = new LinkedList<>();

    public DescribeImages(String command, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(command, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if(prepareAuthAndCommonParams()) {
            params.put("region", region);

            if(StringUtils.isNotBlank(projectId)) {
                params.put("project-id", projectId);
            }

            if (images.size() > 0) {
                params.put("images", getStringFromCollection(images));
            }

            if (groupList.size() > 0) {
                // Group names match without regard to case: "-g public -g Project" passes, while
                // "-g private" logs an error and exits with code 22 before the request is posted.
                if (isValidGroupList(groupList)) {
                    params.put("group-names", getStringFromCollection(groupList));
                } else {
                    logger.error("Invalid group provided! Available group names: PUBLIC, ENTERPRISE, PROJECT.");
                    SystemExitHandler.exit(22);
                }
            }

            XMLElement result = service.execute("POST", "describe-images", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"describeImages"};
    }

    private boolean isValidGroupList(List<String> groupList) {
        // A null or empty list counts as invalid, although execute only calls this with a
        // non-empty list.
        if((groupList == null) || (groupList.size() == 0)) {
            return false;
        }

        Set<String> availableGroupSet = getAvailableGroups();
        for(String group : groupList) {
            // Each name is upper-cased before lookup to match the set's upper-case entries, and a
            // single unknown name fails the whole list.
            if(!availableGroupSet.contains(group.toUpperCase())) {
                return false;
            }
        }

        return true;
    }

    private Set<String> getAvailableGroups() {
        // A new set is built on every call.
        Set<String> groupSet = new HashSet<>();
        groupSet.add("ENTERPRISE");
        groupSet.add("PUBLIC");
        groupSet.add("PROJECT");

        return groupSet;
    }

}

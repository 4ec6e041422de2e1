/*
 * Builds a "describe-projects" POST request from the optional project codes and region type, sends
 * it through the execution service and prints the XML it returns. The extra keys go into the
 * inherited params map only after prepareAuthAndCommonParams succeeds. When that call returns
 * false, nothing is sent or printed.
 */
package com.ixveria.cli.command.common;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class DescribeProjects extends AbstractCommand {

    /**
     * The LinkedHashSet drops repeated -p values and keeps the order they were typed in, so "-p a
     * -p b -p a" gives [a, b].
     */
    @Parameter(names = {"-p", "--project"}, description = "Pmc project code. For several projects repeat the parameter: -p project1 -p project2 -p projectN")
    private Set<String> pmcCodes = new LinkedHashSet<>();

    @Parameter(names = {"-t", "--type"}, description = "Region type. Available types: [EPAM, AWS, AZURE, Single region]")
    private String type;

    public DescribeProjects(String commandName, String alias, ICliOutputService outputService, CliExecutionService service) {
        super(commandName, alias, outputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // An empty set leaves the "projects" key out entirely rather than sending an empty
            // value.
            if (!pmcCodes.isEmpty()) {
                params.put("projects", getStringFromCollection(pmcCodes));
            }

            // The type is sent upper-cased under the key "group", so "aws" becomes "AWS". A null
            // or empty type sends no group key.
            if (StringUtils.isNotEmpty(type)) {
                params.put("group", type.toUpperCase());
            }

            XMLElement result = service.execute("POST", "describe-projects", params);

            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"describeProjects"};
    }
}

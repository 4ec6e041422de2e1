/*
 * Sets primary or secondary contact emails for a project in a region. Each -e value is checked by
 * EmailValidator while parsing and is added to emailList in order. execute sends the SDK request
 * with the override flag. It then flattens the returned project's primary and secondary email
 * lists into labelled ApiProjectContact rows and prints those rows. API errors are printed
 * instead.
 */
package com.ixveria.cli.command.project;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.bean.ApiProjectContact;
import com.ixveria.cli.command.AbstractRegionCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.EmailValidator;
import com.ixveria.sdk.client.bean.ApiProject;
import com.ixveria.sdk.client.command.project.SetProjectContactsResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class SetProjectContacts extends AbstractRegionCommand implements IValidatableCommand {

    @Parameter(names = { "-p", "--project" }, description = "PMC project code", required = true)
    private String project;

    /**
     * Each repeated -e appends to this list and is validated on its own, so one bad address fails
     * parsing.
     */
    @Parameter(names = { "-e", "--email" }, description = "Project contact's email. For several emails repeat the parameter: " + "-e email1 " + "-e email2 " + "-e emailN", required = true, validateWith = EmailValidator.class)
    private List<String> emailList;

    /**
     * Sent as given; this class does not check it against primary or secondary.
     */
    @Parameter(names = { "-t", "--type" }, description = "Project contact type [primary, secondary]", required = true)
    private String type;

    /**
     * When omitted, false is sent with the request.
     */
    @Parameter(names = { "-o", "--override" }, description = "Override the existing emails")
    private boolean override = false;

    public SetProjectContacts(String command, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService,
            CliExecutionService service) {
        super(command, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            com.ixveria.sdk.client.command.project.SetProjectContacts setProjectContacts = new com.ixveria.sdk.client.command.project.SetProjectContacts(
                    project, region, emailList, type);
            setProjectContacts.setOverride(override);
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                SetProjectContactsResult setProjectContactsResult = apiExecutionService.execute(setProjectContacts);
                // This local project shadows the String project field for the rest of the block.
                ApiProject project = setProjectContactsResult.getProject();
                // Rows keep insertion order, so all primaries come before all secondaries. For
                // example, primaries [a@x] and secondaries [b@x, c@x] give (Primary, a@x),
                // (Secondary, b@x), (Secondary, c@x).
                List<ApiProjectContact> resultContacts = new LinkedList<ApiProjectContact>();
                addContacts(project.getPrimaryContacts(), "Primary", resultContacts);
                addContacts(project.getSecondaryContacts(), "Secondary", resultContacts);
                cliOutputService.printResult(commandName, resultContacts, filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] { "setProjectContacts" };
    }

    /**
     * Appends to resultContacts in place. A null or empty contact list adds nothing, because
     * CollectionUtils.isNotEmpty is null-safe.
     */
    private void addContacts(List<String> projectContacts, String contactType, List<ApiProjectContact> resultContacts) {
        if (CollectionUtils.isNotEmpty(projectContacts)) {
            for (String contact : projectContacts) {
                resultContacts.add(new ApiProjectContact(contactType, contact));
            }
        }
    }

    /**
     * Email format is already checked during parsing by the validator on the -e option.
     */
    @Override public void validateParameters() {

    }
}

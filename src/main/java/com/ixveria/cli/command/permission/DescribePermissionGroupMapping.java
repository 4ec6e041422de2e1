/*
 * Shows which permission groups are mapped to a user email or to a PMC role id, optionally within
 * a project. execute requires exactly one of the two and then chooses between the user-mapping and
 * the role-mapping SDK request. Both paths convert the returned API mappings into CLI rows through
 * getCliPermissionGroupMappings, which tags each row DEFAULT or PROJECT and sorts the rows by that
 * tag. validateParameters only checks that a role id, when given, is numeric; the later BigDecimal
 * parse depends on that check.
 */
package com.ixveria.cli.command.permission;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.bean.CliPermissionGroupMapping;
import com.ixveria.cli.bean.PermissionGroupType;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.bean.ApiPermissionGroupMapping;
import com.ixveria.sdk.client.command.permission.DescribePermissionPmcMapping;
import com.ixveria.sdk.client.command.permission.DescribePermissionPmcMappingResult;
import com.ixveria.sdk.client.command.permission.DescribePermissionUserMapping;
import com.ixveria.sdk.client.command.permission.DescribePermissionUserMappingResult;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.utils.CollectionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DescribePermissionGroupMapping extends AbstractCommand implements IValidatableCommand {

    /**
     * Either this or roleId must be given, but not both; the check is in execute, not in
     * validateParameters.
     */
    @Parameter(names = {"-e", "--email"}, description = "User email address")
    private String email;

    /**
     * Digits only when present, as checked by validateParameters; it is parsed into a BigDecimal
     * for the request.
     */
    @Parameter(names = {"-r", "--roleId"}, description = "PMC role id")
    private String roleId;

    @Parameter(names = {"-p", "--project"}, description = "PMC project code")
    private String project;

    /**
     * Hidden from help and sent only on the email path; it stays false unless the flag is given.
     */
    @Parameter(names = {"-c", "--force"}, description = "Forces update group mapping cache.", hidden = true)
    private boolean forceUpdate = false;

    public DescribePermissionGroupMapping(String commandName, String cliHint, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService cliExectuionService) {
        super(commandName, cliHint, apiExecutionService, cliOutputService, cliExectuionService);
    }

    @Override
    public void execute(){
        boolean validSignature = prepareAuthAndCommonParams();

        if (validSignature){
            // Both options blank, or both present, only logs a message and returns: no exception
            // is thrown, no API call is made and no result is printed. For example, "-e a@b" alone
            // takes the user path, "-r 7" alone takes the role path, and "-e a@b -r 7" stops here.
            if ((StringUtils.isBlank(email) && StringUtils.isBlank(roleId)) ||
                    (StringUtils.isNotBlank(email) && StringUtils.isNotBlank(roleId)))
            {
                logger.info("Execution did not complete. Please provide user email or PMC role id parameter.");
            }
            else
            {
                // Credentials are set once here, before either branch runs its request.
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

                if (StringUtils.isNotBlank(email))
                {
                    executeDescribePermissionUserMapping();
                }
                else
                {
                    executeDescribePermissionPmcMapping();
                }
            }

        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Only the PMC mapping API command is listed here, even though the email path calls the
        // user mapping API.
        return new String[] {"describePermissionPmcMapping"};
    }

    private void executeDescribePermissionPmcMapping() {
        // The BigDecimal parse relies on validateParameters having rejected non-digit input; for
        // example, "42" becomes 42, while "4.2" or "-4" never reach this point.
        DescribePermissionPmcMapping describePermissionPmcMapping = new DescribePermissionPmcMapping(new BigDecimal(roleId));
        describePermissionPmcMapping.setProject(project);

        try {
            DescribePermissionPmcMappingResult describePermissionPmcMappingResult = apiExecutionService.execute(describePermissionPmcMapping);
            List<CliPermissionGroupMapping> cliPermissionGroupMappings = getCliPermissionGroupMappings(describePermissionPmcMappingResult.getPermissionGroupMappings());

            // Only the role path prints a "not found" message; the user path passes an empty list
            // straight to printResult.
            if (CollectionUtils.isEmpty(cliPermissionGroupMappings)) {
                cliOutputService.printSuccess("success", "No permission mapping was found for PMC role with roleId "+roleId);
            } else {
                cliOutputService.printResult(commandName, cliPermissionGroupMappings, filterList, full, plainOutput);
            }

        } catch (MaestroApiException e) {
            cliOutputService.printError("error", e);
        }

    }

    /**
     * Copies each API mapping field by field into a CLI row, then adds the type tag that the API
     * mapping does not carry.
     */
    private List<CliPermissionGroupMapping> getCliPermissionGroupMappings(List<ApiPermissionGroupMapping> permissionGroupMappings) {

        List<CliPermissionGroupMapping> cliPermissionGroupMappings = new ArrayList<CliPermissionGroupMapping>(permissionGroupMappings.size());

        for (ApiPermissionGroupMapping permissionGroupMapping : permissionGroupMappings)
        {

            CliPermissionGroupMapping cliPermissionGroupMapping = new CliPermissionGroupMapping();
            cliPermissionGroupMapping.setEmail(permissionGroupMapping.getEmail());
            cliPermissionGroupMapping.setPmcRoleId(permissionGroupMapping.getPmcRoleId());
            cliPermissionGroupMapping.setProject(permissionGroupMapping.getProject());
            cliPermissionGroupMapping.setPermissionGroupNames(permissionGroupMapping.getPermissionGroupNames());
            // A null, empty or whitespace-only project counts as DEFAULT; any other value counts
            // as PROJECT.
            if (StringUtils.isBlank(permissionGroupMapping.getProject())) {
                cliPermissionGroupMapping.setType(PermissionGroupType.DEFAULT);
            } else {
                cliPermissionGroupMapping.setType(PermissionGroupType.PROJECT);
            }
            cliPermissionGroupMappings.add(cliPermissionGroupMapping);
        }

        // Rows are ordered by the declaration order of the PermissionGroupType constants.
        // Collections.sort is stable, so rows with the same type keep the order the API returned
        // them in.
        Collections.sort(cliPermissionGroupMappings, new Comparator<CliPermissionGroupMapping>() {
            @Override
            public int compare(CliPermissionGroupMapping o1, CliPermissionGroupMapping o2) {
                return o1.getType().compareTo(o2.getType());
            }
        });

        return cliPermissionGroupMappings;
    }

    private void executeDescribePermissionUserMapping() {
        DescribePermissionUserMapping describePermissionUserMapping = new DescribePermissionUserMapping(email);
        describePermissionUserMapping.setProject(project);
        describePermissionUserMapping.setForceUpdate(forceUpdate);

        try {
            DescribePermissionUserMappingResult describePermissionUserMappingResult = apiExecutionService.execute(describePermissionUserMapping);
            List<CliPermissionGroupMapping> cliPermissionGroupMappings = getCliPermissionGroupMappings(describePermissionUserMappingResult.getPermissionGroupMappings());
            cliOutputService.printResult(commandName, cliPermissionGroupMappings, filterList, full, plainOutput);
        } catch (MaestroApiException e) {
            cliOutputService.printError("error", e);
        }

    }

    @Override
    public void validateParameters() {
        // A blank role id is skipped here because execute decides whether the role id is needed.
        // For example, "12" passes, while "12a" throws with that id in the message.
        if (StringUtils.isNotBlank(roleId) && !StringUtils.isNumeric(roleId))
        {
            throw new ValidationException("The specified PMC role id "+roleId+" is invalid. Role id parameter should be in a number format. Please check your spelling or provide a valid PMC role id param.");
        }
    }
}

/*
 * Turns billing report options into a request and runs it through one of two paths.
 * validateParameters must run before execute: it chooses the single-instance path and may set
 * accountReport and the email flag, which execute then reads. On the single-instance path, an SDK
 * GetInstanceReport command goes through apiExecutionService. On the other path, options are
 * copied into params and posted to the "report" endpoint. The result is either printed or replaced
 * by a notice that it will be emailed. verify asks the backend, through a help call, whether it
 * supports every API command this report needs.
 */
package com.ixveria.cli.command.report;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.bean.report.ReportProjectType;
import com.ixveria.commons.bean.report.ReportType;
import com.ixveria.commons.cli.converter.ReportTypeConverter;
import com.ixveria.commons.cli.validator.BasicAlphaNumericValidator;
import com.ixveria.commons.cli.validator.MonthValidator;
import com.ixveria.commons.cli.validator.PositiveInteger;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.command.report.GetInstanceReport;
import com.ixveria.sdk.client.command.report.GetInstanceReportResult;
import com.ixveria.sdk.client.command.system.Help;
import com.ixveria.sdk.client.command.system.HelpResult;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.xml.XMLElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class Report extends AbstractCommand implements IValidatableCommand {

    @Parameter(names = {"-p", "--project"}, description = "Project ID. Either project or EO account should be specified.", validateWith = BasicAlphaNumericValidator.class)
    protected String projectId;

    @Parameter(names = {"-r", "--region"}, description = "Virtualization Region")
    protected String region;

    @Parameter(names = {"-m", "--month"}, description = "Month to retrieve report for",
            required = true, validateWith = MonthValidator.class)
    private Integer month;

    @Parameter(names = {"-y", "--year"}, description = "Year to retrieve report for",
            required = true, validateWith = PositiveInteger.class)
    private Integer year;

    @Parameter(names = {"-d", "--day"}, description = "Day to retrieve report for",
            required = false, validateWith = PositiveInteger.class)
    private Integer day;

    @Parameter(names = {"-t", "--type"}, description = "Report type. Possible parameter values: [total, subtotal, resource, hourly, quota]",
            converter = ReportTypeConverter.class)
    private ReportType reportType = ReportType.TOTAL;

    @Parameter(names = {"-g", "--tag"}, description = "Collect only records with specified tag. Use the following format: user:tag=value")
    private String tag;

    @Parameter(names = {"-i", "--instance"}, description = "Instance ID. Only records by the specified instance will be included into the report. Not available for AWS instances.")
    private String instanceId;

    @Parameter(names = {"-a", "--account-report"}, description = "Provide report by account.")
    private boolean accountReport;

    @Parameter(names = {"-n", "--account-name"}, description = "Account name. Any account name part is allowed (Manager, Customer or Maestro)." +
            " If this parameter is not specified and the report type is set as \"account\", report by Manager account is provided.")
    private String accountId;

    @Parameter(names = {"-o", "--owner"}, description = "Email or 'Name_Surname' of instance's owner for report generation.")
    private String ownersIdentifier;

    /**
     * Set only by validateParameters; execute takes the SDK path when it is true.
     */
    private boolean singleInstanceReport;

    /**
     * No command-line option sets this flag; only manageEmailFlag changes it. When true, execute
     * logs an email notice instead of printing the response.
     */
    private boolean email;

    public Report(String commandName, String alias, IApiExecutionService apiExecutionService,
                  ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            if (singleInstanceReport) {
                GetInstanceReport instanceReportCommand = new GetInstanceReport(region, projectId, instanceId, year, month, day);
                instanceReportCommand.setTag(tag);
                // The credentials come from params, which prepareAuthAndCommonParams has just
                // filled; the SDK service needs them set before execute.
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                try {
                    GetInstanceReportResult result = apiExecutionService.execute(instanceReportCommand);
                    // Switches to the single-instance column filter and wraps the single result in
                    // a list so the shared printer can take it.
                    updateFilterListByName(commandName.concat(".single-instance"));
                    cliOutputService.printResult(commandName, Arrays.asList(result), filterList, full, plainOutput);
                } catch (MaestroApiException e) {
                    cliOutputService.printError("error", e);
                }
            } else {
                // Optional values are added only when non-blank, so the endpoint never sees empty
                // region, project, account, tag or owner keys.
                if (StringUtils.isNotBlank(region)) {
                    params.put("region", region);
                }
                if (StringUtils.isNotBlank(projectId)) {
                    params.put("project-id", projectId);
                }
                if (StringUtils.isNotBlank(accountId)) {
                    params.put("accountId", accountId);
                }
                if (accountReport) {
                    params.put("account-report", Boolean.TRUE.toString());
                }
                params.put("year", year.toString());
                params.put("month", month.toString());
                if (day != null) {
                    params.put("day", day.toString());
                }
                // reportType defaults to TOTAL when -t is not given.
                params.put("report-type", reportType.getName());

                // Always sent as "true" or "false", as decided by manageEmailFlag during
                // validation.
                params.put("email", Boolean.toString(email));

                // Put without a blank check, so the key is present even when no instance was
                // given.
                params.put("instance-id", instanceId);

                if (StringUtils.isNotBlank(tag)) {
                    params.put("tag-value", tag);
                }
                if (StringUtils.isNotBlank(ownersIdentifier)) {
                    params.put("owners-identifier", ownersIdentifier);
                }

                XMLElement result = service.execute("POST", "report", params);
                if (email) {
                    logger.info("Report data will be sent to you via email.");
                } else {
                    // Quota reports have their own column filter; the other types keep the default
                    // one.
                    if (ReportType.QUOTA.equals(reportType)) {
                        updateFilterListByName(commandName.concat(".quota"));
                    }
                    printResult(result, full, filterList);
                }
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"getProjectSubTotal", "getProjectTotal", "getInstanceReport"};
    }

    @Override
    public void validateParameters() {
        // Must be computed first, because the rest of the checks apply only to the general report
        // path.
        singleInstanceReport = isReportBySingleInstance();
        if (singleInstanceReport) {
            if (StringUtils.isBlank(projectId)) {
                throw new ValidationException("Project should be specified for the single instance report type.");
            }
        } else {
            // Giving an account name turns on account report mode by itself, even without -a, and
            // such reports cannot be limited to an instance.
            if (StringUtils.isNotBlank(accountId)) {
                accountReport = true;
                if (StringUtils.isNotBlank(instanceId)) {
                    throw new ValidationException("Instance ID cannot be specified for the account reports.");
                }
            }
            // Project and account mode exclude each other, and at least one of project, account
            // mode or owner is required; with none of them, the second branch throws.
            if (StringUtils.isNotBlank(projectId) && accountReport) {
                throw new ValidationException("Project can not be specified for the account report type.");
            } else if (StringUtils.isBlank(projectId) && !accountReport && StringUtils.isBlank(ownersIdentifier)) {
                throw new ValidationException("Project, accountId or owner should be specified or account report type should be selected.");
            }
            // This check runs after accountId may have set accountReport, so -n with -t subtotal
            // also fails here.
            if (accountReport && ReportType.TOTAL != reportType) {
                throw new ValidationException("Only total reports are available by EO account.");
            }
            // With an instance, only hourly and resource reports pass. Total, subtotal and quota
            // throw their own messages, and any other type falls through the default branch.
            if (instanceId != null && ReportType.HOURLY != reportType && ReportType.RESOURCE != reportType) {
                switch (reportType) {
                    case TOTAL:
                        throw new ValidationException("Total report by instance cannot be sent to email. Please, select resource or hourly report type.");
                    case SUBTOTAL:
                        throw new ValidationException("Subtotal report by instance cannot be sent to email. Please, select total, resource or hourly report type.");
                    case QUOTA:
                        throw new ValidationException("Quota report is not available by instance, but for project.");
                    default:
                        break;
                }
            }
            if (day == null && ReportType.HOURLY == reportType) {
                throw new ValidationException("You can receive detailed report only if days are specified! " +
                        "Please, specify -d or --day option while using 'hourly' report type");
            }
            // Checks the day against the real length of the month. For example, month 2 of a
            // non-leap year gives an actual maximum of 28, so -d 30 throws "There are only 28 days
            // in February."
            if (day != null) {
                Calendar calendar = Calendar.getInstance();
                // reset the day first so that today's date cannot roll the month over
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, year);
                // Calendar months are zero-based, so the 1 to 12 month option is shifted to 0 to
                // 11.
                calendar.set(Calendar.MONTH, month - 1);
                int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                // Locale.US keeps the month name in the error message English on any system
                // locale.
                String displayName = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US);
                if (day > actualMaximum) {
                    throw new ValidationException("There are only " + actualMaximum + " days in " + StringUtils.capitalize(displayName) + ".");
                }
            }
            if (StringUtils.isNotBlank(ownersIdentifier)) {
                // Values containing the email domain must not contain spaces. Any other value is
                // treated as a name: after trimming, it must split on underscores into exactly two
                // parts, so "Name_Surname" passes while "Name" or "A_B_C" throws.
                if (ownersIdentifier.contains("@company.example") && ownersIdentifier.contains(" ")) {
                    throw new ValidationException("Email cannot contain space symbol!");
                } else if (!ownersIdentifier.contains("@company.example") && (ownersIdentifier.trim().split("_").length != 2)) {
                    throw new ValidationException("Only name and surname must be provided!");
                }
            }
            // The email decision comes last, after every combination has been checked, because it
            // depends on the final accountReport value.
            manageEmailFlag();
        }
    }

    /**
     * Only a total report for one instance that is not emailed and not tied to an account goes to
     * the SDK path.
     */
    private boolean isReportBySingleInstance() {
        return ReportType.TOTAL.equals(reportType) && StringUtils.isNotBlank(instanceId) && !email
                && StringUtils.isBlank(accountId);
    }

    /**
     * The order of steps matters. Account reports are emailed. With a project, resource and hourly
     * reports are emailed unless an owner is given, and quota reports are cleared to printing.
     * Last, any result from ReportProjectType other than SINGLE_PROJECT forces email back on,
     * overriding the quota case.
     */
    private void manageEmailFlag() {
        if (accountReport) {
            email = true;
        }
        if (StringUtils.isNotBlank(projectId)) {
            if (reportType == ReportType.RESOURCE || reportType == ReportType.HOURLY) {
                if (StringUtils.isBlank(ownersIdentifier)) {
                    email = true;
                }
            } else if (reportType == ReportType.QUOTA) {
                email = false;
            }
        }
        ReportProjectType reportProjectType = ReportProjectType.getReportProjectType(projectId, accountReport);
        if (reportProjectType != ReportProjectType.SINGLE_PROJECT) {
            email = true;
        }
    }

    @Override
    public void verify() {
        // With neither execution service there is nothing to query, so an error is printed instead
        // of throwing.
        if (apiExecutionService == null && service == null) {
            cliOutputService.printError("error", new MaestroApiException("Can't dispatch request. Command doesn't have working execution point."));
            return;
        }
        try {
            HelpResult result = verify(apiExecutionService, service);
            print(result);
        } catch (MaestroApiException e) {
            cliOutputService.printError("error", e);
        }
    }

    /**
     * Prefers the SDK service when one is present. Otherwise it falls back to the XML service,
     * which receives the region under the "zone" key.
     */
    private HelpResult verify(IApiExecutionService apiExecutionService, CliExecutionService service) throws MaestroApiException {
        if (!prepareAuthAndCommonParams()) {
            throw new MaestroApiException("Can't prepare params for auth");
        }

        if (apiExecutionService != null) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            Help command = new Help(region);
            return apiExecutionService.execute(command);
        } else {
            params.put("zone", region);
            return convert(service.execute("POST", "help", params));
        }
    }

    @Override
    protected HelpResult convert(XMLElement execute) {
        HelpResult result = new HelpResult();
        // Copies the "aliasses" attribute array into a new ArrayList so the result holds a list it
        // can change.
        result.setAliasses(new ArrayList<>(Arrays.asList(execute.getAttrValueAsStringArray("aliasses"))));
        return result;
    }

    @Override
    protected void print(HelpResult result) {
        if (result == null) {
            cliOutputService.printError("error", new MaestroApiException("No data!"));
            return;
        }
        List<String> apiAliasses = result.getAliasses();
        if (CollectionUtils.isEmpty(apiAliasses)) {
            cliOutputService.printError("error", new MaestroApiException("No data!"));
            return;
        }
        // Supported only if every name from getApiAssociatedCommands appears among the returned
        // aliases; one missing name gives "not supported".
        if (apiAliasses.containsAll(Arrays.asList(getApiAssociatedCommands()))) {
            cliOutputService.printSuccess("success", "Operation is supported.");
        } else {
            cliOutputService.printError("error", new MaestroApiException("Operation is not supported."));
        }
    }
}

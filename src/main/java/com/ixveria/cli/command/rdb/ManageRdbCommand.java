/*
 * Describes, installs or removes a project's relational database service in one region, chosen by
 * --action, with DESCRIBE as the default. validateParameters applies a rule block per action:
 * flags that do not belong are rejected, the needed ones are required, and for install the inner
 * validators add checks on password, user name, version and size. execute sends remove through a
 * confirmation prompt. It then picks the ManageRdb subclass for the action, copies the non-blank
 * options into it, sends it and prints output in a form chosen by the action. API and init-script
 * failures are printed and the process exits with code 1.
 */
package com.ixveria.cli.command.rdb;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.helper.fileupload.FileInfo;
import com.ixveria.cli.helper.fileupload.FileUpload;
import com.ixveria.cli.helper.fileupload.FileUploadException;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.cli.validator.condition.Conditions;
import com.ixveria.cli.validator.handler.IParameterHandler;
import com.ixveria.cli.validator.handler.InappropriateParameterHandler;
import com.ixveria.cli.validator.paas.rdb.RdbActionValidator;
import com.ixveria.cli.validator.paas.rdb.RdbDescriptionValidator;
import com.ixveria.cli.validator.paas.rdb.RdbNameValidator;
import com.ixveria.cli.validator.paas.rdb.RdbTypeValidator;
import com.ixveria.cli.validator.parameter.CommandParameter;
import com.ixveria.cli.validator.parameter.CommandParameters;
import com.ixveria.cli.validator.parameter.StringParameter;
import com.ixveria.cli.validator.parameter.ValidationObjectBuilder;
import com.ixveria.commons.bean.rdb.ManageRdbAction;
import com.ixveria.commons.bean.service.catalog.PlatformService;
import com.ixveria.commons.bean.service.rdb.RdbType;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.commons.exception.rdb.RdbPasswordValidationException;
import com.ixveria.commons.exception.rdb.RdbUsernameValidationException;
import com.ixveria.commons.utils.validation.rdb.RdbPasswordValidator;
import com.ixveria.commons.utils.validation.rdb.RdbUserNameValidator;
import com.ixveria.sdk.client.command.rdb.DescribeRdb;
import com.ixveria.sdk.client.command.rdb.InstallRdb;
import com.ixveria.sdk.client.command.rdb.ManageRdb;
import com.ixveria.sdk.client.command.rdb.ManageRdbResult;
import com.ixveria.sdk.client.command.rdb.RemoveRdb;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ManageRdbCommand extends AbstractRegionProjectCommand implements IValidatableCommand {
    /**
     * Versions accepted when the type is MSSQL; VersionValidator checks against this list.
     */
    private static final List<String> ALLOWED_VERSIONS = Arrays.asList("2012", "2014");
    /**
     * Sizes accepted only when isCsaMsSql holds; SizeValidator checks against this list.
     */
    private static final List<Integer> ALLOWED_SIZES = Arrays.asList(50, 100, 150);

    @Parameter(names = {"-a", "--action"},
        description = "Manage RDB action. Allowed values: [describe, install, remove].",
        validateWith = RdbActionValidator.class)
    private ManageRdbAction action = ManageRdbAction.DESCRIBE;

    @Parameter(names = {"-t", "--type"},
        description = "Relational database type. Allowed values: [mysql, mssql, postgresql, oracle, mariadb].",
        validateWith = RdbTypeValidator.class)
    private RdbType type;

    @Parameter(names = {"-n", "--db-name"},
        description = "Name of database.",
        validateWith = RdbNameValidator.class)
    private String dbName;

    @Parameter(names = {"-v", "--version"},
        description = "MS SQL service version. Allowed values: [2012, 2014].")
    private String version;

    @Parameter(names = {"-u", "--db-user"},
        description = "Name of database user.")
    private String dbUsername;

    @Parameter(names = {"-pwd", "--db-password"},
        description = "Password of database user. Will be generated randomly if not specified.")
    private String dbPassword;

    @Parameter(names = "--assign-static-ip",
        description = "Specifies whether use static IP or not (applicable for AWS regions only).")
    private boolean assignStaticIp;

    @Parameter(names = {"-S", "--service-id"},
        description = "Service ID for removal.")
    private String serviceId;

    @Parameter(names = {"-s", "--db-size"},
        description = "Database size. Applicable for MS SQL with version 2014. Allowed values: [50, 100, 150].")
    private Integer dbSize = 100;

    @Parameter(names = {"-k", "--key-name"},
        description = "Project SSH key name. Required for AWS zones.")
    private String keyName;

    @Parameter(names = {"-f", "--file-path"},
        description = "Path to init script file.")
    private String filePath;

    @Parameter(names = {"-d", "--description"},
        description = "Brief description of database purpose.",
        validateWith = RdbDescriptionValidator.class)
    private String description;

    @Parameter(
        names = {"-y"},
        description = "Provide this parameter for automatic command confirmation.")
    private boolean yes;

    public ManageRdbCommand(String commandName, String alias, IApiExecutionService apiExecutionService,
        ICliOutputService outputService, CliExecutionService executionService) {
        super(commandName, alias, apiExecutionService, outputService, executionService);
    }

    @Override
    public void execute() {
        // Only REMOVE is destructive, so only REMOVE asks for confirmation first.
        if (action == ManageRdbAction.REMOVE) {
            executeWithConfirmation();
        } else {
            executeWithoutConfirmation();
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"describeRdb", "installRdb", "removeRdb"};
    }

    private void executeWithConfirmation() {
        // When the prompt is declined, execute returns without authenticating or sending anything.
        if (isOperationConfirmed("Are you sure you want to deactivate RDB"
            + " service and release all resources?", yes)) {
            executeWithoutConfirmation();
        }
    }

    private void executeWithoutConfirmation() {
        // Everything below runs only when the inherited auth and common-parameter setup succeeds.
        // If it fails, nothing is sent and there is no exit call.
        if (prepareAuthAndCommonParams()) {
            try {
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                // Built after the credentials are set. It uses region and projectId in that order,
                // which is the reverse of the quota requests.
                ManageRdb command = getCommandByAction();
                // assignStaticIp and the size are always sent. The string options are set only
                // when non-blank, so an empty value such as -n "" is left out of the request
                // rather than sent as empty.
                command.setAssignStaticIp(assignStaticIp);
                if (StringUtils.isNotBlank(keyName)) {
                    command.setKeyName(keyName);
                }
                if (StringUtils.isNotBlank(dbName)) {
                    command.setDbName(dbName);
                }
                if (StringUtils.isNotBlank(dbUsername)) {
                    command.setDbUsername(dbUsername);
                }
                if (StringUtils.isNotBlank(dbPassword)) {
                    command.setDbPassword(dbPassword);
                }
                if (StringUtils.isNotBlank(serviceId)) {
                    command.setServiceId(serviceId);
                }
                if (StringUtils.isNotBlank(description)) {
                    command.setDescription(description);
                }
                if (StringUtils.isNotBlank(version)) {
                    command.setVersion(version);
                }
                command.setSize(dbSize);
                if (type != null) {
                    // The enum constant name is sent, for example MSSQL, not the lower-case value
                    // typed on the command line.
                    command.setType(type.name());
                }
                if (StringUtils.isNotBlank(filePath)) {
                    // The file is read inside this try block. A bad path or an oversized file
                    // therefore ends in the same print-and-exit path as an API error, before any
                    // request is sent.
                    command.setInitScriptContent(getInitScriptContent());
                }

                ManageRdbResult result = apiExecutionService.execute(command);
                processResult(result);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                // Unlike the quota commands, a failure here ends the process with exit code 1.
                SystemExitHandler.exit(1);
            }
        }
    }

    private String getInitScriptContent() throws MaestroApiException {
        try {
            // The upload helper enforces FileUpload.FILE_MAX_SIZE_KB, and only the file content is
            // kept.
            FileInfo fileInfo = FileUpload.upload(filePath, FileUpload.FILE_MAX_SIZE_KB);
            return fileInfo.getContent();
        } catch (FileUploadException | IllegalArgumentException e) {
            // Both kinds of upload error are rewrapped with their message only, so the caller
            // needs a single catch clause.
            throw new MaestroApiException(e.getMessage());
        }
    }

    @Override
    public void validateParameters() {
        // Each wrapper pairs a value with its short and long flag names, so validation messages
        // can name the offending flag.
        CommandParameter typeParameter = CommandParameters.param(type, "-t", "--type");
        StringParameter dbNameParameter = CommandParameters.stringParam(dbName, "-n", "--db-name");
        StringParameter dbUserParameter = CommandParameters.stringParam(dbUsername, "-u", "--db-user");
        StringParameter dbPasswordParameter = CommandParameters.stringParam(dbPassword, "-pwd", "--db-password");
        StringParameter serviceIdParameter = CommandParameters.stringParam(serviceId, "-S", "--service-id");
        StringParameter keyParameter = CommandParameters.stringParam(keyName, "-k", "--key-name");
        StringParameter filePathParameter = CommandParameters.stringParam(filePath, "-f", "--file-path");
        StringParameter descriptionParameter = CommandParameters.stringParam(description, "-d", "--description");

        // Only the block whose action matches applies its rules. For example, describe with -n set
        // is rejected as inappropriate. Install requires -t and must not have -S. Remove requires
        // -S and rejects all database-shaping flags except version and size.
        ValidationObjectBuilder.start()
            .inCaseOf(Conditions.eq(action, ManageRdbAction.DESCRIBE))
                .inappropriate(dbNameParameter)
                .inappropriate(dbUserParameter)
                .inappropriate(dbPasswordParameter)
                .inappropriate(serviceIdParameter)
                .inappropriate(keyParameter)
                .inappropriate(filePathParameter)
                .inappropriate(descriptionParameter)
                .doBreak()
            .inCaseOf(Conditions.eq(action, ManageRdbAction.INSTALL))
                .inappropriate(serviceIdParameter)
                .mandatory(typeParameter)
                .customHandler(new PasswordValidator())
                .customHandler(new UsernameValidator())
                .customHandler(new VersionValidator())
                .customHandler(new SizeValidator())
                .doBreak()
            .inCaseOf(Conditions.eq(action, ManageRdbAction.REMOVE))
                .mandatory(serviceIdParameter)
                .inappropriate(dbNameParameter)
                .inappropriate(dbUserParameter)
                .inappropriate(dbPasswordParameter)
                .inappropriate(typeParameter)
                .inappropriate(keyParameter)
                .inappropriate(filePathParameter)
                .inappropriate(descriptionParameter)
                .doBreak()
            .returnValidationObject()
            .validate();
    }

    private void processResult(ManageRdbResult result) {
        switch (action) {
            case DESCRIBE: {
                // The filter list is switched to one named after the command plus ".describe", so
                // describe and install output show different fields.
                updateFilterListByName(commandName.concat(".describe"));
                // Describe prints every RDB component returned, while install prints a single
                // stack.
                cliOutputService.printResult(commandName, result.getRdbComponents(), filterList, full, plainOutput);
                break;
            }
            case INSTALL: {
                updateFilterListByName(commandName.concat(".manage"));
                cliOutputService.printResult(commandName, Collections.singletonList(result.getMaestroStack()), filterList, full, plainOutput);
                break;
            }
            case REMOVE: {
                // The server response is not shown for removal; only the -S id the user gave is
                // echoed.
                cliOutputService.printSuccess("success",
                    String.format("RDB service %s deactivated.", serviceId));
                break;
            }
            default:
                // Unreachable for the three current actions. It guards against a ManageRdbAction
                // constant added without output handling.
                throw new IllegalStateException("Such action is not implemented yet.");
        }
    }

    private ManageRdb getCommandByAction() {
        switch (action) {
            case DESCRIBE:
                return new DescribeRdb(region, projectId);
            case INSTALL:
                return new InstallRdb(region, projectId);
            case REMOVE:
                return new RemoveRdb(region, projectId);
            default:
                // Reached only if ManageRdbAction gains a constant with no matching request class.
                throw new IllegalStateException("Such action is not implemented yet.");
        }
    }

    private boolean isCsaMsSql() {
        // True only for type MSSQL combined with a version equal to the one
        // PlatformService.MS_SQL_CSA reports. That combination changes the user, password and size
        // rules.
        return type == RdbType.MSSQL && PlatformService.MS_SQL_CSA.getVersion().equals(version);
    }

    /**
     * In the CSA case any user name is refused. Otherwise the user name is checked strictly
     * against the chosen type even when -u was not given, and it is left to RdbUserNameValidator
     * how a missing name is treated.
     */
    private class UsernameValidator implements IParameterHandler {
        @Override
        public void handle() {
            if (isCsaMsSql()) {
                if (StringUtils.isNotBlank(dbUsername)) {
                    throw new ValidationException("User name cannot be specified."
                        + " MS SQL server " + PlatformService.MS_SQL_CSA.getVersion()
                        + " uses domain authorization.");
                }
            } else {
                try {
                    RdbUserNameValidator.validateStrictly(dbUsername, type);
                } catch (RdbUsernameValidationException e) {
                    throw new ValidationException(e.getMessage());
                }
            }
        }
    }

    /**
     * A password is refused in the CSA case. Otherwise it is checked only when given, because a
     * blank password is allowed and is left for the service to fill.
     */
    private class PasswordValidator implements IParameterHandler {
        @Override
        public void handle() {
            if (isCsaMsSql() && StringUtils.isNotBlank(dbPassword)) {
                throw new ValidationException("Password cannot be specified."
                    + " MS SQL server " + PlatformService.MS_SQL_CSA.getVersion()
                    + " uses domain authorization.");
            }
            if (StringUtils.isNotBlank(dbPassword)) {
                try {
                    RdbPasswordValidator.validateStrictly(dbPassword, type);
                } catch (RdbPasswordValidationException e) {
                    throw new ValidationException(e.getMessage());
                }
            }
        }
    }

    private class VersionValidator implements IParameterHandler {
        @Override
        public void handle() {
            // A missing version passes for every type, so -v is optional on install.
            if (StringUtils.isBlank(version)) {
                return;
            }
            if (type == RdbType.MSSQL) {
                if (!ALLOWED_VERSIONS.contains(version)) {
                    throw new ValidationException("Version '" + version + "' is not supported."
                        + " Currently supported versions: " + ALLOWED_VERSIONS);
                }
            } else {
                // For non-MSSQL types any version is rejected by the generic
                // inappropriate-parameter handler. For example, -t mysql -v 2014 fails, while -t
                // mssql -v 2016 fails with the supported-versions message.
                StringParameter versionParameter = CommandParameters.stringParam(version, "-v", "--version");
                new InappropriateParameterHandler(versionParameter).handle();
            }
        }
    }

    private class SizeValidator implements IParameterHandler {
        @Override
        public void handle() {
            // The size is checked only in the CSA case. For example, -s 200 fails there but passes
            // for any other type or version, where the value is still sent unchecked.
            if (isCsaMsSql() && !ALLOWED_SIZES.contains(dbSize)) {
                throw new ValidationException("Parameter database size is invalid."
                    + " Allowed values: " + ALLOWED_SIZES);
            }
        }
    }

}

/*
 * Prepares the current working directory for Ansible use with a given project and region. It first
 * checks that the user can see the project and that it is active in the region. It then writes
 * default.properties with the project and region, and copies ansible.cfg and ansible_hosts.sh from
 * the lib/ansible folder under the CLI home, marking the script executable; existing files are
 * kept. A second path, through verify, convert and print, asks the server for its help aliases and
 * reports whether the one API command of this command is among them. Both paths start with
 * prepareAuthAndCommonParams.
 */
package com.ixveria.cli.command.ansible;

import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.exception.CliClientException;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.cli.util.CliUtils;
import com.ixveria.sdk.client.bean.ApiProject;
import com.ixveria.sdk.client.command.common.DescribeProjects;
import com.ixveria.sdk.client.command.common.DescribeProjectsResult;
import com.ixveria.sdk.client.command.system.Help;
import com.ixveria.sdk.client.command.system.HelpResult;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.utils.CollectionUtils;
import com.ixveria.xml.XMLElement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Creates Ansible config files.
 */
public class AnsibleInitCommand extends AbstractRegionProjectCommand {

    // path to Ansible config files from $MAESTRO_CLI_HOME
    private static final String ANSIBLE_DIR = "/lib/ansible/";
    private static final String ANSIBLE_CFG_FILE_NAME = "ansible.cfg";
    private static final String ANSIBLE_HOSTS_FILE_NAME = "ansible_hosts.sh";
    private static final String MAESTRO_CLI_HOME = "MAESTRO_CLI_HOME";
    /**
     * Header for default.properties. Since each line already starts with '#', Properties.store
     * writes these lines unchanged, then adds its own timestamp comment.
     */
    private static final String PROPERTY_FILE_COMMENTS =
            "## This file should contain default values for the required CLI parameters.\n"
                    + "## Please, specify only required parameters, optional parameters will be ignored.\n"
                    + "## Do not use short parameters names.";

    /**
     * Default CTOR.
     *
     * @param commandName         - command's name
     * @param apiExecutionService - API execution service
     * @param cliOutputService    - CLI output service
     */
    public AnsibleInitCommand(String commandName,
                              String alias,
                              IApiExecutionService apiExecutionService,
                              ICliOutputService cliOutputService,
                              CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        // Everything below, including project validation, depends on the auth params prepared
        // here.
        if (prepareAuthAndCommonParams()) {
            // validate provided params
            try {
                // Validation runs before any file is written, so a project that is unknown or
                // inactive in the region leaves the directory unchanged.
                validateParams();
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                return;
            }

            // get MAESTRO_CLI_HOME env variable
            String maestroCliHome = System.getenv(MAESTRO_CLI_HOME);
            // The source files can't be located without the CLI home, so the command stops with a
            // warning; default.properties has not been written at this point.
            if (StringUtils.isEmpty(maestroCliHome)) {
                logger.warn("'MAESTRO_CLI_HOME' env variable is not set. Follow the installation guide to configure it properly.");
                return;
            }

            // get current dir
            String currentUserDir = System.getProperty("user.dir");
            // default.properties is placed in the directory the CLI was started from.
            String userDefaultParametersPath = CliUtils.resolveFilePath(currentUserDir, "default.properties");

            // generate default parameters file
            File defaultParametersFile = new File(userDefaultParametersPath);
            // An existing file is left as it is, so values the user has edited are kept.
            if (!defaultParametersFile.exists()) {
                try (FileOutputStream out = new FileOutputStream(defaultParametersFile)) {
                    Properties properties = new Properties();
                    properties.setProperty("project", projectId);
                    properties.setProperty("region", region);

                    logger.info("Creating file... -> " + defaultParametersFile);
                    defaultParametersFile.createNewFile();
                    // Writes the header, a timestamp line and the project and region entries;
                    // Properties does not fix the order of the keys.
                    properties.store(out, PROPERTY_FILE_COMMENTS);
                } catch (IOException e) {
                    // A write failure is only logged, and the copy steps below still run.
                    logger.warn("Failed to create -> " + defaultParametersFile, e);
                }
            } else {
                logger.info("File " + userDefaultParametersPath + " already exists, will not override it!");
            }

            // copy ansible.cfg file to current dir if not exists
            String ansibleDir = maestroCliHome.concat(ANSIBLE_DIR);
            File ansibleCfgSrc = new File(CliUtils.resolveFilePath(ansibleDir, ANSIBLE_CFG_FILE_NAME));
            File ansibleCfgTarget = new File(CliUtils.resolveFilePath(currentUserDir, ANSIBLE_CFG_FILE_NAME));
            // A missing source aborts with CliClientException, whereas problems with
            // default.properties were only logged.
            if (!ansibleCfgSrc.exists()) {
                throw new CliClientException("File " + ansibleCfgSrc + " is missing");
            }
            if (!ansibleCfgTarget.exists()) {
                try {
                    logger.info("Creating file... -> " + ansibleCfgTarget);
                    FileUtils.copyFile(ansibleCfgSrc, ansibleCfgTarget);
                } catch (IOException e) {
                    // A failed copy also aborts, so ansible_hosts.sh is not attempted after
                    // ansible.cfg fails.
                    throw new CliClientException("Failed to create -> " + ansibleCfgTarget + ", reason: " + e.getMessage());
                }
            } else {
                logger.warn("File " + ansibleCfgTarget + " already exists, will not override it!");
            }

            // copy ansible_hosts.sh file to current dir if not exists
            File ansibleHostsSrc = new File(CliUtils.resolveFilePath(ansibleDir, ANSIBLE_HOSTS_FILE_NAME));
            File ansibleHostsTarget = new File(CliUtils.resolveFilePath(currentUserDir, ANSIBLE_HOSTS_FILE_NAME));
            // Follows the ansible.cfg pattern: a missing source or a failed copy aborts, and an
            // existing target is kept.
            if (!ansibleHostsSrc.exists()) {
                throw new CliClientException("File " + ansibleHostsSrc + " is missing");
            }
            if (!ansibleHostsTarget.exists()) {
                try {
                    logger.info("Creating file... -> " + ansibleHostsTarget);
                    FileUtils.copyFile(ansibleHostsSrc, ansibleHostsTarget);
                    logger.info("Mark file as 'executable'... -> " + ansibleHostsTarget);
                    // The one-argument setExecutable grants execute permission to the owner only.
                    ansibleHostsTarget.setExecutable(true);
                } catch (IOException e) {
                    throw new CliClientException("Failed to create -> " + ansibleHostsTarget + ", reason: " + e.getMessage());
                }
            } else {
                logger.info("File " + ansibleHostsTarget + " already exists, will not override it!");
            }

            logger.info("Done");
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"ansibleInit"};
    }

    /**
     * Checks if Project Id is valid: check if it accessible and belongs to Maestro project under provided zone.
     *
     * @throws MaestroApiException if validation fails
     */
    private void validateParams() throws MaestroApiException {
        // Asks for projects matching the upper-cased project ID, so 'abc' and 'ABC' find the same
        // project. It accepts the first returned project whose zone equals the region, ignoring
        // case. An empty result means the user cannot see the project; no matching zone means the
        // project is not active in that region.
        DescribeProjects request = new DescribeProjects();
        request.setPmcCodes(Collections.singletonList(projectId.toUpperCase()));
        // Credentials have to be set here because execute calls this method before it sets them
        // anywhere else.
        apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
        DescribeProjectsResult result = apiExecutionService.execute(request);
        if (CollectionUtils.isEmpty(result.getProjects())) {
            throw new CliClientException("Your are not assigned to the project " + projectId + ", or it does not exist");
        }
        for (ApiProject project : result.getProjects()) {
            String zoneName = project.getZone();
            // Case is ignored, so region 'EU-WEST' matches zone 'eu-west'.
            if (zoneName.equalsIgnoreCase(region)) {
                return;
            }
        }
        throw new CliClientException("Project " + projectId + " is not activated in " + region);
    }

    @Override
    public void verify() {
        // At least one way to reach the server is needed; with neither service present, an error
        // is printed and nothing is sent.
        if ((apiExecutionService == null) && (service == null)) {
            cliOutputService.printError("error", new MaestroApiException("Can't dispatch request. " +
                    "Command doesn't have working execution point."));
            return;
        }
        try {
            // Errors from preparation or from the request are printed rather than thrown.
            HelpResult result = verify(apiExecutionService, service);
            print(result);
        } catch (MaestroApiException e) {
            cliOutputService.printError("error", e);
        }
    }

    private HelpResult verify(IApiExecutionService apiExecutionService, CliExecutionService service) throws MaestroApiException {
        // Preparation failure is turned into a MaestroApiException so the caller prints it like
        // any other API error.
        if (!prepareAuthAndCommonParams()) {
            throw new MaestroApiException("Can't prepare params for auth");
        }

        // The API service is used when it is present; the raw CliExecutionService is only the
        // fallback.
        if (apiExecutionService != null) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            Help command = new Help(region, projectId);
            return apiExecutionService.execute(command);
        } else {
            // The raw call needs the region under the key 'zone', so it is added to the shared
            // params map, where it stays afterwards.
            params.put("zone", region);
            return this.convert(service.execute("POST", "help", params));
        }
    }


    @Override
    protected HelpResult convert(XMLElement execute) {
        HelpResult result = new HelpResult();
        // Only the 'aliasses' attribute is read; its string array is wrapped in a modifiable
        // ArrayList and stored in an otherwise empty result.
        result.setAliasses(new ArrayList<>(Arrays.asList(execute.getAttrValueAsStringArray("aliasses"))));
        return result;
    }

    @Override
    protected void print(HelpResult result) {
        // A null result and an empty alias list both print the same "No data!" error.
        if (result == null) {
            this.cliOutputService.printError("error", new MaestroApiException("No data!"));
            return;
        }
        List<String> apiAliasses = result.getAliasses();
        if (org.apache.commons.collections.CollectionUtils.isEmpty(apiAliasses)) {
            this.cliOutputService.printError("error", new MaestroApiException("No data!"));
            return;
        }
        // Reports support only when every name from getApiAssociatedCommands, here just
        // "ansibleInit", is among the server aliases; extra aliases make no difference.
        if (!apiAliasses.containsAll(Arrays.asList(this.getApiAssociatedCommands()))) {
            this.cliOutputService.printError("error", new MaestroApiException("Operation is not supported."));
        } else {
            this.cliOutputService.printSuccess("success", "Operation is supported.");
        }
    }


}

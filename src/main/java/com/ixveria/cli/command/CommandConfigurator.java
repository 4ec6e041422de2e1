/*
 * Turns a properties table into the CLI's set of subcommands and sets up log4j from external
 * settings. init stores the services and properties it is given, copies four log4j resource names
 * out of the properties, and creates each command whose "command.<name>" flag is the text "true".
 * It then sorts the commands by name and finally chooses a log4j configuration. getCommander
 * registers that sorted list, with each command's aliases, on a new JCommanderHidden parser. The
 * services and properties stay in fields so that reinit can rebuild everything from them with no
 * arguments, and until init has run the list is empty, so getCommander yields a parser without
 * subcommands.
 */
package com.ixveria.cli.command;

import com.beust.jcommander.JCommander;
import com.ixveria.cli.JCommanderHidden;
import com.ixveria.cli.command.aem.ManageAemCommand;
import com.ixveria.cli.command.ambari.ManageAmbariCluster;
import com.ixveria.cli.command.ansible.AnsibleDynamicInventoryCommand;
import com.ixveria.cli.command.ansible.AnsibleGroupPropertyCommand;
import com.ixveria.cli.command.ansible.AnsibleGroupsCommand;
import com.ixveria.cli.command.ansible.AnsibleHostsCommand;
import com.ixveria.cli.command.ansible.AnsibleInitCommand;
import com.ixveria.cli.command.aws.AwsManagementConsoleAccessCommand;
import com.ixveria.cli.command.azure.AzureManagementConsoleAccessCommand;
import com.ixveria.cli.command.checkpoint.CreateCheckpoint;
import com.ixveria.cli.command.checkpoint.DeleteCheckpoint;
import com.ixveria.cli.command.checkpoint.DescribeCheckpoints;
import com.ixveria.cli.command.checkpoint.GoToCheckpoint;
import com.ixveria.cli.command.checkpoint.RevertToCheckpoint;
import com.ixveria.cli.command.chef.DescribeChefMode;
import com.ixveria.cli.command.chef.SetChefMode;
import com.ixveria.cli.command.cloudify.DescribeCloudify;
import com.ixveria.cli.command.common.Access;
import com.ixveria.cli.command.common.Audit;
import com.ixveria.cli.command.common.DeleteFile;
import com.ixveria.cli.command.common.DescribeFiles;
import com.ixveria.cli.command.common.DescribeProjects;
import com.ixveria.cli.command.common.DescribeRegions;
import com.ixveria.cli.command.common.DescribeShapes;
import com.ixveria.cli.command.common.UploadFile;
import com.ixveria.cli.command.common.Validate;
import com.ixveria.cli.command.docker.DescribeDockerCommand;
import com.ixveria.cli.command.docker.ManageDockerContainerCommand;
import com.ixveria.cli.command.docker.ManageDockerImageCommand;
import com.ixveria.cli.command.docker.ManageDockerRegistryCommand;
import com.ixveria.cli.command.docker.ManageDockerRegistryImageCommand;
import com.ixveria.cli.command.docker.ManageDockerVolumeCommand;
import com.ixveria.cli.command.eoaccount.AddEOAccountCommand;
import com.ixveria.cli.command.eoaccount.DeleteEOAccountCommand;
import com.ixveria.cli.command.eoaccount.DescribeEOAccountCommand;
import com.ixveria.cli.command.eoaccount.UpdateEOAccountCommand;
import com.ixveria.cli.command.hadoop.DescribeHadoop;
import com.ixveria.cli.command.hadoop.ManageHadoop;
import com.ixveria.cli.command.image.AddAwsImage;
import com.ixveria.cli.command.image.CreateImage;
import com.ixveria.cli.command.image.DeleteAwsImage;
import com.ixveria.cli.command.image.DeleteImage;
import com.ixveria.cli.command.image.DescribeImages;
import com.ixveria.cli.command.image.ViewPoolStateCommand;
import com.ixveria.cli.command.instance.ChangeShape;
import com.ixveria.cli.command.instance.DescribeInstances;
import com.ixveria.cli.command.instance.GetConsole;
import com.ixveria.cli.command.instance.GetHardwareReport;
import com.ixveria.cli.command.instance.LockInstanceTermination;
import com.ixveria.cli.command.instance.MigrateCSAInstance;
import com.ixveria.cli.command.instance.ModifyHardwareServer;
import com.ixveria.cli.command.instance.MoveToProject;
import com.ixveria.cli.command.instance.RebootInstances;
import com.ixveria.cli.command.instance.RegisterHardwareServer;
import com.ixveria.cli.command.instance.RunInstances;
import com.ixveria.cli.command.instance.StartInstances;
import com.ixveria.cli.command.instance.StopInstances;
import com.ixveria.cli.command.instance.SuspendInstances;
import com.ixveria.cli.command.instance.TerminateInstances;
import com.ixveria.cli.command.jenkins.CreateJenkinsJob;
import com.ixveria.cli.command.jenkins.DescribeJenkinsJobs;
import com.ixveria.cli.command.jenkins.RemoveJenkinsJob;
import com.ixveria.cli.command.jenkins.TriggerJenkinsJob;
import com.ixveria.cli.command.keypair.CreateKeypair;
import com.ixveria.cli.command.keypair.DeleteKeypair;
import com.ixveria.cli.command.keypair.DescribeKeypairs;
import com.ixveria.cli.command.keypair.ImportKeypair;
import com.ixveria.cli.command.kubernetes.ManageKubernetesNodesCommand;
import com.ixveria.cli.command.loadbalancer.DescribeLoadBalancing;
import com.ixveria.cli.command.loadbalancer.LoadBalancerConfig;
import com.ixveria.cli.command.logging.DescribeLoggedInstances;
import com.ixveria.cli.command.logging.StartLogging;
import com.ixveria.cli.command.logging.StopLogging;
import com.ixveria.cli.command.messaging.ManageMessageCommand;
import com.ixveria.cli.command.messaging.ManageQueueCommand;
import com.ixveria.cli.command.meta.DeleteProperties;
import com.ixveria.cli.command.meta.DeleteTag;
import com.ixveria.cli.command.meta.DescribeProperties;
import com.ixveria.cli.command.meta.DescribeTag;
import com.ixveria.cli.command.meta.SetProperties;
import com.ixveria.cli.command.meta.SetTag;
import com.ixveria.cli.command.monitoring.DescribeMonitoredInstances;
import com.ixveria.cli.command.monitoring.StartMonitoring;
import com.ixveria.cli.command.monitoring.StopMonitoring;
import com.ixveria.cli.command.network.AllocateStaticIpCommand;
import com.ixveria.cli.command.network.AssociateStaticIpCommand;
import com.ixveria.cli.command.network.DescribeStaticIpsCommand;
import com.ixveria.cli.command.network.DescribeSubnetsCommand;
import com.ixveria.cli.command.network.DescribeVLANs;
import com.ixveria.cli.command.network.DisassociateStaticIpCommand;
import com.ixveria.cli.command.network.MoveInstanceToVLAN;
import com.ixveria.cli.command.network.ReleaseStaticIpCommand;
import com.ixveria.cli.command.permission.ChangeInstanceOwner;
import com.ixveria.cli.command.permission.DescribeOperations;
import com.ixveria.cli.command.permission.DescribePermissionGroupMapping;
import com.ixveria.cli.command.permission.DescribePermissionGroups;
import com.ixveria.cli.command.permission.DescribeUser;
import com.ixveria.cli.command.project.DeleteProjectIpWhiteList;
import com.ixveria.cli.command.project.ProjectDisableAutoConfiguration;
import com.ixveria.cli.command.project.RefreshProject;
import com.ixveria.cli.command.project.SetProjectContacts;
import com.ixveria.cli.command.project.SetProjectIpWhiteList;
import com.ixveria.cli.command.project.SetShapes;
import com.ixveria.cli.command.quota.SetProjectCheckpointQuota;
import com.ixveria.cli.command.quota.SetProjectInstanceQuota;
import com.ixveria.cli.command.quota.SetProjectVolumeQuota;
import com.ixveria.cli.command.rdb.ManageRdbCommand;
import com.ixveria.cli.command.report.Price;
import com.ixveria.cli.command.report.Report;
import com.ixveria.cli.command.schedule.CreateUserSchedule;
import com.ixveria.cli.command.schedule.DeleteUserSchedule;
import com.ixveria.cli.command.schedule.DescribeUserSchedules;
import com.ixveria.cli.command.schedule.UserScheduleAddInstances;
import com.ixveria.cli.command.schedule.UserScheduleRemoveInstances;
import com.ixveria.cli.command.security.AwsDecryptPasswordCommand;
import com.ixveria.cli.command.security.AwsManageIamUsersCommand;
import com.ixveria.cli.command.security.DescribeNessusTemplates;
import com.ixveria.cli.command.security.SecurityCheckCommand;
import com.ixveria.cli.command.splunk.ManageSplunkProxyCommand;
import com.ixveria.cli.command.stack.ConvertMaestroStackTemplateCommand;
import com.ixveria.cli.command.stack.DeleteAwsStackCommand;
import com.ixveria.cli.command.stack.DeleteMaestroStackCommand;
import com.ixveria.cli.command.stack.DescribeAWSStackEventsCommand;
import com.ixveria.cli.command.stack.DescribeAWSStackResourcesCommand;
import com.ixveria.cli.command.stack.DescribeAwsStacksCommand;
import com.ixveria.cli.command.stack.DescribeMaestroStackResourcesCommand;
import com.ixveria.cli.command.stack.DescribeMaestroStacksCommand;
import com.ixveria.cli.command.stack.RunAwsStackCommand;
import com.ixveria.cli.command.stack.RunMaestroStackCommand;
import com.ixveria.cli.command.stack.ValidateMaestroStackTemplate;
import com.ixveria.cli.command.system.CheckVersion;
import com.ixveria.cli.command.system.ConfigureHpooFlow;
import com.ixveria.cli.command.system.ConfigureHpooZone;
import com.ixveria.cli.command.system.DescribeServicesCommand;
import com.ixveria.cli.command.system.Help;
import com.ixveria.cli.command.system.Info;
import com.ixveria.cli.command.system.ManageServiceCommand;
import com.ixveria.cli.command.system.SetZoneConfiguration;
import com.ixveria.cli.command.system.Support;
import com.ixveria.cli.command.system.UpdateCli;
import com.ixveria.cli.command.volume.AttachVolume;
import com.ixveria.cli.command.volume.CreateAttachVolume;
import com.ixveria.cli.command.volume.DeleteVolume;
import com.ixveria.cli.command.volume.DescribeVolumes;
import com.ixveria.cli.command.volume.DetachVolume;
import com.ixveria.cli.command.volume.ReattachVolume;
import com.ixveria.cli.command.volume.ResizeVolume;
import com.ixveria.cli.entity.ExternalPropertiesHolder;
import com.ixveria.cli.entity.SystemExitException;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.cli.util.CliUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Appender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.springframework.util.Log4jConfigurer;

/**
 * Keeps its inputs in instance fields rather than only passing them along, because reinit relies
 * on init finding the earlier values when it is called with nulls for every argument.
 */
public class CommandConfigurator {

    /**
     * Shared static logger whose output follows whatever configuration setupLog4jConfig last
     * installed, so each message logged inside that method goes through the configuration chosen
     * just before it.
     */
    private static final Logger logger = Logger.getLogger(CommandConfigurator.class.getName());
    /**
     * Prefix that Spring's Log4jConfigurer treats as a class-path resource location; it is joined
     * to the bare resource names read from properties, so those properties must hold names
     * relative to the class path, not file-system paths.
     */
    private static final String CLASSPATH = "classpath:";
    /**
     * Name that the root logger's appender must carry in the active log4j configuration for a user
     * conversion pattern to be applied to it.
     */
    private static final String CONSOLE_APPENDER = "console";
    private static final String DEBUG_MODE_IS_ON = "Debug mode is on!";
    private static final String HTTP_CLIENT_VERBOSE_MODE_IS_ON = "HTTP Client verbose mode is on!";
    /**
     * Together with IS_SET it wraps the user pattern in quotes, so a pattern of %m%n is logged as:
     * Log4j conversion pattern: "%m%n" is set!
     */
    private static final String LOG4J_CONVERSION_PATTERN = "Log4j conversion pattern: \"";
    private static final String IS_SET = "\" is set!";
    private static final String LOG4J_DEFAULT_CONFIG_RESTORED = "Log4j default configuration restored!";
    private static final String CUSTOM_LOG4J_CONFIGURATION_LOADED_FROM_FILE = "Custom Log4j configuration loaded from file: ";
    /**
     * Prefix for the warning logged when the custom configuration path resolves to a file that
     * cannot be read; the resolved path is appended to it.
     */
    private static final String CANNOT_READ_CONFIGURATION_FILE = "Cannot read configuration file: ";
    /**
     * Passed with exit code 1 when init finds no usable properties table.
     */
    private static final String CANNOT_INIT_COMMAND_CONFIGURATOR = "Cannot init command configurator!";

    /**
     * Commands enabled by the last build, sorted by command name once addAllCommands finishes; it
     * starts empty, so a parser built before init or setAllCommands has no subcommands.
     */
    private List<Command> allCommands = new LinkedList<Command>();
    /**
     * Class-path resource names for the four log4j setups, copied from properties on every
     * successful init; each is null when its property is absent.
     */
    private String log4jDefaultConfigFile;
    private String log4jDebugConfigFile;
    private String log4jVerboseConfigFile;
    private String log4jDebugVerboseConfigFile;
    /**
     * Services and properties from the last init call that supplied them; reinit depends on these
     * being set, since it passes nulls and init then keeps the stored values.
     */
    private CliExecutionService service;
    private IApiExecutionService executionService;
    private ICliOutputService outputService;
    private Properties systemProperties;

    /**
     * Each argument overwrites its field only when it is non-null, so a null means keep what an
     * earlier call stored. The properties are then checked, the log4j names and commands are taken
     * from them, and log4j is configured last. Commands are appended to the current list, so
     * calling init a second time without reinit or a fresh list adds each enabled command again.
     */
    public void init(CliExecutionService input_service, Properties input_properties,
                     IApiExecutionService executionService, ICliOutputService outputService) {
        if (input_service != null) {
            this.service = input_service;
        }
        if (executionService != null) {
            this.executionService = executionService;
        }
        if (outputService != null) {
            this.outputService = outputService;
        }
        if (input_properties != null) {
            this.systemProperties = input_properties;
        }
        // Both a null table (no properties ever supplied) and an empty one take the exit branch;
        // size() counts only entries stored directly in the table, not those reachable through a
        // Properties defaults table, so a table filled only through defaults also lands there.
        if (systemProperties != null && systemProperties.size() > 0) {
            // The four names are read before the commands are built and before setupLog4jConfig,
            // which is the only reader of these fields.
            setLog4jDefaultConfigFile(systemProperties.getProperty("log4j.default.config.file"));
            setLog4jDebugConfigFile(systemProperties.getProperty("log4j.debug.config.file"));
            setLog4jVerboseConfigFile(systemProperties.getProperty("log4j.verbose.config.file"));
            setLog4jDebugVerboseConfigFile(systemProperties.getProperty("log4j.debug.verbose.config.file"));
            // Passes the stored fields rather than the arguments, so on reinit the commands are
            // built with the services and properties from the earlier init.
            addAllCommands(this.service, this.systemProperties, this.executionService, this.outputService);
        } else {
            // Whether this call returns depends on SystemExitHandler; if it does, setupLog4jConfig
            // below still runs with whatever log4j names were stored by an earlier init, or nulls
            // if there was none.
            SystemExitHandler.exit(1, CANNOT_INIT_COMMAND_CONFIGURATOR);
        }
        // Runs after the commands are built, so anything logged while they are constructed goes
        // through the configuration in force before this call; it also reruns on every reinit,
        // reapplying the external log4j settings each time.
        setupLog4jConfig();
    }

    /**
     * Rebuilds the command list and the log4j setup from what the last init stored; if no earlier
     * init ever supplied properties, init takes its exit branch.
     */
    public void reinit() {
        // A fresh list is needed because addAllCommands only appends, and reusing the old one
        // would duplicate every enabled command. The old list object is not cleared, so anything
        // that kept a reference to it, such as an earlier parser, still sees the previous
        // commands.
        allCommands = new LinkedList<Command>();
        init(null, null, null, null);
    }

    /**
     * Creates one command object per enabled flag, appends it, and sorts the whole list by name at
     * the end. A flag is the property "command." followed by the command's name, and the two
     * strings passed to each constructor are that name and its short alias. The properties
     * argument must be non-null, since every check reads from it. The order of the checks below
     * has no effect on the final order, except that two commands with equal names keep their
     * relative order because the sort is stable.
     */
    public void addAllCommands(CliExecutionService service, Properties properties, IApiExecutionService apiExecutionService, ICliOutputService outputService) {

        // With command.or2-attach-volume=true in the properties, AttachVolume is added under the
        // name or2-attach-volume and the alias or2attvol; with the key missing or holding anything
        // other than true, ignoring case, it is skipped.
        if (isAllowed("command.or2-attach-volume", properties)) allCommands.add(new AttachVolume("or2-attach-volume", "or2attvol", outputService, service));
        if (isAllowed("command.or2-add-eo-account", properties)) allCommands.add(new AddEOAccountCommand("or2-add-eo-account", "or2addacc", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-allocate-static-ip", properties)) allCommands.add(new AllocateStaticIpCommand("or2-allocate-static-ip", "or2alsip", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-associate-static-ip", properties)) allCommands.add(new AssociateStaticIpCommand("or2-associate-static-ip", "or2assip", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-disassociate-static-ip", properties)) allCommands.add(new DisassociateStaticIpCommand("or2-disassociate-static-ip", "or2dissip", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-audit", properties)) allCommands.add(new Audit("or2-audit", "or2audit", outputService, service));
        if (isAllowed("command.or2-aws-iam", properties)) allCommands.add(new AwsManageIamUsersCommand("or2-aws-iam", "or2iam", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-aws-management-console", properties)) allCommands.add(new AwsManagementConsoleAccessCommand("or2-aws-management-console", "or2awsmc", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-check-version", properties)) allCommands.add(new CheckVersion("or2-check-version", "or2check", outputService, service));
        if (isAllowed("command.or2-console", properties)) allCommands.add(new GetConsole("or2-console", "or2console", outputService, service));
        if (isAllowed("command.or2-configure-hpoo-flow", properties)) allCommands.add(new ConfigureHpooFlow("or2-configure-hpoo-flow", "or2confhpoof", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-configure-hpoo-zone", properties)) allCommands.add(new ConfigureHpooZone("or2-configure-hpoo-zone", "or2confhpooz", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-create-attach-volume", properties)) allCommands.add(new CreateAttachVolume("or2-create-attach-volume", "or2addattvol", outputService, service));
        if (isAllowed("command.or2-create-checkpoint", properties)) allCommands.add(new CreateCheckpoint("or2-create-checkpoint", "or2ccp", outputService, service));
        if (isAllowed("command.or2-create-image", properties)) allCommands.add(new CreateImage("or2-create-image", "or2cim", outputService, service));
        if (isAllowed("command.or2-create-keypair", properties)) allCommands.add(new CreateKeypair("or2-create-keypair", "or2addkey", outputService, service));
        if (isAllowed("command.or2-change-owner", properties)) allCommands.add(new ChangeInstanceOwner("or2-change-owner", "or2chow", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-delete-project-ip-white-list", properties)) allCommands.add(new DeleteProjectIpWhiteList("or2-delete-project-ip-white-list", "or2dpipwl", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-delete-checkpoint", properties)) allCommands.add(new DeleteCheckpoint("or2-delete-checkpoint", "or2delcp", outputService, service));
        if (isAllowed("command.or2-delete-eo-account", properties))
            allCommands.add(new DeleteEOAccountCommand("or2-delete-eo-account", "or2delacc", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-delete-image", properties)) allCommands.add(new DeleteImage("or2-delete-image", "or2delim", outputService, service));
        if (isAllowed("command.or2-delete-instance-properties", properties)) allCommands.add(new DeleteProperties("or2-delete-instance-properties", "or2delp", outputService, service));
        if (isAllowed("command.or2-delete-keypair", properties)) allCommands.add(new DeleteKeypair("or2-delete-keypair", "or2delkey", outputService, service));
        if (isAllowed("command.or2-delete-aws-image", properties)) allCommands.add(new DeleteAwsImage("or2-delete-aws-image", "or2delai", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-delete-aws-stack", properties)) allCommands.add(new DeleteAwsStackCommand("or2-delete-aws-stack", "or2delawss", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-delete-maestro-stack", properties)) allCommands.add(new DeleteMaestroStackCommand("or2-delete-maestro-stack", "or2delmstack", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-delete-tag", properties)) allCommands.add(new DeleteTag("or2-delete-tag", "or2deltag", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-delete-volume", properties)) allCommands.add(new DeleteVolume("or2-delete-volume", "or2delvol", outputService, service));
        if (isAllowed("command.or2-describe-checkpoints", properties)) allCommands.add(new DescribeCheckpoints("or2-describe-checkpoints", "or2dcp", outputService, service));
        if (isAllowed("command.or2-describe-static-ips", properties)) allCommands.add(new DescribeStaticIpsCommand("or2-describe-static-ips", "or2dsip", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-eo-account", properties))
            allCommands.add(new DescribeEOAccountCommand("or2-describe-eo-account", "or2dacc", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-images", properties)) allCommands.add(new DescribeImages("or2-describe-images", "or2dim", outputService, service));
        if (isAllowed("command.or2-describe-instances", properties)) allCommands.add(new DescribeInstances("or2-describe-instances", "or2din", outputService, service));
        if (isAllowed("command.or2-describe-instance-properties", properties)) allCommands.add(new DescribeProperties("or2-describe-instance-properties", "or2getp", outputService, service));
        if (isAllowed("command.or2-describe-keypairs", properties)) allCommands.add(new DescribeKeypairs("or2-describe-keypairs", "or2dkey", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-operation", properties)) allCommands.add(new DescribeOperations("or2-describe-operation", "or2dop", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-projects", properties)) allCommands.add(new DescribeProjects("or2-describe-projects", "or2dpro", outputService, service));
        if (isAllowed("command.or2-describe-permission-group", properties)) allCommands.add(new DescribePermissionGroups("or2-describe-permission-group", "or2dpgr", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-permission-group-mapping", properties)) allCommands.add(new DescribePermissionGroupMapping("or2-describe-permission-group-mapping", "or2despgm", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-regions", properties)) allCommands.add(new DescribeRegions("or2-describe-regions", "or2dreg", outputService, service));
        if (isAllowed("command.or2-describe-shapes", properties)) allCommands.add(new DescribeShapes("or2-describe-shapes", "or2dshape", outputService, service));
        if (isAllowed("command.or2-describe-subnets", properties)) allCommands.add(new DescribeSubnetsCommand("or2-describe-subnets", "or2dsn", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-aws-stacks", properties)) allCommands.add(new DescribeAwsStacksCommand("or2-describe-aws-stacks", "or2dawss", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-aws-stack-events", properties)) allCommands.add(new DescribeAWSStackEventsCommand("or2-describe-aws-stack-events", "or2dawsse", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-aws-stack-resources", properties)) allCommands.add(new DescribeAWSStackResourcesCommand("or2-describe-aws-stack-resources", "or2dawssr", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-maestro-stacks", properties)) allCommands.add(new DescribeMaestroStacksCommand("or2-describe-maestro-stacks", "or2dmstack", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-maestro-stack-resources", properties)) allCommands.add(new DescribeMaestroStackResourcesCommand("or2-describe-maestro-stack-resources", "or2dmsr", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-tag", properties)) allCommands.add(new DescribeTag("or2-describe-tag", "or2dtag", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-vlans", properties)) allCommands.add(new DescribeVLANs("or2-describe-vlans", "or2dvlans", outputService, service));
        if (isAllowed("command.or2-describe-volumes", properties)) allCommands.add(new DescribeVolumes("or2-describe-volumes", "or2dvol", outputService, service));
        if (isAllowed("command.or2-describe-user", properties)) allCommands.add(new DescribeUser("or2-describe-user", "or2du", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-detach-volume", properties)) allCommands.add(new DetachVolume("or2-detach-volume", "or2detvol", outputService, service));
        if (isAllowed("command.or2-disable-project-autoconfiguration", properties)) allCommands.add(new ProjectDisableAutoConfiguration("or2-disable-project-autoconfiguration", "or2dispaut", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-get-access", properties)) allCommands.add(new Access("or2-get-access", "or2access", outputService, service));
        // Info is built from its name and alias alone; no service is passed to it.
        if (isAllowed("command.or2-get-info", properties)) allCommands.add(new Info("or2-get-info", "or2info"));
        if (isAllowed("command.or2-go-to-checkpoint", properties)) allCommands.add(new GoToCheckpoint("or2-go-to-checkpoint", "or2gcp", outputService, service));
        if (isAllowed("command.or2-import-keypair", properties)) allCommands.add(new ImportKeypair("or2-import-keypair", "or2ikey", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-move-instance-to-vlan", properties)) allCommands.add(new MoveInstanceToVLAN("or2-move-instance-to-vlan", "or2mivlan", outputService, service));
        if (isAllowed("command.or2-price", properties)) allCommands.add(new Price("or2-price", "or2price", outputService, service));
        if (isAllowed("command.or2-reattach-volume", properties)) allCommands.add(new ReattachVolume("or2-reattach-volume", "or2rvol", outputService, service));
        if (isAllowed("command.or2-reboot-instances", properties)) allCommands.add(new RebootInstances("or2-reboot-instances", "or2reboot", outputService, service));
        if (isAllowed("command.or2-release-static-ip", properties)) allCommands.add(new ReleaseStaticIpCommand("or2-release-static-ip", "or2relsip", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-report", properties)) allCommands.add(new Report("or2-report", "or2report", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-resize-volume", properties)) allCommands.add(new ResizeVolume("or2-resize-volume", "or2resvol", outputService, service));
        if (isAllowed("command.or2-refresh-projects", properties)) allCommands.add(new RefreshProject("or2-refresh-projects", "or2refp", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-revert-to-checkpoint", properties)) allCommands.add(new RevertToCheckpoint("or2-revert-to-checkpoint", "or2rcp", outputService, service));
        if (isAllowed("command.or2-run-instances", properties)) allCommands.add(new RunInstances("or2-run-instances", "or2run", outputService, service));
        if (isAllowed("command.or2-run-maestro-stack", properties)) allCommands.add(new RunMaestroStackCommand("or2-run-maestro-stack", "or2rmstack", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-run-aws-stack", properties)) allCommands.add(new RunAwsStackCommand("or2-run-aws-stack", "or2rawss", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-zone-configuration", properties)) allCommands.add(new SetZoneConfiguration("or2-zone-configuration", "or2zconf", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-set-instance-properties", properties)) allCommands.add(new SetProperties("or2-set-instance-properties", "or2setp", outputService, service));
        if (isAllowed("command.or2-set-project-contacts", properties)) allCommands.add(new SetProjectContacts("or2-set-project-contacts", "or2setpc", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-set-project-checkpoint-quota", properties)) allCommands.add(new SetProjectCheckpointQuota("or2-set-project-checkpoint-quota", "or2setpchq", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-set-project-instance-quota", properties)) allCommands.add(new SetProjectInstanceQuota("or2-set-project-instance-quota", "or2setpiq", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-set-project-ip-white-list", properties)) allCommands.add(new SetProjectIpWhiteList("or2-set-project-ip-white-list", "or2setpipwl", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-set-project-volume-quota", properties)) allCommands.add(new SetProjectVolumeQuota("or2-set-project-volume-quota", "or2setpvq", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-set-shapes", properties)) allCommands.add(new SetShapes("or2-set-shapes", "or2setsh", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-set-tag", properties)) allCommands.add(new SetTag("or2-set-tag", "or2settag", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-start-instances", properties)) allCommands.add(new StartInstances("or2-start-instances", "or2start", outputService, service));
        if (isAllowed("command.or2-stop-instances", properties)) allCommands.add(new StopInstances("or2-stop-instances", "or2stop", outputService, service));
        if (isAllowed("command.or2-suspend-instances", properties)) allCommands.add(new SuspendInstances("or2-suspend-instances", "or2sus", outputService, service));
        if (isAllowed("command.or2-support", properties)) allCommands.add(new Support("or2-support", "or2sup", outputService, service));
        if (isAllowed("command.or2-terminate-instances", properties)) allCommands.add(new TerminateInstances("or2-terminate-instances", "or2kill", outputService, service));
        // UpdateCli takes the CLI service and the full properties table instead of the output
        // service.
        if (isAllowed("command.or2-update-cli", properties)) allCommands.add(new UpdateCli("or2-update-cli", "or2update", service, properties));
        if (isAllowed("command.or2-update-eo-account", properties))
            allCommands.add(new UpdateEOAccountCommand("or2-update-eo-account", "or2upacc", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-start-monitoring", properties)) allCommands.add(new StartMonitoring("or2-start-monitoring", "or2mon", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-stop-monitoring", properties)) allCommands.add(new StopMonitoring("or2-stop-monitoring", "or2stopmon", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-monitoring", properties)) allCommands.add(new DescribeMonitoredInstances("or2-describe-monitoring", "or2dmon", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-create-schedule", properties)) allCommands.add(new CreateUserSchedule("or2-create-schedule", "or2addsch", outputService, service));
        if (isAllowed("command.or2-delete-schedule", properties)) allCommands.add(new DeleteUserSchedule("or2-delete-schedule", "or2delsch", outputService, service));
        if (isAllowed("command.or2-describe-schedules", properties)) allCommands.add(new DescribeUserSchedules("or2-describe-schedules", "or2dsch", outputService, service));
        if (isAllowed("command.or2-schedule-add-instances", properties)) allCommands.add(new UserScheduleAddInstances("or2-schedule-add-instances", "or2schaddi", outputService, service));
        if (isAllowed("command.or2-schedule-remove-instances", properties)) allCommands.add(new UserScheduleRemoveInstances("or2-schedule-remove-instances", "or2schremi", outputService, service));
        if (isAllowed("command.or2-add-aws-image", properties)) allCommands.add(new AddAwsImage("or2-add-aws-image", "or2aai", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-view-pool-state", properties)) allCommands.add(new ViewPoolStateCommand("or2-view-pool-state", "or2vps", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-migrate-csa-instance", properties)) allCommands.add(new MigrateCSAInstance("or2-migrate-csa-instance", "or2migcsains", apiExecutionService, outputService, service));
        // ManageServiceCommand additionally receives the full properties table.
        if (isAllowed("command.or2-manage-service", properties)) allCommands.add(new ManageServiceCommand("or2-manage-service", "or2ms", apiExecutionService, outputService, service, properties));
        if (isAllowed("command.or2-upload-file", properties)) allCommands.add(new UploadFile("or2-upload-file", "or2uf", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-files", properties)) allCommands.add(new DescribeFiles("or2-describe-files", "or2df", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-delete-file", properties)) allCommands.add(new DeleteFile("or2-delete-file", "or2delf", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-validate", properties)) allCommands.add(new Validate("or2-validate", "or2val", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-start-logging", properties)) allCommands.add(new StartLogging("or2-start-logging", "or2log", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-stop-logging", properties)) allCommands.add(new StopLogging("or2-stop-logging", "or2stoplog", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-logging", properties)) allCommands.add(new DescribeLoggedInstances("or2-describe-logging", "or2dlog", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-cloudify", properties)) allCommands.add(new DescribeCloudify("or2-describe-cloudify", "or2dcf", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-chef-mode", properties)) allCommands.add(new SetChefMode("or2-chef-mode", "or2cm", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-chef", properties)) allCommands.add(new DescribeChefMode("or2-describe-chef", "or2dchef", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-load-balancer-config", properties)) allCommands.add(new LoadBalancerConfig("or2-load-balancer-config", "or2lbconf", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-load-balancing", properties)) allCommands.add(new DescribeLoadBalancing("or2-describe-load-balancing", "or2dlb", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-services", properties)) allCommands.add(new DescribeServicesCommand("or2-describe-services", "or2dser", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-docker-container", properties)) allCommands.add(new ManageDockerContainerCommand("or2-docker-container", "or2dc", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-docker", properties)) allCommands.add(new DescribeDockerCommand("or2-describe-docker", "or2dd", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-docker-image", properties)) allCommands.add(new ManageDockerImageCommand("or2-docker-image", "or2di", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-move-to-project", properties)) allCommands.add(new MoveToProject("or2-move-to-project", "or2mtp", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-hadoop", properties)) allCommands.add(new DescribeHadoop("or2-describe-hadoop", "or2dh", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-manage-hadoop", properties)) allCommands.add(new ManageHadoop("or2-manage-hadoop", "or2mh", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-change-shape", properties)) allCommands.add(new ChangeShape("or2-change-shape", "or2chshape", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-validate-maestro-stack-template", properties)) allCommands.add(new ValidateMaestroStackTemplate("or2-validate-maestro-stack-template", "or2vmst", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-convert-maestro-stack-template", properties)) allCommands.add(new ConvertMaestroStackTemplateCommand("or2-convert-maestro-stack-template", "or2cmst", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-ambari-cluster", properties)) allCommands.add(new ManageAmbariCluster("or2-ambari-cluster", "or2ac", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-register-hardware-server", properties)) allCommands.add(new RegisterHardwareServer("or2-register-hardware-server", "or2reghs", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-docker-registry", properties)) allCommands.add(new ManageDockerRegistryCommand("or2-docker-registry", "or2dr", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-docker-registry-image", properties)) allCommands.add(new ManageDockerRegistryImageCommand("or2-docker-registry-image", "or2dri", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-modify-hardware-server", properties)) allCommands.add(new ModifyHardwareServer("or2-modify-hardware-server", "or2modhs", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-hardware-report", properties)) allCommands.add(new GetHardwareReport("or2-hardware-report", "or2hr", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-azure-management-console", properties)) allCommands.add(new AzureManagementConsoleAccessCommand("or2-azure-management-console", "or2azmc", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-ansible-dynamic-inventory", properties)) allCommands.add(new AnsibleDynamicInventoryCommand("or2-ansible-dynamic-inventory", "or2adi", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-ansible-init", properties)) allCommands.add(new AnsibleInitCommand("or2-ansible-init", "or2ai", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-ansible-groups", properties)) allCommands.add(new AnsibleGroupsCommand("or2-ansible-groups", "or2ag", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-ansible-hosts", properties)) allCommands.add(new AnsibleHostsCommand("or2-ansible-hosts", "or2ah", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-ansible-group-properties", properties)) allCommands.add(new AnsibleGroupPropertyCommand("or2-ansible-group-properties", "or2agp", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-jenkins-jobs", properties)) allCommands.add(new DescribeJenkinsJobs("or2-describe-jenkins-jobs", "or2djj", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-trigger-jenkins-job", properties)) allCommands.add(new TriggerJenkinsJob("or2-trigger-jenkins-job", "or2tjj", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-remove-jenkins-job", properties)) allCommands.add(new RemoveJenkinsJob("or2-remove-jenkins-job", "or2rjj", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-create-jenkins-job", properties)) allCommands.add(new CreateJenkinsJob("or2-create-jenkins-job", "or2cjj", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-manage-aem", properties)) allCommands.add(new ManageAemCommand("or2-manage-aem", "or2aem", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-manage-rdb", properties)) allCommands.add(new ManageRdbCommand("or2-manage-rdb", "or2rdb", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-manage-queues", properties)) allCommands.add(new ManageQueueCommand("or2-manage-queues", "or2mq", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-manage-messages", properties)) allCommands.add(new ManageMessageCommand("or2-manage-messages", "or2mm", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-aws-decrypt-password", properties)) allCommands.add(new AwsDecryptPasswordCommand("or2-aws-decrypt-password", "or2adp", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-lock-instance-termination", properties)) allCommands.add(new LockInstanceTermination("or2-lock-instance-termination", "or2lock", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-security-check", properties)) allCommands.add(new SecurityCheckCommand("or2-security-check", "or2sc", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-describe-nessus-templates", properties)) allCommands.add(new DescribeNessusTemplates("or2-describe-nessus-templates", "or2dnt", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-docker-volume", properties)) allCommands.add(new ManageDockerVolumeCommand("or2-docker-volume", "or2dv", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-kubernetes-nodes", properties))
            allCommands.add(new ManageKubernetesNodesCommand("or2-kubernetes-nodes", "or2kn", apiExecutionService, outputService, service));
        if (isAllowed("command.or2-splunk-proxy", properties))
            allCommands.add(new ManageSplunkProxyCommand("or2-splunk-proxy", "or2sp", apiExecutionService, outputService, service));
        // Help is added like any other command, so after the sort it sits in its alphabetical
        // place and the parser registers it like the rest.
        if (isAllowed("command.or2-help", properties)) {
            Help help = new Help("or2-help", "or2help", apiExecutionService, outputService, service);
            allCommands.add(help);
            // Help gets the very list being built, after every other command has been added but
            // before the sort, so if Help keeps the reference it sees the complete, sorted list
            // once this method returns; a later reinit replaces the list and builds a new Help for
            // the new one.
            help.setAllCommands(allCommands);
        }

        // Collections.sort on a LinkedList copies the elements out, sorts them stably and writes
        // them back in the new order.
        Collections.sort(allCommands, new Comparator<Command>() {
            @Override
            public int compare(Command o1, Command o2) {
                // Plain String.compareTo, so ordering is by character code and case-sensitive:
                // or2-describe-aws-stack-events comes before or2-describe-aws-stacks, because
                // after the shared prefix or2-describe-aws-stack the hyphen (code 45) is lower
                // than s (code 115). A command returning a null name would make this comparison
                // throw.
                return o1.getCommandName().compareTo(o2.getCommandName());
            }
        });
    }

    /**
     * A new parser is created on every call, so the parser object itself is never reused. Each
     * command object, however, is shared by every parser built from the same list, so values
     * JCommander writes into a command's fields remain there for later parsers.
     */
    public JCommander getCommander() {
        JCommander commander = new JCommanderHidden();
        for (Command command : allCommands) {
            // Registers the commands in the sorted order of the list, with the command object
            // itself as the target that JCommander fills from the matching arguments.
            commander.addCommand(command.getCommandName(), command, command.getAliases());
        }
        return commander;
    }

    /**
     * Replaces the list reference outright. A later addAllCommands appends to the caller's list,
     * so that list has to accept additions, and a later reinit discards it.
     */
    public void setAllCommands(List<Command> value) {
        allCommands = value;
    }

    /**
     * Only init calls these setters in this class, right before setupLog4jConfig reads the values;
     * a value set from outside is overwritten by the next init whose properties are present.
     */
    public void setLog4jDebugConfigFile(String log4jDebugConfigFile) {
        this.log4jDebugConfigFile = log4jDebugConfigFile;
    }

    public void setLog4jVerboseConfigFile(String log4jVerboseConfigFile) {
        this.log4jVerboseConfigFile = log4jVerboseConfigFile;
    }

    public void setLog4jDebugVerboseConfigFile(String log4jDebugVerboseConfigFile) {
        this.log4jDebugVerboseConfigFile = log4jDebugVerboseConfigFile;
    }

    public void setLog4jDefaultConfigFile(String log4jDefaultConfigFile) {
        this.log4jDefaultConfigFile = log4jDefaultConfigFile;
    }

    /**
     * Returns true only when the property text equals "true" regardless of case; a missing key
     * gives null, which Boolean.parseBoolean treats as false, so commands are off unless
     * explicitly enabled. For example, TRUE enables a command, while yes or 1 leaves it out.
     */
    private boolean isAllowed(String commandName, Properties properties) {
        return Boolean.parseBoolean(properties.getProperty(commandName));
    }

    /**
     * Fallback used after a chosen configuration fails. It reads the default resource name stored
     * by init, and a missing resource raises FileNotFoundException, which is only logged as a
     * warning, so the caller continues with whatever configuration log4j holds at that point.
     */
    private void loadDefaultLog4jConfig() {
        try {
            // Log4jConfigurer resolves the classpath: location and reconfigures log4j from that
            // resource, using XML parsing when the name ends in .xml and properties parsing
            // otherwise.
            Log4jConfigurer.initLogging(CLASSPATH + log4jDefaultConfigFile);
            logger.info(LOG4J_DEFAULT_CONFIG_RESTORED);
        } catch (FileNotFoundException e) {
            logger.warn(e.getMessage());
        }
    }

    /**
     * Picks one source of log4j configuration. An external custom file, when named, takes
     * priority, and the debug, verbose and conversion-pattern settings are then ignored. Otherwise
     * the debug and verbose flags choose one of three class-path resources, and a user conversion
     * pattern, if present, is applied to the console appender afterwards. With no custom file and
     * neither flag set, no file is loaded here and log4j keeps its current configuration; the
     * default resource is loaded only as a fallback after a failure.
     */
    private void setupLog4jConfig() {
        // isNotBlank means an empty or whitespace-only value counts as no custom file, so the
        // flag-based branch runs instead.
        if (StringUtils.isNotBlank(ExternalPropertiesHolder.getCustomLog4jConfigFile())) {
            try {
                // The custom path goes through CliUtils.resolveFilePath and is then used as a
                // plain file path, without the class-path prefix.
                String externalLog4jConfigPath = CliUtils.resolveFilePath(ExternalPropertiesHolder.getCustomLog4jConfigFile());
                File configFile = new File(externalLog4jConfigPath);
                // An unreadable or missing file only produces a warning; unlike the failure paths
                // below, the default configuration is not reloaded, so whatever was configured
                // before stays active.
                if (configFile.canRead()) {
                    Log4jConfigurer.initLogging(externalLog4jConfigPath);
                    logger.info(CUSTOM_LOG4J_CONFIGURATION_LOADED_FROM_FILE + externalLog4jConfigPath);
                } else {
                    logger.warn(CANNOT_READ_CONFIGURATION_FILE + externalLog4jConfigPath);
                }
            } catch (SystemExitException e) {
                throw e;
            } catch (Exception e) {
                // The default is restored before the warning is written, so the message goes out
                // through the restored configuration.
                loadDefaultLog4jConfig();
                logger.warn(e.getMessage());
            }
        } else {
            // The combined case is tested first because the else-if chain stops at the first
            // match; with both flags on, only the debug-verbose resource is loaded, not the debug
            // or the verbose one.
            if (ExternalPropertiesHolder.isLog4jDebugMode() && ExternalPropertiesHolder.isLog4jVerboseMode()) {
                try {
                    // If the matching property was absent, the stored name is null and the
                    // location becomes the text classpath:null, which fails like any missing
                    // resource with FileNotFoundException and leads to the default fallback.
                    Log4jConfigurer.initLogging(CLASSPATH + log4jDebugVerboseConfigFile);
                    logger.info(DEBUG_MODE_IS_ON);
                    logger.info(HTTP_CLIENT_VERBOSE_MODE_IS_ON);
                } catch (FileNotFoundException e) {
                    // A missing resource falls back to the default configuration, and the warning
                    // naming it is then logged under that default.
                    loadDefaultLog4jConfig();
                    logger.warn(e.getMessage());
                }
            } else if (ExternalPropertiesHolder.isLog4jDebugMode()) {
                try {
                    Log4jConfigurer.initLogging(CLASSPATH + log4jDebugConfigFile);
                    logger.info(DEBUG_MODE_IS_ON);
                } catch (FileNotFoundException e) {
                    loadDefaultLog4jConfig();
                    logger.warn(e.getMessage());
                }
            } else if (ExternalPropertiesHolder.isLog4jVerboseMode()) {
                try {
                    Log4jConfigurer.initLogging(CLASSPATH + log4jVerboseConfigFile);
                    logger.info(HTTP_CLIENT_VERBOSE_MODE_IS_ON);
                } catch (FileNotFoundException e) {
                    loadDefaultLog4jConfig();
                    logger.warn(e.getMessage());
                }
            }

            // Applied after whichever resource was loaded above, or when none was, so the pattern
            // replaces the layout of the console appender in the configuration active at this
            // point.
            if (StringUtils.isNotBlank(ExternalPropertiesHolder.getLog4jConversionPattern())) {
                try {
                    PatternLayout userLayout = new PatternLayout(ExternalPropertiesHolder.getLog4jConversionPattern());
                    // getAppender returns null when the active configuration has no appender named
                    // console; setLayout then throws a NullPointerException, which the general
                    // handler below turns into a default-configuration reload and a warning.
                    Appender consoleAppender = Logger.getRootLogger().getAppender(CONSOLE_APPENDER);
                    // Only this appender's layout changes, while other appenders keep the layouts
                    // from their configuration. The change lasts until log4j is next reconfigured;
                    // a later init without a custom file applies the pattern again.
                    consoleAppender.setLayout(userLayout);
                    logger.info(LOG4J_CONVERSION_PATTERN + ExternalPropertiesHolder.getLog4jConversionPattern() + IS_SET);
                } catch (SystemExitException e) {
                    // Rethrown for the same reason as in the custom-file branch, so a requested
                    // exit is not swallowed by the fallback below.
                    throw e;
                } catch (Exception e) {
                    // Any other failure, such as the missing-appender case, drops back to the
                    // default class-path resource before the warning is logged.
                    loadDefaultLog4jConfig();
                    logger.warn(e.getMessage());
                }
            }
        }
    }
}

/*
 * JUnit tests that drive the command line in process through CliTestSupport.run and check the exit
 * code and texts of each run. The put helper seeds the stub server with entities that no command
 * creates. Tests that change shared state restore it in finally blocks: default.cr for the
 * credentials and the update folder. Data is kept apart by project, region or contact email.
 */
package com.ixveria.cli.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixveria.cli.CliTestSupport;
import com.ixveria.cli.entity.ExternalPropertiesHolder;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

/**
 * Access, help, system and administration commands, run as a user runs them against the stand-in
 * server. Each test uses its own project or region, so the order does not matter.
 */
public class AccessSystemJobsTest {

    /** What a user sees: the log lines, then the usage texts JCommander prints itself. */
    private static String run(String... args) {
        // Usage texts go to System.out, not log4j, so they are appended after the log lines and
        // the contains checks see both. systemOut holds only the last run, so it must be read
        // right after that run.
        return CliTestSupport.run(args) + CliTestSupport.systemOut();
    }

    /** Asserts the exit code of the last run and that its output holds every text. */
    private static void assertRun(String out, int exit, String... texts) {
        // Arguments are evaluated first, so run(...) has finished before this reads its exit code.
        // The full output is the failure message, so a failed assert shows what the program
        // printed.
        assertEquals(out, exit, CliTestSupport.exitCode());
        for (String text : texts) {
            assertTrue(out, out.contains(text));
        }
    }

    /** Stores an entity that no registered command creates, e.g. a permission group. */
    private static void put(String project, String region, String kind, Object... keysAndValues) {
        Map<String, Object> entity = new LinkedHashMap<String, Object>();
        // Keys and values alternate: an odd count throws ArrayIndexOutOfBoundsException and a key
        // that is not a String throws ClassCastException. LinkedHashMap keeps the order given.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            entity.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // A null project or region is passed as it is. Project-wide kinds such as iamuser use a
        // null region, and region-wide kinds such as nessus use a null project.
        CliTestSupport.stub().put(project, region, kind, entity);
    }

    @Test
    public void getAccessWritesCredentialsTheNextCommandUses() throws Exception {
        // Adds a second user to the shared server. or2-get-access rewrites default.cr with this
        // user, so the next command signs as newbie and its reply names newbie.
        CliTestSupport.stub().addUser("newbie", "newbie-token");
        try {
            assertRun(run("or2-get-access", "--id", "newbie", "--token", "newbie-token"), 0, "default.cr generated.");
            assertRun(run("or2-aws-management-console", "-p", "GA"), 0, "Temporary access URL was sent to newbie");
        } finally {
            // Writes the tester credentials back even when an assert fails, so later tests in the
            // same JVM sign as the known user.
            CliTestSupport.writeCredentials();
        }
        // Without --id/--token the login is asked on the console, which a test run has not.
        assertRun(run("or2-get-access"), 0, "Execution did not complete. Failed to set PMC user ID or password.");
    }

    @Test
    public void getInfoPrintsLocalSettings() {
        assertRun(run("or2-get-info"), 0, "Maestro CLI Info", "signer.algorithm = ", "id = " + CliTestSupport.ID);
    }

    @Test
    public void checkVersionSendsTheClientVersions() {
        assertRun(run("or2-check-version"), 0, "cliVersion: ", "apiVersion: ");
    }

    @Test
    public void updateCliDownloadsAndUnpacks() throws Exception {
        // existed is noted first so that the finally block deletes only a folder this test created
        // and leaves one that was already there.
        File target = new File(ExternalPropertiesHolder.resolveUpdateExtractLocation());
        boolean existed = target.exists();
        try {
            // Both texts are expected: the archive was extracted and then deleted.
            assertRun(run("or2-update-cli"), 0, "Extracting ", "Deleting ");
            assertTrue(target.isDirectory());
        } finally {
            if (!existed) {
                FileUtils.deleteDirectory(target);
            }
        }
    }

    @Test
    public void helpListsCommandsLocallyAndByRegion() {
        // Without a region the help list is local: it has the AWS-side command but not the zone
        // configuration one.
        String local = run("or2-help");
        assertRun(local, 0, "or2-describe-user", "or2-aws-decrypt-password");
        assertFalse(local, local.contains("or2-zone-configuration"));
        // With -r and -p the list is the one for that region, which has or2-describe-user but not
        // or2-aws-decrypt-password.
        String region = run("or2-help", "-r", "EU", "-p", "HELP");
        assertRun(region, 0, "or2-describe-user");
        assertFalse(region, region.contains("or2-aws-decrypt-password"));
        assertRun(run("or2-help", "--full"), 0, "Usage: or2-describe-user(or2du) [options]");
        // -p without -r is rejected with exit code 22.
        assertRun(run("or2-help", "-p", "HELP"), 22, "Please, specify -r(--region) with -p(--project)");
    }

    @Test
    public void helpOptionPrintsDescriptionAndUsage() {
        assertRun(run("or2-describe-user", "--help"), 0, "Shows a user.", "Usage: or2-describe-user(or2du)");
    }

    @Test
    public void verifyAsksTheZoneOrAnswersLocally() {
        // With --verify, zone commands are expected to answer "Operation is supported.";
        // or2-get-info answers with a "Response: " prefix.
        assertRun(run("or2-describe-nessus-templates", "-r", "EU", "-t", "INTERNAL", "--verify"), 0,
            "Operation is supported.");
        assertRun(run("or2-support", "-r", "EU", "-p", "VER", "-u", "1", "-m", "1", "-d", "0123456789", "--verify"), 0,
            "Operation is supported.");
        assertRun(run("or2-get-info", "--verify"), 0, "Response: Operation is supported.");
        // Only the exit code 15 is checked here; the output of this run is not.
        run("or2-update-cli", "--verify");
        assertEquals(15, CliTestSupport.exitCode());
    }

    @Test
    public void supportOpensTicketForInstances() {
        // Repeated -i values are kept in order and echoed as "i-1,i-2".
        assertRun(run("or2-support", "-r", "EU", "-p", "SUP", "-u", "2", "-m", "3", "-d", "Disk is full on both",
            "-i", "i-1", "-i", "i-2"), 0, "ticketId: sup-", "instances: i-1,i-2");
        // -u 9 is outside the range 1 to 4, so the run ends with 22.
        assertRun(run("or2-support", "-r", "EU", "-p", "SUP", "-u", "9", "-m", "3", "-d", "Disk is full on both"), 22,
            "Parameter '-u' should be a positive integer from 1 to 4 inclusively");
    }

    @Test
    public void awsIamDescribeListsUsers() {
        // Two users are seeded under IAMD. With no -a the command is expected to list both users
        // and their owner emails.
        put("IAMD", null, "iamuser", "userName", "ci-bot", "ownerEmail", "ann@corp.example");
        put("IAMD", null, "iamuser", "userName", "deployer", "ownerEmail", "bob@corp.example");
        assertRun(run("or2-aws-iam", "-p", "IAMD"), 0, "ci-bot", "deployer", "bob@corp.example");
    }

    @Test
    public void awsIamSetOwner() {
        // The owner set here must be shown by the describe run that follows, so the server keeps
        // state between runs for the same project.
        assertRun(run("or2-aws-iam", "-p", "IAMS", "-a", "setOwner", "-u", "ci-bot", "-e", "ann@corp.example"), 0,
            "Successfully changed owner for the IAM user.");
        assertRun(run("or2-aws-iam", "-p", "IAMS", "-a", "describe"), 0, "ann@corp.example");
    }

    @Test
    public void awsIamDelete() {
        put("IAMX", null, "iamuser", "userName", "old-bot");
        // A delete with --reason succeeds. The same delete without it ends with 22, and an unknown
        // action name also ends with 22.
        assertRun(run("or2-aws-iam", "-p", "IAMX", "-a", "delete", "-u", "old-bot", "--reason", "unused"), 0,
            "Specified user was successfully removed.");
        assertRun(run("or2-aws-iam", "-p", "IAMX", "-a", "delete", "-u", "old-bot"), 22,
            "You must specify IAM user deletion reason.");
        assertRun(run("or2-aws-iam", "-p", "IAMX", "-a", "remove"), 22, "Unknown AWS IAM users management action: remove");
    }

    @Test
    public void azureManagementConsoleGrantsAccess() {
        assertRun(run("or2-azure-management-console", "-p", "AZ"), 0, "Access to AZ on Azure Portal was granted.");
    }

    @Test
    public void securityCheckStartsScan() {
        assertRun(run("or2-security-check", "-r", "EU", "-p", "SEC", "-i", "i-7", "-s", "INTERNAL"), 0,
            "Scan was successfully started for i-7");
    }

    @Test
    public void describeNessusTemplatesListsTemplates() {
        // Nessus templates are seeded per region (NES) with no project; ids and aliases must both
        // appear.
        put(null, "NES", "nessus", "templateId", "tpl-a", "templateAlias", "basic");
        put(null, "NES", "nessus", "templateId", "tpl-b", "templateAlias", "full");
        assertRun(run("or2-describe-nessus-templates", "-r", "NES", "-t", "INTERNAL"), 0, "tpl-a", "tpl-b", "basic");
    }

    @Test
    public void changeOwnerReassignsInstance() {
        // The instance must exist before its owner can change. The reply echoes the instance id
        // and the new email, and a value without a domain ends with 22.
        put("OWN", "EU", "instance", "instanceId", "i-own", "state", "running");
        assertRun(run("or2-change-owner", "-r", "EU", "-p", "OWN", "-i", "i-own", "-e", "carl@corp.example"), 0,
            "i-own", "carl@corp.example");
        assertRun(run("or2-change-owner", "-r", "EU", "-p", "OWN", "-i", "i-own", "-e", "carl"), 22,
            "carl is not a valid email.");
    }

    @Test
    public void describeUserShowsUser() {
        assertRun(run("or2-describe-user", "-e", "dora@corp.example"), 0, "dora@corp.example");
    }

    @Test
    public void describeOperationListsAllowedOperations() {
        // -n with -p lists the group's operations. -p alone is refused because a project needs a
        // group.
        assertRun(run("or2-describe-operation", "-n", "admins", "-p", "OPS"), 0, "Allowed operations: ", "describeUser");
        assertRun(run("or2-describe-operation", "-p", "OPS"), 22,
            "Specifying a project name requires also specifying a group name.");
    }

    @Test
    public void describePermissionGroupListsGroups() {
        // operations are stored as lists, as the server keeps them.
        put("PGR", null, "permgroup", "name", "readers", "operations", Arrays.asList("describeUser"));
        put("PGR", null, "permgroup", "name", "writers", "operations", Arrays.asList("addEOAccount"));
        assertRun(run("or2-describe-permission-group", "-p", "PGR"), 0, "readers", "writers");
    }

    @Test
    public void describePermissionGroupMappingByEmail() {
        put("PGM", null, "usermapping", "email", "eve@corp.example", "project", "PGM",
            "permissionGroupNames", Arrays.asList("readers", "writers"));
        // A project-level mapping is expected to show the PROJECT scope.
        assertRun(run("or2-describe-permission-group-mapping", "-e", "eve@corp.example", "-p", "PGM"), 0,
            "eve@corp.example", "PROJECT", "writers");
        // With neither an email nor a role id the run still ends with 0 and prints a message that
        // execution did not complete.
        assertRun(run("or2-describe-permission-group-mapping", "-p", "PGM"), 0,
            "Execution did not complete. Please provide user email or PMC role id parameter.");
    }

    @Test
    public void describePermissionGroupMappingByRole() {
        // The role mapping is seeded without a project key, and its output must show DEFAULT.
        put("PGM", null, "pmcmapping", "pmcRoleId", "42", "permissionGroupNames", Arrays.asList("auditors"));
        assertRun(run("or2-describe-permission-group-mapping", "-r", "42", "-p", "PGM"), 0, "auditors", "DEFAULT");
        // A role id that is not numeric, such as 4x, ends with 22.
        assertRun(run("or2-describe-permission-group-mapping", "-r", "4x"), 22, "The specified PMC role id 4x is invalid.");
    }

    /** Adds an account for two codes and two contacts and returns its id. */
    private static String addAccount(String contact) {
        // Repeated -p and -c options are collected, and the codes are echoed as "[PRJ1, PRJ2]".
        String out = run("or2-add-eo-account", "-p", "PRJ1", "-p", "PRJ2", "-d", "Billing for two",
            "-c", contact, "-c", "bob@corp.example");
        assertRun(out, 0, "[PRJ1, PRJ2]", "Billing for two");
        // (?s) lets .* span lines, and the greedy prefix picks the last line that starts with
        // eo-digits and a space. For example "...\neo-12 Billing for two" gives "eo-12". With no
        // match, replaceFirst returns the whole output unchanged.
        return out.replaceFirst("(?s).*\\n(eo-\\d+) .*", "$1");
    }

    @Test
    public void addEoAccount() {
        // Each account test uses its own first contact, so describe and delete by contact find
        // only that test's account.
        addAccount("add@corp.example");
        assertRun(run("or2-add-eo-account", "-p", "PRJ1", "-d", "x", "-c", "no-mail"), 22, "no-mail is not a valid email.");
    }

    @Test
    public void describeEoAccount() {
        String id = addAccount("find@corp.example");
        // One of the two contacts matches no account, yet the run ends with 0 and shows the id.
        assertRun(run("or2-describe-eo-account", "-c", "find@corp.example", "-c", "nobody@corp.example"), 0, id);
    }

    @Test
    public void updateEoAccount() {
        String id = addAccount("upd@corp.example");
        // The output must show the new description and "[PRJ3]" as the project list.
        assertRun(run("or2-update-eo-account", "-a", id, "-d", "Renamed", "-p", "PRJ3"), 0, id, "Renamed", "[PRJ3]");
    }

    @Test
    public void deleteEoAccount() {
        String id = addAccount("del@corp.example");
        assertRun(run("or2-delete-eo-account", "-a", id), 0, id);
        // Once the account is deleted, a lookup by its contact ends with 61 and "No data!".
        assertRun(run("or2-describe-eo-account", "-c", "del@corp.example"), 61, "No data!");
    }

    @Test
    public void configureHpooFlow() {
        // The reply must echo the flow id and the -c and -e values.
        assertRun(run("or2-configure-hpoo-flow", "-r", "EU", "-f", "deploy.flow", "-i", "flow-7", "-c", "30", "-e", "60",
            "-t", "3"), 0, "flow-7", "30", "60");
        // A negative -c value is refused with 22 and the found value in the message.
        assertRun(run("or2-configure-hpoo-flow", "-r", "EU", "-f", "deploy.flow", "-c", "-5"), 22,
            "Parameter -c should be positive (found -5)");
    }

    @Test
    public void configureHpooZone() {
        assertRun(run("or2-configure-hpoo-zone", "-r", "EU", "-h", "vc.local", "-u", "http://oo.local", "-c", "10",
            "-m", "5", "-d", "DC1"), 0, "Hpoo zone settings were successfully changed");
        // A non-numeric -c fails integer conversion and ends with 22.
        assertRun(run("or2-configure-hpoo-zone", "-r", "EU", "-c", "ten"), 22, "couldn't convert \"ten\" to an integer");
    }

    @Test
    public void zoneConfiguration() {
        assertRun(run("or2-zone-configuration", "-r", "EU", "-x", "proxy.local:3128", "-o", "chef", "-p", "chef-pass",
            "--override"), 0, "or2-zone-configuration command is successfully invoked");
    }
}

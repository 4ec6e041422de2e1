/*
 * Runs report, audit, price, project-setting, quota, file and validate commands through
 * CliTestSupport.run and checks their output by substring or whole-output regex, plus the exit
 * code via assertExit. Tests that need state build it with earlier commands in the same method,
 * such as setting shapes before auditing or uploading before describing, and each uses a project
 * code no other test names. Files for upload are created in a TemporaryFolder rule, so each test
 * gets a fresh directory. The later tests feed invalid combinations and expect exit 22 for usage
 * errors and exit 1 where reading or executing fails.
 */
package com.ixveria.cli.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixveria.cli.CliTestSupport;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Audit, price, report, project settings, quotas, files and validate, run as a user runs them
 * against the stand-in server. Each test works in its own project so the order does not matter.
 */
public class ReportSettingsJobsTest {

    /**
     * JUnit creates a new folder before each test and deletes it afterwards; the upload tests read
     * their files from here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String run(String... args) {
        return CliTestSupport.run(args);
    }

    /**
     * It takes no run argument, so it must come directly after the run whose exit code it checks.
     */
    private static void assertExit(int expected) {
        assertEquals(expected, CliTestSupport.exitCode());
    }

    @Test
    public void auditShowsWhatWasDoneInTheProject() {
        // Setting shapes first gives the audit an event to show; the audit then looks back 5 days
        // in the PROJECT group.
        run("or2-set-shapes", "-r", "EU", "-p", "AUDP", "-s", "small");
        String out = run("or2-audit", "-r", "EU", "-p", "AUDP", "-g", "PROJECT", "-d", "5");
        assertTrue(out, out.contains("event: set project") && out.contains("object: AUDP"));
        assertExit(0);
        // Without a region, verify reports that and asks the server nothing.
        assertEquals("Please set region to verify command.", run("or2-audit", "-p", "AUDP", "--verify").trim());
    }

    @Test
    public void priceListsTheShapesOfTheRegion() {
        // Two other projects in the PRICEREG region hold instances of shapes tiny and huge; price
        // is asked by region alone with no -p, so both shapes must appear.
        CliTestSupport.stub().put("PRP", "PRICEREG", "instance", Collections.<String, Object>singletonMap("shape", "tiny"));
        CliTestSupport.stub().put("PRQ", "PRICEREG", "instance", Collections.<String, Object>singletonMap("shape", "huge"));
        String out = run("or2-price", "-r", "PRICEREG", "-d", "2");
        assertTrue(out, out.startsWith("Prices are shown in $ per day(s).") && out.contains("tiny") && out.contains("huge"));
        assertExit(0);
    }

    @Test
    public void reportPrintsProjectSubtotal() {
        // A subtotal report for a project is printed rather than emailed: the output holds email
        // false and an id starting rep-.
        String out = run("or2-report", "-p", "REPP", "-r", "EU", "-m", "2", "-y", "2024", "-t", "subtotal");
        assertTrue(out, out.contains("report-type: subtotal") && out.contains("email: false") && out.contains("reportId: rep-"));
        assertExit(0);
    }

    @Test
    public void accountReportIsSentByEmail() {
        // An account report requested by name (-n) is not printed; the command only says it will
        // be emailed.
        String out = run("or2-report", "-n", "Manager", "-m", "2", "-y", "2024");
        assertEquals("Report data will be sent to you via email.", out.trim());
        assertExit(0);
    }

    @Test
    public void singleInstanceTotalGoesThroughTheApi() {
        // -i narrows the total to one instance; the regex needs year, month, region, project and
        // instance in that order separated by whitespace, with (?s) letting the surrounding text
        // span lines.
        String out = run("or2-report", "-p", "REPI", "-r", "EU", "-m", "3", "-y", "2024", "-i", "i-77");
        assertTrue(out, out.matches("(?s).*2024\\s+3\\s+EU\\s+REPI\\s+i-77.*"));
        assertExit(0);
    }

    @Test
    public void refreshProjectNamesTheProject() {
        assertEquals("The project with PMC project code REFP was refreshed successfully",
                run("or2-refresh-projects", "-r", "EU", "-p", "REFP").trim());
        assertExit(0);
    }

    @Test
    public void setShapesAddsAndOverrides() {
        // small is given twice in this first call; the test only checks presence and order
        // afterwards. A call without -o adds medium after the first shapes, while -o replaces the
        // list, so small is gone.
        run("or2-set-shapes", "-r", "EU", "-p", "SHP", "-s", "small", "-s", "large", "-s", "small");
        String out = run("or2-set-shapes", "-r", "EU", "-p", "SHP", "-s", "medium");
        assertTrue(out, out.matches("(?s).*small.*large.*medium.*"));
        out = run("or2-set-shapes", "-r", "EU", "-p", "SHP", "-s", "tiny", "-o");
        assertTrue(out, out.contains("tiny") && !out.contains("small"));
        assertExit(0);
    }

    @Test
    public void setProjectContactsListsPrimaryThenSecondary() {
        // Contacts accumulate across calls: the regex wants both primary addresses, in the order
        // given, before the secondary one added by the later call.
        run("or2-set-project-contacts", "-r", "EU", "-p", "CONP", "-t", "primary", "-e", "anna@corp.example", "-e", "bob@corp.example");
        String out = run("or2-set-project-contacts", "-r", "EU", "-p", "CONP", "-t", "secondary", "-e", "carl@corp.example");
        assertTrue(out, out.matches("(?s).*Primary\\s+anna@corp.example.*Primary\\s+bob@corp.example.*Secondary\\s+carl@corp.example.*"));
        assertExit(0);
    }

    @Test
    public void setProjectIpWhiteListAddsAndOverrides() {
        run("or2-set-project-ip-white-list", "-r", "EU", "-p", "IPP", "-a", "10.1.0.1", "-a", "10.1.0.2");
        String out = run("or2-set-project-ip-white-list", "-r", "EU", "-p", "IPP", "-a", "10.1.0.3");
        assertTrue(out, out.contains("10.1.0.1") && out.contains("10.1.0.3"));
        out = run("or2-set-project-ip-white-list", "-r", "EU", "-p", "IPP", "-a", "10.1.0.9", "-o");
        assertTrue(out, out.contains("[10.1.0.9]"));
        assertExit(0);
    }

    @Test
    public void deleteProjectIpWhiteListPrintsTheDeletedAddresses() {
        run("or2-set-project-ip-white-list", "-r", "EU", "-p", "DIPP", "-a", "10.2.0.1", "-a", "10.2.0.2", "-a", "10.2.0.3");
        String out = run("or2-delete-project-ip-white-list", "-r", "EU", "-p", "DIPP", "-a", "10.2.0.1", "-a", "10.2.0.3");
        assertTrue(out, out.contains("DIPP") && out.contains("10.2.0.1") && out.contains("10.2.0.3") && !out.contains("10.2.0.2"));
        assertExit(0);
    }

    @Test
    public void disableAutoConfiguration() {
        // The same command disables by default and enables with -e; --full prints the project
        // fields so the flag value can be matched.
        String out = run("or2-disable-project-autoconfiguration", "-r", "EU", "-p", "AUTP", "--full");
        assertTrue(out, out.matches("(?s).*autoConfigurationDisabled:\\s+true.*"));
        assertExit(0);
    }

    @Test
    public void enableAutoConfiguration() {
        String out = run("or2-disable-project-autoconfiguration", "-r", "EU", "-p", "AUTE", "-e", "--full");
        assertTrue(out, out.matches("(?s).*autoConfigurationDisabled:\\s+false.*"));
        assertExit(0);
    }

    @Test
    public void setProjectInstanceQuota() {
        // The matched field names show -t as the hours window and -c as the count: 24 hours and 5
        // instances.
        String out = run("or2-set-project-instance-quota", "-r", "EU", "-p", "QIP", "-t", "24", "-c", "5", "--full");
        assertTrue(out, out.matches("(?s).*instanceCreationIntervalCount:\\s+5\\s+instanceCreationIntervalHours:\\s+24.*"));
        assertExit(0);
    }

    @Test
    public void setProjectVolumeQuota() {
        // Same pattern for volumes, plus -s for the maximum size: 12 hours, 3 volumes, 100 GB.
        String out = run("or2-set-project-volume-quota", "-r", "EU", "-p", "QVP", "-t", "12", "-c", "3", "-s", "100", "--full");
        assertTrue(out, out.matches("(?s).*volumeCreationIntervalCount:\\s+3\\s+volumeCreationIntervalHours:\\s+12\\s+maxVolumeSizeGb:\\s+100.*"));
        assertExit(0);
    }

    @Test
    public void setProjectCheckpointQuota() {
        // -m sets the checkpoint limit, here 7.
        String out = run("or2-set-project-checkpoint-quota", "-r", "EU", "-p", "QCP", "-m", "7", "--full");
        assertTrue(out, out.matches("(?s).*maxAllowedCheckpointsCount:\\s+7.*"));
        assertExit(0);
    }

    @Test
    public void uploadDescribeAndDeleteFiles() throws IOException {
        File script = folder.newFile("hello.sh");
        Files.write(script.toPath(), "echo hello\n".getBytes(StandardCharsets.UTF_8));
        // Without -n the upload is listed under the local file name; the second upload of the same
        // file passes -n second, so two entries exist.
        String out = run("or2-upload-file", "-t", "script", "-f", script.getPath(), "-d", "greeting", "-p", "FILP");
        assertTrue(out, out.contains("hello.sh") && out.contains("greeting"));
        run("or2-upload-file", "-t", "script", "-f", script.getPath(), "-n", "second", "-d", "copy", "-p", "FILP");
        out = run("or2-describe-files", "-t", "script", "-p", "FILP");
        assertTrue(out, out.contains("hello.sh") && out.contains("second"));
        // Deleting by stored name removes only hello.sh; the following describe still lists
        // second.
        out = run("or2-delete-file", "-t", "script", "-n", "hello.sh", "-p", "FILP");
        assertTrue(out, out.contains("hello.sh"));
        out = run("or2-describe-files", "-t", "script", "-p", "FILP");
        assertTrue(out, out.contains("second") && !out.contains("hello.sh"));
        assertExit(0);
    }

    @Test
    public void validateAcceptsRegionProjectAndKey() {
        // A key pair named mykey is imported into the project first so that validate has a key to
        // find; the unknown key nokey then fails with a 404 and exit 1.
        run("or2-import-keypair", "-p", "VALP", "-d", "EU", "-k", "mykey", "-s", "US");
        assertEquals("Parameters are valid", run("or2-validate", "-r", "EU", "-p", "VALP", "-k", "mykey").trim());
        assertExit(0);
        assertTrue(run("or2-validate", "-r", "EU", "-p", "VALP", "-k", "nokey").startsWith("Execution error. code=404"));
        assertExit(1);
    }

    @Test
    public void auditRejectsUnknownGroupsAndLongTimeFrames() {
        // VIRT gets its own not-supported message with exit 22, distinct from the invalid-group
        // message for nothing.
        assertTrue(run("or2-audit", "-p", "P", "-g", "VIRT").startsWith("VIRT group is not supported."));
        assertExit(22);
        assertTrue(run("or2-audit", "-p", "P", "-g", "nothing").startsWith("Invalid audit event group provided: nothing"));
        // The 100-day limit is enforced for PROJECT: 101 days is refused there, yet HARDWARE with
        // 101 days exits 0.
        assertTrue(run("or2-audit", "-p", "P", "-g", "PROJECT", "-d", "101").startsWith("Invalid time frame. You can request data up to 100 days."));
        run("or2-audit", "-p", "P", "-g", "HARDWARE", "-d", "101");
        assertExit(0);
        // -b is checked against subgroups separately from -g.
        assertTrue(run("or2-audit", "-p", "P", "-b", "NOPE").startsWith("Invalid audit event subgroup provided: NOPE"));
    }

    @Test
    public void priceAcceptsOnlyActiveOrInactive() {
        // -t accepts only active or inactive; any other state is a usage error.
        assertTrue(run("or2-price", "-r", "EU", "-t", "sleeping").startsWith("Resource state can be active or inactive"));
        assertExit(22);
    }

    @Test
    public void reportRules() {
        // A report needs a project, account id, owner or the account type (-a); with -a no project
        // is allowed and only the total type, so quota is refused.
        assertTrue(run("or2-report", "-m", "2", "-y", "2024")
                .startsWith("Project, accountId or owner should be specified or account report type should be selected."));
        assertExit(22);
        assertTrue(run("or2-report", "-a", "-p", "P", "-m", "2", "-y", "2024")
                .startsWith("Project can not be specified for the account report type."));
        assertTrue(run("or2-report", "-a", "-t", "quota", "-m", "2", "-y", "2024").startsWith("Only total reports are available by EO account."));
        // A quota report cannot be narrowed to one instance, only to a project.
        assertTrue(run("or2-report", "-p", "P", "-i", "i-1", "-t", "quota", "-m", "2", "-y", "2024")
                .startsWith("Quota report is not available by instance, but for project."));
        // hourly needs -d days; -d 30 for February 2024 is refused because that month has 29 days,
        // so the month and year given set the upper limit.
        assertTrue(run("or2-report", "-p", "P", "-t", "hourly", "-m", "2", "-y", "2024").startsWith("You can receive detailed report only if days are specified!"));
        assertTrue(run("or2-report", "-p", "P", "-t", "resource", "-m", "2", "-y", "2024", "-d", "30").startsWith("There are only 29 days in February."));
        // A single word for -o is refused: the owner must be given as name and surname.
        assertTrue(run("or2-report", "-o", "Anna", "-m", "2", "-y", "2024").startsWith("Only name and surname must be provided!"));
        // A resource report for a project without days is emailed rather than printed, unlike the
        // subtotal report above.
        assertEquals("Report data will be sent to you via email.",
                run("or2-report", "-p", "REPR", "-t", "resource", "-m", "2", "-y", "2024").trim());
    }

    @Test
    public void fileCommandsWithoutProjectNeedConfirmation() {
        // No console in a test run, so the confirmation is declined.
        assertTrue(run("or2-delete-file", "-t", "script", "-n", "x").contains("Please, provide project ID parameter."));
        assertExit(22);
        // Describe without a project still exits 0, unlike delete, which ends with 22 once the
        // confirmation is declined.
        run("or2-describe-files", "-t", "script");
        assertExit(0);
        // Only known file types pass; picture is refused with exit 22.
        assertTrue(run("or2-describe-files", "-t", "picture", "-p", "P").startsWith("Invalid file type provided!"));
        assertExit(22);
    }

    @Test
    public void uploadOfAMissingOrEmptyFileFails() throws IOException {
        // A path in the temporary folder that was never created cannot be read, and an existing
        // zero-byte file fails as having no content; both end with exit 1, not as usage errors.
        assertTrue(run("or2-upload-file", "-t", "script", "-f", new File(folder.getRoot(), "none.sh").getPath(), "-d", "x", "-p", "P")
                .startsWith("Can't read local file"));
        assertExit(1);
        String out = run("or2-upload-file", "-t", "script", "-f", folder.newFile("empty.sh").getPath(), "-d", "x", "-p", "P");
        assertTrue(out, out.startsWith("Unable to upload file correctly. No content."));
        assertExit(1);
    }
}

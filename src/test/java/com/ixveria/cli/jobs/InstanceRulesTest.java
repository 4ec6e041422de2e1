/*
 * Runs instance and hardware-server commands through CliTestSupport with options each command
 * refuses, or with instance ids the server does not know. It then compares only the first printed
 * line and the exit code. The exit code belongs to the run just before it is read, so each run and
 * its checks must stay together.
 */
package com.ixveria.cli.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixveria.cli.CliTestSupport;

import org.junit.Test;

/**
 * The checks the instance and hardware-server commands make on their options, and how they end
 * when the server refuses: each case prints its own message and ends with its own exit code.
 */
public class InstanceRulesTest {

    /** Runs the command and checks the first line it prints and the exit code. */
    private static void assertRefused(int exitCode, String firstLine, String... args) {
        String out = CliTestSupport.run(args);
        // The whole output is the failure message, so a mismatch shows everything printed. For an
        // empty output, split yields one empty string as the first line.
        assertEquals(out, firstLine, out.split("\n")[0]);
        // This is read right after the run, because the exit code belongs to the most recent call.
        assertEquals(out, exitCode, CliTestSupport.exitCode());
    }

    @Test
    public void instanceOptionChecks() {
        // Six instances go one over the limit of five named in the message. Every option check in
        // this file expects exit code 22.
        assertRefused(22, "It is no allowed to run more than 5 instances from a single command!",
                "or2-run-instances", "-r", "EU", "-p", "RULE", "-i", "img-1", "-s", "small", "-c", "6");
        // A bare 5 fits neither the date-and-time form nor the hour-shift form with its trailing
        // h.
        assertRefused(22, "Parameter -e should be date and time in format yyyy-MM-ddTHH:mm or shift in hours hH - found 5 instead.",
                "or2-start-instances", "-i", "i-1", "-e", "5");
        // Two instance ids without a region give the region message, not an unknown-instance
        // error.
        assertRefused(22, "Parameter --region should be provided explicitly.", "or2-stop-instances", "-i", "i-1", "-i", "i-2");
        // The region value holds a space and is echoed back exactly as given.
        assertRefused(22, "Parameter -r value E U is incorrect.", "or2-suspend-instances", "-r", "E U", "-i", "i-1");
        assertRefused(22, "Only 1 instance can be described when using '--force' parameter.",
                "or2-describe-instances", "-r", "EU", "-p", "RULE", "-c", "-i", "i-1", "-i", "i-2");
        assertRefused(22, "You can describe instances either by instance identifiers or service name.",
                "or2-describe-instances", "-r", "EU", "-p", "RULE", "-S", "chef", "-i", "i-1");
        // A three-word name is refused where only two words are accepted.
        assertRefused(22, "Only name and surname must be provided!", "or2-describe-instances", "-r", "EU", "-p", "RULE", "-w", "Jo Ann Smith");
        assertRefused(22, "Parameter \"expiration\" is not available for console activation action.",
                "or2-console", "-r", "EU", "-p", "RULE", "-i", "i-1", "-a", "-e", "2");
        assertRefused(22, "Migration date cannot be in future",
                "or2-migrate-csa-instance", "-r", "EU", "-p", "RULE", "-i", "i-1", "-m", "img", "-s", "m", "-g", "2099-01-01T00");
        // The date lacks the hour part that the yyyy-MM-ddTHH form requires.
        assertRefused(22, "Date should be in format yyyy-MM-ddTHH (UTC), e.g. 2015-05-01T10 - found 2015-05-01 instead.",
                "or2-migrate-csa-instance", "-r", "EU", "-p", "RULE", "-i", "i-1", "-m", "img", "-s", "m", "-g", "2015-05-01");
    }

    @Test
    public void hardwareServerChecks() {
        // These options are shared by every registration case. For example, concat adds four
        // options to these 19 values, giving 23 arguments.
        String[] register = {"or2-register-hardware-server", "-r", "EU", "-p", "RULE", "-n", "hw-9", "-c", "CC", "-u", "4",
            "-m", "8192", "-h", "10", "-e", "10", "-t", "1"};
        // Ownership owner is refused, while customer passes on to the later checks.
        assertRefused(22, "Invalid ownership provided: owner", concat(register, "-o", "owner", "-d", "2099-01-01T00"));
        // A location without power is refused: both or neither must be given.
        assertRefused(22, "Location and power should be specified both or not specified at all!",
                concat(register, "-o", "customer", "-l", "DC1", "-d", "2099-01-01T00"));
        // A date long before the current month is refused.
        assertRefused(22, "Registration date must be after the beginning of current month!",
                concat(register, "-o", "customer", "-d", "2015-05-01T10"));
        // The location is a single space, and the expected message shows it is not taken as a
        // change.
        assertRefused(22, "No parameters to modify!", "or2-modify-hardware-server", "-i", "hw-9", "-l", " ");
        // 512 lies below the lower bound of 1024.
        assertRefused(22, "RAM count cannot be out of range 1024-1048576!", "or2-modify-hardware-server", "-i", "hw-9", "-m", "512");
        assertRefused(22, "Parameter '-m' should be positive integer from 1 to 12 inclusively (found 13)",
                "or2-hardware-report", "-r", "EU", "-m", "13");
    }

    @Test
    public void unknownInstances() {
        // Rebooting an unknown instance ends with 133. The two commands after it wrap the server's
        // 404 answer in an execution error with exit code 1.
        assertRefused(133, "No instance [i-none] in [rule/eu]", "or2-reboot-instances", "-r", "EU", "-p", "RULE", "-i", "i-none");
        assertRefused(1, "Execution error. code=404, message='No instance [i-none] in [rule/eu]'",
                "or2-change-shape", "-r", "EU", "-p", "RULE", "-i", "i-none", "-s", "large");
        // No -r is given here, so the message names no region or project.
        assertRefused(1, "Execution error. code=404, message='No instance i-none'", "or2-move-to-project", "-i", "i-none", "-p", "RULE");
        // Without -y and without a console nothing is sent.
        assertEquals("", CliTestSupport.run("or2-terminate-instances", "-r", "EU", "-p", "RULE", "-i", "i-none"));
        // The usage text goes to systemOut, not to the output run returns, and the exit code stays
        // 0.
        assertEquals("Incorrect command usage.\n", CliTestSupport.systemOut());
        assertEquals(0, CliTestSupport.exitCode());
    }

    /**
     * Returns a new array with first's items followed by more's. first is left untouched, so
     * register can be reused by every case.
     */
    private static String[] concat(String[] first, String... more) {
        String[] result = new String[first.length + more.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(more, 0, result, first.length, more.length);
        return result;
    }
}

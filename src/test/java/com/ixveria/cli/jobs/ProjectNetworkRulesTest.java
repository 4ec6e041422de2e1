/*
 * Drives the command-line entry point through CliTestSupport.run with argument arrays and checks
 * both the printed text and the exit code of each run. Every case goes through assertRun, which
 * asserts a substring of the output and then the exit code, passing the full output as the failure
 * message so a mismatch shows what was printed. Each test names its own project code (RPV, RPS,
 * RVC, REM), so property and tag values set in one test sit in a project the other tests never
 * name.
 */
package com.ixveria.cli.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixveria.cli.CliTestSupport;

import org.junit.Test;

/**
 * The checks and answers the property, tag, schedule, VLAN and static IP commands rest on: their
 * own validation (usage error, exit 22), secure and appended properties, and empty answers.
 */
public class ProjectNetworkRulesTest {

    /** Runs the command and asserts the message it prints and the exit code it ends with. */
    private static String assertRun(String message, int exitCode, String... args) {
        // The exit code is read right after run returns, so it belongs to this invocation; the
        // output is returned so callers can make further checks, as the secure-property describe
        // check does.
        String out = CliTestSupport.run(args);
        assertTrue(out, out.contains(message));
        assertEquals(out, exitCode, CliTestSupport.exitCode());
        return out;
    }

    @Test
    public void propertiesNeedValuesWithDistinctNamesAndDeleteNeedsNames() {
        // A set call with no -t pair is refused before sending, and so is the same name given
        // twice in one call, rather than one value winning over the other; delete with no names
        // asks for --all instead.
        assertRun("No properties provided!", 22, "or2-set-instance-properties", "-r", "EU", "-p", "RPV", "-i", "i-1");
        assertRun("Multiple properties with name a have been found!", 22,
                "or2-set-instance-properties", "-r", "EU", "-p", "RPV", "-i", "i-1", "-t", "a=1", "-t", "a=2");
        assertRun("At least one property name is required. Use --all option to delete all", 22,
                "or2-delete-instance-properties", "-r", "EU", "-p", "RPV", "-i", "i-1");
    }

    @Test
    public void securePropertiesAreHiddenAndAppendJoinsValues() {
        // -s marks the property secure, so the echoed value is masked; describing the volume's
        // properties later shows the same mask, so the hidden value is also what describe prints.
        assertRun("value: *****", 0, "or2-set-instance-properties", "-r", "EU", "-p", "RPS", "-v", "vol-1", "-t", "pwd=x", "-s");
        // No assertion here: this call only stores env=dev so that the append below has an
        // existing value to join to.
        CliTestSupport.run("or2-set-instance-properties", "-r", "EU", "-p", "RPS", "-i", "i-1", "-t", "env=dev");
        // With -a the new value is joined to the old one with a comma, giving dev,qa rather than
        // replacing dev.
        assertRun("name: env\nvalue: dev,qa", 0, "or2-set-instance-properties", "-r", "EU", "-p", "RPS", "-i", "i-1", "-t", "env=qa", "-a");
        assertTrue(assertRun("name: pwd", 0, "or2-describe-instance-properties", "-r", "EU", "-p", "RPS", "-v", "vol-1")
                .contains("value: *****"));
    }

    @Test
    public void valuesCheckedBeforeSending() {
        // A three-part address is refused both as -ip for a VLAN move and as -f for allocation,
        // each with exit 22.
        assertRun("Ip address doesn't match to pattern!", 22,
                "or2-move-instance-to-vlan", "-r", "EU", "-p", "RVC", "-i", "i-1", "-v", "vlan-a", "-ip", "10.1.2");
        assertRun("Parameter \"-f\" should be an IP address", 22, "or2-allocate-static-ip", "-r", "EU", "-p", "RVC", "-f", "1.2.3");
        // Associate needs exactly one of a concrete address (-a) or --any-ip-address: giving
        // neither and giving both are each refused.
        assertRun("Either static-ip or any-static-ip flag must be provided", 22,
                "or2-associate-static-ip", "-r", "EU", "-p", "RVC", "-i", "i-1");
        assertRun("It's not legal to specify both static-ip and any-static-ip parameter", 22,
                "or2-associate-static-ip", "-r", "EU", "-p", "RVC", "-i", "i-1", "-a", "1.1.1.1", "--any-ip-address");
        // The cron string is well formed here, so the failure comes from the action value alone.
        assertRun("explode is not a valid action", 22, "or2-create-schedule", "-r", "EU", "-p", "RVC", "-n", "x",
                "-c", "0 0 8 * * ?", "-i", "i-1", "-a", "explode");
        // A # is refused both in a tag and inside the region code, each reported as an incorrect
        // parameter.
        assertRun("Parameter -t is incorrect.", 22, "or2-set-tag", "-r", "EU", "-p", "RVC", "-t", "#bad", "-i", "i-1");
        assertRun("Parameter -r value E#U is incorrect.", 22, "or2-describe-subnets", "-r", "E#U", "-p", "RVC");
    }

    @Test
    public void emptyAnswers() {
        // Empty results from tag commands are not errors and exit 0, while describe-subnets with
        // nothing to show exits 61; a 404 from release-static-ip is printed but still exits 0.
        assertRun("No tags found for resource(s).", 0, "or2-describe-tag", "-r", "EU", "-p", "REM");
        assertRun("No resource(s) with given identifiers were found.", 0,
                "or2-delete-tag", "-r", "EU", "-p", "REM", "-i", "i-1", "-t", "env=dev");
        assertRun("No data!", 61, "or2-describe-subnets", "-r", "EU", "-p", "REM");
        assertRun("code=404", 0, "or2-release-static-ip", "-r", "EU", "-p", "REM", "-a", "10.9.9.9");
    }
}

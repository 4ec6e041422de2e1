package com.ixveria.cli.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixveria.cli.CliTestSupport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Instance commands (old XML path and SDK path) and hardware servers, run as a user runs them
 * against the stand-in server. Each test works in its own project so the order does not matter.
 */
public class InstanceJobsTest {

    private static String run(String... args) {
        return CliTestSupport.run(args);
    }

    private static void assertExit(int expected) {
        assertEquals(expected, CliTestSupport.exitCode());
    }

    /** Runs count instances of img-1 (shape small) in region EU and returns their ids. */
    private static List<String> instances(String project, int count) {
        Matcher matcher = Pattern.compile("instanceID: (\\S+)").matcher(run("or2-run-instances", "-r", "EU", "-p", project,
                "-i", "img-1", "-s", "small", "-c", String.valueOf(count)));
        List<String> ids = new ArrayList<>();
        while (matcher.find()) {
            ids.add(matcher.group(1));
        }
        assertEquals(count, ids.size());
        return ids;
    }

    /** Registers hardware server name in EU/project, dated this hour (UTC). */
    private static String register(String project, String name, String... more) {
        SimpleDateFormat hour = new SimpleDateFormat("yyyy-MM-dd'T'HH");
        hour.setTimeZone(TimeZone.getTimeZone("UTC"));
        List<String> args = new ArrayList<>();
        for (String arg : new String[]{"or2-register-hardware-server", "-r", "EU", "-p", project, "-o", "project", "-n", name,
                "-c", "CC1", "-u", "4", "-m", "8192", "-h", "500", "-e", "50", "-t", "2", "-d", hour.format(new Date())}) {
            args.add(arg);
        }
        for (String arg : more) {
            args.add(arg);
        }
        return run(args.toArray(new String[0]));
    }

    @Test
    public void runInstances() {
        String out = run("or2-run-instances", "-r", "EU", "-p", "IRUN", "-i", "img-7", "-s", "large", "-c", "2", "-k", "key1",
                "-d", "web nodes", "-e", "5H");
        assertEquals(out, 2, out.split("state: running").length - 1);
        assertTrue(out, out.contains("image: img-7") && out.contains("keyName: key1") && out.contains("description: web nodes")
                && out.contains("expiration: "));
        assertExit(0);
    }

    @Test
    public void describeInstancesFull() {
        List<String> ids = instances("INDS", 2);
        String out = run("or2-describe-instances", "-r", "EU", "-p", "INDS", "-i", ids.get(1), "-i", "i-none");
        assertTrue(out, out.contains("instanceID: " + ids.get(1)) && out.contains("shape: small") && !out.contains(ids.get(0) + "\n"));
        assertExit(0);
    }

    @Test
    public void describeInstancesOnlyIds() {
        List<String> ids = instances("IDIO", 2);
        assertEquals(ids.get(0) + "\n" + ids.get(1) + "\n", run("or2-describe-instances", "-r", "EU", "-p", "IDIO", "-o"));
        assertExit(0);
    }

    @Test
    public void describeInstancesCsvFields() {
        List<String> ids = instances("IDCS", 2);
        run("or2-stop-instances", "-r", "EU", "-p", "IDCS", "-i", ids.get(0));
        assertEquals(ids.get(1) + ",small,running\n",
                run("or2-describe-instances", "-r", "EU", "-p", "IDCS", "-s", "running", "-u", "instanceID,shape,state"));
        assertExit(0);
    }

    @Test
    public void describeInstancesAuditView() {
        String id = instances("IDAU", 1).get(0);
        String out = run("or2-describe-instances", "-r", "EU", "-p", "IDAU", "-a");
        assertTrue(out, out.startsWith("instanceID: " + id + "\nowner: " + CliTestSupport.ID + "\nstate: running\ncreated: "));
        assertFalse(out, out.contains("shape"));
        assertExit(0);
    }

    @Test
    public void startInstances() {
        List<String> ids = instances("ISTA", 2);
        run("or2-stop-instances", "-r", "EU", "-p", "ISTA", "-i", ids.get(0), "-i", ids.get(1));
        String out = run("or2-start-instances", "-r", "EU", "-p", "ISTA", "-i", ids.get(0), "-i", ids.get(1), "-e", "2030-01-31T17:05");
        assertEquals(out, 2, out.split("state: running").length - 1);
        assertTrue(out, out.contains("expiration: Thu, 31 Jan 2030"));
        assertExit(0);
    }

    @Test
    public void stopInstances() {
        List<String> ids = instances("ISTO", 2);
        String out = run("or2-stop-instances", "-r", "EU", "-p", "ISTO", "-i", ids.get(1), "-i", ids.get(0), "-c");
        assertEquals(out, 2, out.split("state: stopped").length - 1);
        assertExit(0);
    }

    @Test
    public void rebootInstances() {
        List<String> ids = instances("IREB", 2);
        run("or2-stop-instances", "-r", "EU", "-p", "IREB", "-i", ids.get(0), "-i", ids.get(1));
        String out = run("or2-reboot-instances", "-r", "EU", "-p", "IREB", "-i", ids.get(0), "-i", ids.get(1));
        assertEquals(out, 2, out.split("state: running").length - 1);
        assertExit(0);
    }

    @Test
    public void suspendInstances() {
        List<String> ids = instances("ISUS", 2);
        String out = run("or2-suspend-instances", "-r", "EU", "-p", "ISUS", "-i", ids.get(1));
        assertTrue(out, out.contains("instanceID: " + ids.get(1)) && out.contains("state: suspended") && !out.contains(ids.get(0) + "\n"));
        assertExit(0);
    }

    @Test
    public void terminateInstances() {
        List<String> ids = instances("ITER", 3);
        String out = run("or2-terminate-instances", "-r", "EU", "-p", "ITER", "-i", ids.get(0), "-i", ids.get(2), "-y");
        assertEquals(out, 2, out.split("state: terminated").length - 1);
        assertEquals(ids.get(1) + "\n", run("or2-describe-instances", "-r", "EU", "-p", "ITER", "-o"));
    }

    @Test
    public void changeShape() {
        String id = instances("ISHP", 1).get(0);
        assertEquals("Changing shape from small to large for instance ID - " + id + ".\n",
                run("or2-change-shape", "-r", "EU", "-p", "ISHP", "-i", id, "-s", "large"));
        assertExit(0);
    }

    @Test
    public void getConsole() {
        String id = instances("ICON", 1).get(0);
        assertEquals("message: Email with credentials was sent to you.\n",
                run("or2-console", "-r", "EU", "-p", "ICON", "-i", id, "-e", "3"));
        assertExit(0);
    }

    @Test
    public void activateConsole() {
        String id = instances("ICOA", 1).get(0);
        assertEquals("message: Email with credentials was sent to you.\n", run("or2-console", "-r", "EU", "-p", "ICOA", "-i", id, "-a"));
        assertExit(0);
    }

    @Test
    public void lockInstanceTermination() {
        String id = instances("ILCK", 1).get(0);
        assertEquals("Instance " + id + " was locked for termination.\n",
                run("or2-lock-instance-termination", "-r", "EU", "-p", "ILCK", "-i", id));
        assertExit(0);
        assertEquals("Instance " + id + " is locked for termination\n\n",
                run("or2-terminate-instances", "-r", "EU", "-p", "ILCK", "-i", id, "-y"));
        assertExit(41);
    }

    @Test
    public void moveToProject() {
        String id = instances("IMOV", 1).get(0);
        assertEquals("Instance " + id + " migration process has been started from project IMOV to project IMOVTO.\n",
                run("or2-move-to-project", "-i", id, "-p", "IMOVTO"));
        assertEquals(id + "\n", run("or2-describe-instances", "-r", "EU", "-p", "IMOVTO", "-o"));
    }

    @Test
    public void migrateCsaInstance() {
        String id = instances("IMIG", 1).get(0);
        String out = run("or2-migrate-csa-instance", "-r", "EU", "-p", "IMIG", "-i", id, "-m", "img-csa", "-s", "medium",
                "-g", "2015-05-01T10", "--full");
        assertTrue(out, out.matches("(?s)instanceId: +" + id + "\n.*shape: +medium\n.*migrationDate: +2015-05-01T10:00:00\\+00:00\n.*"));
        assertExit(0);
    }

    @Test
    public void registerHardwareServer() {
        String out = register("IHWR", "hw-1", "-l", "DC1", "-w", "1.5", "-P");
        assertTrue(out, out.matches("hw-1\tEU\tIHWR\t.*\tregistered\t\t4\t8192\t.*\t500\t2\t50\tDC1\t1.5\n"));
        assertEquals("hw-1\n", run("or2-describe-instances", "-r", "EU", "-p", "IHWR", "-o"));
        assertExit(0);
    }

    @Test
    public void modifyHardwareServer() {
        register("IHWM", "hw-2");
        String out = run("or2-modify-hardware-server", "-i", "hw-2", "-u", "8", "-l", "DC2", "-w", "2.25", "-P");
        assertTrue(out, out.matches("hw-2\tEU\tIHWM\t.*\tregistered\t\t8\t8192\t.*\t500\t2\t50\tDC2\t2.25\n"));
        assertExit(0);
    }

    @Test
    public void hardwareReport() {
        assertEquals("CSV report will be sent to your email.\n",
                run("or2-hardware-report", "-r", "EU", "-p", "IHWR", "-p", "IHWM", "-y", "2024", "-m", "12", "-d", "1"));
        assertExit(0);
    }

    @Test
    public void viewPoolState() {
        run("or2-run-instances", "-r", "POOL", "-p", "IPO2", "-i", "img-2", "-s", "small");
        run("or2-run-instances", "-r", "POOL", "-p", "IPO2", "-i", "img-1", "-s", "small");
        run("or2-run-instances", "-r", "POOL", "-p", "IPO1", "-i", "img-1", "-s", "small");
        assertTrue(run("or2-view-pool-state", "-r", "POOL").matches("imageName quantity\n-+ -+\nimg-1 +2\nimg-2 +1\n"));
        assertExit(0);
        assertEquals("No available instances found in the pool\n", run("or2-view-pool-state", "-r", "NOPOOL"));
    }
}

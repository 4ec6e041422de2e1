/*
 * Runs project, network and resource commands through CliTestSupport and checks the printed
 * output, either with substring tests or with assertRow when a single table line must hold every
 * part. Describe tests first run instances or set properties, tags, schedules or IPs so the
 * listing has something to show. Subnets are instead put straight into the server with
 * CliTestSupport.stub().put. One test builds a CommandConfigurator directly to check which
 * commands a switch enables.
 */
package com.ixveria.cli.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixveria.cli.CliTestSupport;
import com.ixveria.cli.command.CommandConfigurator;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Projects, regions, shapes, VLANs, properties, tags, schedules, static IPs and subnets, run as a
 * user runs them against the stand-in server. Each test works in its own project so the order
 * does not matter.
 */
public class ProjectNetworkJobsTest {

    private static String run(String... args) {
        return CliTestSupport.run(args);
    }

    /**
     * Checks the exit code of the run just before it, so in most tests it covers only the last
     * command.
     */
    private static void assertExit(int expected) {
        assertEquals(expected, CliTestSupport.exitCode());
    }

    /** Asserts that one printed line (a table row) holds all the parts. */
    private static void assertRow(String out, String... parts) {
        // Each line is tested on its own, so parts spread over several lines do not count as a
        // match.
        for (String line : out.split("\n")) {
            boolean all = true;
            for (String part : parts) {
                all &= line.contains(part);
            }
            if (all) {
                return;
            }
        }
        // Reached only when no line held every part. The message lists the parts and the whole
        // output.
        throw new AssertionError("No row with " + String.join(", ", parts) + " in:\n" + out);
    }

    private static String instance(String region, String project, String shape) {
        // Every instance uses image img-1; only the region, project and shape vary.
        String out = run("or2-run-instances", "-r", region, "-p", project, "-i", "img-1", "-s", shape);
        // The id is the first non-blank token after instanceId:. The assert fails with the whole
        // output if no id was printed.
        Matcher matcher = Pattern.compile("instanceId: (\\S+)").matcher(out);
        assertTrue(out, matcher.find());
        return matcher.group(1);
    }

    private static String setProperties(String project, String... more) {
        // Instance i-1 always gets the env and owner tags, and callers' options are appended after
        // them.
        String[] args = {"or2-set-instance-properties", "-r", "EU", "-p", project, "-i", "i-1", "-t", "env=dev", "-t", "owner=bob"};
        String[] all = new String[args.length + more.length];
        System.arraycopy(args, 0, all, 0, args.length);
        System.arraycopy(more, 0, all, args.length, more.length);
        return run(all);
    }

    private static String schedule(String project, String name, String... instances) {
        // Only the first and last instance are passed. One instance is therefore sent twice as -i,
        // two are sent in order, and middle ones are dropped. An empty list fails with an index
        // error.
        String out = run("or2-create-schedule", "-r", "EU", "-p", project, "-n", name, "-c", "0 0 20 * * ?", "-a", "stop",
                "-i", instances[0], "-i", instances[instances.length - 1]);
        // A failed create stops the test here, before the caller describes or changes the
        // schedule.
        assertExit(0);
        return out;
    }

    @Test
    public void describeProjects() {
        instance("EU", "DPA", "small");
        instance("US", "DPB", "small");
        instance("EU", "DPC", "small");
        // -p may repeat. DPA and DPB are listed, while DPC, run in the same region, is left out.
        String out = run("or2-describe-projects", "-p", "DPA", "-p", "DPB", "-t", "aws");
        assertTrue(out, out.contains("name: DPA") && out.contains("name: DPB") && !out.contains("DPC"));
        assertExit(0);
    }

    @Test
    public void describeProjectsFollowsItsOwnSwitch() {
        Properties switches = new Properties();
        switches.setProperty("command.or2-describe-projects", "true");
        CommandConfigurator configurator = new CommandConfigurator();
        // Only the switch properties are given, and the other arguments are null. The expected key
        // set holds exactly one name, so no command without a true switch here gets registered.
        configurator.addAllCommands(null, switches, null, null);
        assertEquals(Collections.singleton("or2-describe-projects"), configurator.getCommander().getCommands().keySet());
    }

    @Test
    public void describeRegions() {
        // Regions show up by running instances there: DRA has instances in RGN1 and RGN2, and DRB
        // in RGN3.
        instance("RGN1", "DRA", "small");
        instance("RGN2", "DRA", "small");
        instance("RGN3", "DRB", "small");
        String out = run("or2-describe-regions", "-p", "DRA", "-t", "aws");
        // Filtering by project DRA keeps RGN3 out.
        assertTrue(out, out.contains("name: RGN1") && out.contains("name: RGN2") && !out.contains("RGN3"));
        assertExit(0);
    }

    @Test
    public void describeShapes() {
        instance("EU", "DSH", "tiny");
        instance("EU", "DSH", "huge");
        String out = run("or2-describe-shapes", "-r", "EU", "-p", "DSH");
        assertTrue(out, out.contains("name: tiny") && out.contains("name: huge"));
        assertExit(0);
    }

    @Test
    public void moveInstanceToVlan() {
        String id = instance("EU", "MVL", "small");
        // -ip sets the private address that the output then shows.
        String out = run("or2-move-instance-to-vlan", "-r", "EU", "-p", "MVL", "-i", id, "-v", "vlan-a", "-ip", "10.1.2.3");
        assertTrue(out, out.contains("instanceId: " + id) && out.contains("vlanName: vlan-a") && out.contains("privateIp: 10.1.2.3"));
        assertExit(0);
    }

    @Test
    public void describeVlans() {
        // The instance is created inline, and its id goes straight into the move.
        run("or2-move-instance-to-vlan", "-r", "EU", "-p", "DVL", "-i", instance("EU", "DVL", "small"), "-v", "vlan-a");
        run("or2-move-instance-to-vlan", "-r", "EU", "-p", "DVL", "-i", instance("EU", "DVL", "small"), "-v", "vlan-b");
        String out = run("or2-describe-vlans", "-r", "EU", "-p", "DVL");
        assertTrue(out, out.contains("name: vlan-a") && out.contains("name: vlan-b"));
        assertExit(0);
    }

    @Test
    public void setInstanceProperties() {
        // Two instances and a volume get the same properties. A value may hold spaces, the -h
        // values are joined with a comma into one property, and -d becomes a property named
        // description.
        String out = run("or2-set-instance-properties", "-r", "EU", "-p", "SIP", "-i", "i-1", "-i", "i-2", "-v", "vol-1",
                "-t", "env=dev", "-t", "note=see description", "-h", "web", "-h", "db", "-d", "my box");
        // Each property prints its name and value on consecutive lines, so the checks include the
        // newline.
        assertTrue(out, out.contains("resourceId: i-2") && out.contains("resourceType: volume") && out.contains("name: env")
                && out.contains("name: note\nvalue: see description")
                && out.contains("name: ep_chefrole\nvalue: web,db") && out.contains("name: description\nvalue: my box"));
        assertExit(0);
    }

    @Test
    public void describeInstanceProperties() {
        setProperties("DIP");
        // -n env limits the result to that name, so owner does not show.
        String out = run("or2-describe-instance-properties", "-r", "EU", "-p", "DIP", "-i", "i-1", "-n", "env");
        assertTrue(out, out.contains("name: env\nvalue: dev") && !out.contains("owner"));
        assertExit(0);
    }

    @Test
    public void deleteInstancePropertiesByName() {
        setProperties("DPN");
        String out = run("or2-delete-instance-properties", "-r", "EU", "-p", "DPN", "-i", "i-1", "-n", "env");
        // The delete prints only the property it removed.
        assertTrue(out, out.contains("name: env") && !out.contains("owner"));
        out = run("or2-describe-instance-properties", "-r", "EU", "-p", "DPN");
        assertTrue(out, out.contains("name: owner") && !out.contains("name: env"));
        assertExit(0);
    }

    @Test
    public void deleteInstancePropertiesAll() {
        setProperties("DPL");
        // -a removes every property and prints them all.
        String out = run("or2-delete-instance-properties", "-r", "EU", "-p", "DPL", "-i", "i-1", "-a");
        assertTrue(out, out.contains("name: env") && out.contains("name: owner"));
        // After the removal, the listing prints nothing but whitespace.
        assertEquals("", run("or2-describe-instance-properties", "-r", "EU", "-p", "DPL").trim());
        assertExit(0);
    }

    @Test
    public void setTag() {
        // One -t value holds two tags separated by a comma, and each instance gets its own row.
        String out = run("or2-set-tag", "-r", "EU", "-p", "STG", "-t", "env=dev,team:owner=ops", "-i", "i-1", "-i", "i-2");
        assertRow(out, "i-1", "instance", "env=dev,team:owner=ops");
        assertRow(out, "i-2", "instance", "env=dev,team:owner=ops");
        assertExit(0);
    }

    @Test
    public void describeTag() {
        run("or2-set-tag", "-r", "EU", "-p", "DTG", "-t", "env=dev", "-i", "i-1");
        run("or2-set-tag", "-r", "EU", "-p", "DTG", "-t", "env=qa", "-i", "i-2");
        String out = run("or2-describe-tag", "-r", "EU", "-p", "DTG", "-i", "i-2");
        assertRow(out, "i-2", "env=qa");
        assertFalse(out, out.contains("i-1"));
        assertExit(0);
    }

    @Test
    public void deleteTag() {
        run("or2-set-tag", "-r", "EU", "-p", "XTG", "-t", "env=dev,team=ops", "-i", "i-1");
        // Deleting env=dev prints it on the row for i-1, and team=ops is left.
        assertRow(run("or2-delete-tag", "-r", "EU", "-p", "XTG", "-i", "i-1", "-t", "env=dev"), "i-1", "env=dev");
        String out = run("or2-describe-tag", "-r", "EU", "-p", "XTG");
        assertRow(out, "i-1", "team=ops");
        assertFalse(out, out.contains("env=dev"));
        assertExit(0);
    }

    @Test
    public void createSchedule() {
        // The action given as Stop is printed upper-case as STOP.
        String out = run("or2-create-schedule", "-r", "EU", "-p", "CSC", "-n", "night", "-d", "stop at night",
                "-c", "0 0 20 * * ?", "-a", "Stop", "-i", "i-1", "-i", "i-2");
        assertTrue(out, out.contains("name: night") && out.contains("cron-expression: 0 0 20 * * ?")
                && out.contains("user-schedule-action: STOP") && out.contains("description: stop at night")
                && out.contains("i-1") && out.contains("i-2"));
        assertExit(0);
    }

    @Test
    public void describeSchedules() {
        schedule("DSC", "night", "i-1");
        schedule("DSC", "morning", "i-2");
        String out = run("or2-describe-schedules", "-r", "EU", "-p", "DSC", "-n", "morning");
        // -n morning leaves the night schedule out.
        assertTrue(out, out.contains("name: morning") && !out.contains("night"));
        assertExit(0);
    }

    @Test
    public void deleteSchedule() {
        schedule("XSC", "night", "i-1");
        // The delete prints the schedule it removed.
        assertTrue(run("or2-delete-schedule", "-r", "EU", "-p", "XSC", "-n", "night").contains("name: night"));
        assertFalse(run("or2-describe-schedules", "-r", "EU", "-p", "XSC").contains("night"));
        assertExit(0);
    }

    @Test
    public void scheduleAddInstances() {
        schedule("ASC", "night", "i-1");
        // The added instances join i-1, which is already in the schedule.
        String out = run("or2-schedule-add-instances", "-r", "EU", "-p", "ASC", "-n", "night", "-i", "i-2", "-i", "i-3");
        assertTrue(out, out.contains("i-1") && out.contains("i-2") && out.contains("i-3"));
        assertExit(0);
    }

    @Test
    public void scheduleRemoveInstances() {
        schedule("RSC", "night", "i-1", "i-2");
        String out = run("or2-schedule-remove-instances", "-r", "EU", "-p", "RSC", "-n", "night", "-i", "i-1");
        // After removing i-1, only i-2 is left on the instances line.
        assertTrue(out, out.contains("instances: i-2") && !out.contains("i-1"));
        assertExit(0);
    }

    @Test
    public void allocateStaticIp() {
        // -f names the address, and the row repeats it with VPC and the allocated state.
        String out = run("or2-allocate-static-ip", "-r", "EU", "-p", "ASI", "-f", "192.168.7.7", "-d", "VPC");
        assertRow(out, "192.168.7.7", "VPC", "allocated");
        assertExit(0);
    }

    @Test
    public void associateStaticIp() {
        run("or2-allocate-static-ip", "-r", "EU", "-p", "BSI", "-f", "192.168.7.8");
        assertRow(run("or2-associate-static-ip", "-r", "EU", "-p", "BSI", "-i", "i-1", "-a", "192.168.7.8"),
                "192.168.7.8", "i-1", "associated");
        assertExit(0);
    }

    @Test
    public void associateAnyStaticIp() {
        run("or2-allocate-static-ip", "-r", "EU", "-p", "CSI", "-f", "192.168.7.9");
        // --any-ip-address picks an allocated address itself. The only one in CSI ends in .9, so
        // that address is associated.
        assertRow(run("or2-associate-static-ip", "-r", "EU", "-p", "CSI", "-i", "i-1", "--any-ip-address"),
                "192.168.7.9", "i-1", "associated");
        assertExit(0);
    }

    @Test
    public void disassociateStaticIp() {
        run("or2-allocate-static-ip", "-r", "EU", "-p", "DSI", "-f", "192.168.7.10");
        run("or2-associate-static-ip", "-r", "EU", "-p", "DSI", "-i", "i-1", "-a", "192.168.7.10");
        String out = run("or2-disassociate-static-ip", "-r", "EU", "-p", "DSI", "-a", "192.168.7.10");
        // Disassociation returns the address to the allocated state with no instance shown.
        assertRow(out, "192.168.7.10", "allocated");
        assertFalse(out, out.contains("i-1"));
        assertExit(0);
    }

    @Test
    public void releaseStaticIp() {
        run("or2-allocate-static-ip", "-r", "EU", "-p", "RSI", "-f", "192.168.7.11");
        assertTrue(run("or2-release-static-ip", "-r", "EU", "-p", "RSI", "-a", "192.168.7.11").contains("Ip-address was released."));
        assertFalse(run("or2-describe-static-ips", "-r", "EU", "-p", "RSI").contains("192.168.7.11"));
        // The 61 comes from the describe just before, which finds no addresses after the release.
        assertExit(61);
    }

    @Test
    public void describeStaticIps() {
        run("or2-allocate-static-ip", "-r", "EU", "-p", "ESI", "-f", "192.168.7.12");
        run("or2-allocate-static-ip", "-r", "EU", "-p", "ESI", "-f", "192.168.7.13");
        run("or2-associate-static-ip", "-r", "EU", "-p", "ESI", "-i", "i-1", "-a", "192.168.7.13");
        // -i i-1 keeps only the address associated with that instance.
        String out = run("or2-describe-static-ips", "-r", "EU", "-p", "ESI", "-i", "i-1");
        assertRow(out, "192.168.7.13", "i-1");
        assertFalse(out, out.contains("192.168.7.12"));
        assertExit(0);
    }

    @Test
    public void describeSubnets() {
        for (String id : new String[] {"sn-1", "sn-2", "sn-3"}) {
            Map<String, Object> subnet = new LinkedHashMap<String, Object>();
            subnet.put("subnetId", id);
            subnet.put("cidrBlock", "10.0." + id.charAt(3) + ".0/24");
            subnet.put("vpcId", "vpc-1");
            CliTestSupport.stub().put("DSN", "EU", "subnet", subnet);
        }
        // Each -s adds a subnet id, so sn-2 is left out.
        String out = run("or2-describe-subnets", "-r", "EU", "-p", "DSN", "-s", "sn-1", "-s", "sn-3");
        assertRow(out, "sn-1", "10.0.1.0/24", "vpc-1");
        assertRow(out, "sn-3", "10.0.3.0/24");
        assertFalse(out, out.contains("sn-2"));
        assertExit(0);
    }
}

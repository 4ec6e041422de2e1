package com.ixveria.cli.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixveria.cli.CliTestSupport;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Ansible groups, hosts, group properties, inventory and init, and the Chef mode, run as a user
 * runs them against the stand-in server, then the checks these commands make before sending. Each
 * test works in its own project.
 */
public class AnsibleChefJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Runs the command and asserts the text it prints and the exit code it ends with. */
    private static String assertRun(String text, int exitCode, String... args) {
        String out = CliTestSupport.run(args);
        assertTrue(out, out.contains(text));
        assertEquals(out, exitCode, CliTestSupport.exitCode());
        return out;
    }

    private static void group(String project, String name) {
        assertRun("Group with name '" + name + "' was successfully created", 0,
                "or2-ansible-groups", "-r", "EU", "-p", project, "-a", "create", "-g", name);
    }

    private static String properties(String project, String group, String first, String second) {
        return assertRun(first.split("=")[1], 0, "or2-ansible-group-properties", "-r", "EU", "-p", project, "-a", "set",
                "-g", group, "-t", first, "-t", second);
    }

    /** Asserts that the output matches the regular expression somewhere. */
    private static void assertFinds(String regex, String out) {
        assertTrue(out, Pattern.compile(regex).matcher(out).find());
    }

    @Test
    public void createDescribeAndDeleteGroups() {
        group("AGRP", "web");
        group("AGRP", "db");
        group("AGRP", "cache");
        assertRun("Group with name 'cache' was successfully deleted", 0,
                "or2-ansible-groups", "-r", "EU", "-p", "AGRP", "-a", "delete", "-g", "cache");
        String out = assertRun("web", 0, "or2-ansible-groups", "-r", "EU", "-p", "AGRP");
        assertTrue(out, out.contains("db") && !out.contains("cache"));
        assertFalse(assertRun("db", 0, "or2-ansible-groups", "-r", "EU", "-p", "AGRP", "-g", "db").contains("web"));
    }

    @Test
    public void includeExcludeHostsAndInventory() {
        assertRun("[web]", 0, "or2-ansible-hosts", "-r", "EU", "-p", "AHST", "-a", "include", "-h", "i-1", "-h", "i-2", "-g", "web");
        assertRun("[web, db]", 0, "or2-ansible-hosts", "-r", "EU", "-p", "AHST", "-a", "include", "-h", "i-2", "-g", "db");
        assertFinds("i-2\\s+i-2\\s+\\[db]\n", assertRun("i-2", 0,
                "or2-ansible-hosts", "-r", "EU", "-p", "AHST", "-a", "exclude", "-h", "i-2", "-g", "web"));
        assertFalse(assertRun("i-1", 0, "or2-ansible-hosts", "-r", "EU", "-p", "AHST", "-g", "web").contains("i-2"));
        assertRun("{\"db\":{\"hosts\":[\"i-2\"]},\"web\":{\"hosts\":[\"i-1\"]}}", 0,
                "or2-ansible-dynamic-inventory", "-r", "EU", "-p", "AHST");
        assertRun("\"web\": {\n    \"hosts\": [\n      \"i-1\"", 0, "or2-ansible-dynamic-inventory", "-r", "EU", "-p", "AHST", "-t");
    }

    @Test
    public void setDescribeAndDeleteGroupProperties() {
        group("AGPR", "web");
        properties("AGPR", "web", "port=80", "user=www");
        assertFinds("port\\s+8080\nuser\\s+www\nssl\\s+on", assertRun("8080", 0, "or2-ansible-group-properties",
                "-r", "EU", "-p", "AGPR", "-a", "set", "-g", "web", "-t", "port=8080", "-t", "ssl=on", "--append"));
        // A value that holds "=" itself is kept whole.
        assertFinds("dir\\s+/data\\?mode=ro\n", properties("AGPR", "db", "port=5432", "dir=/data?mode=ro"));
        String out = assertRun("port=8080\n", 0, "or2-ansible-group-properties", "-r", "EU", "-p", "AGPR", "-n", "port");
        assertFinds("web\\s+port=8080\ndb\\s+port=5432\n", out);
        assertRun("[port, user]", 0, "or2-ansible-group-properties", "-r", "EU", "-p", "AGPR",
                "-a", "delete", "-g", "web", "-n", "port", "-n", "user");
        assertRun("[port, dir]", 0, "or2-ansible-group-properties", "-r", "EU", "-p", "AGPR", "-a", "delete", "-g", "db", "--all");
        assertFinds("web\\s+ssl=on\n", assertRun("ssl=on", 0, "or2-ansible-groups", "-r", "EU", "-p", "AGPR"));
    }

    @Test
    public void ansibleInitChecksTheProjectBeforeWritingFiles() {
        group("AINI", "web");
        assertRun("Your are not assigned to the project ANONE, or it does not exist", 1, "or2-ansible-init", "-r", "EU", "-p", "ANONE");
        assertRun("Project AINI is not activated in US", 1, "or2-ansible-init", "-r", "US", "-p", "AINI");
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", folder.getRoot().getPath());
        try {
            boolean home = System.getenv("MAESTRO_CLI_HOME") != null;
            assertRun(home ? "Done" : "'MAESTRO_CLI_HOME' env variable is not set.", 0, "or2-ansible-init", "-r", "EU", "-p", "AINI");
            assertEquals(home, new File(folder.getRoot(), "default.properties").exists());
            assertEquals(home, new File(folder.getRoot(), "ansible_hosts.sh").canExecute());
        } finally {
            System.setProperty("user.dir", userDir);
        }
    }

    @Test
    public void setChefModesAndDescribeChef() throws IOException, NoSuchAlgorithmException {
        assertRun("Chef mode changed to EPC\nstackName", 0, "or2-chef-mode", "-r", "EU", "-p", "CHEF", "-m", "epc", "-k", "key1", "-y");
        assertRun("epc", 0, "or2-describe-chef", "-r", "EU", "-p", "CHEF");
        File pem = folder.newFile("validation.pem");
        FileUtils.writeStringToFile(pem, "-----BEGIN PRIVATE KEY-----\n" + Base64.getMimeEncoder().encodeToString(
                KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate().getEncoded())
                + "\n-----END PRIVATE KEY-----\n", StandardCharsets.US_ASCII);
        assertRun("Chef mode changed to USER", 0, "or2-chef-mode", "-r", "EU", "-p", "CHEF", "-m", "user", "-i", "i-5",
                "-v", pem.getPath(), "-y");
        assertTrue(assertRun("Chef mode changed to DEFAULT", 0, "or2-chef-mode", "-r", "EU", "-p", "CHEF", "-m", "Default", "-y")
                .trim().endsWith("DEFAULT"));
        assertRun("default", 0, "or2-describe-chef", "-r", "EU", "-p", "CHEF");
        String instance = assertRun("instanceId", 0, "or2-run-instances", "-r", "EU", "-p", "CHEF", "-i", "img", "-s", "small")
                .replaceFirst("(?s).*instanceId: (\\S+).*", "$1");
        assertFinds("nodeName\\s+instanceId[^\n]*\n[- ]+\n" + instance + "\\s+" + instance,
                assertRun("default", 0, "or2-describe-chef", "-r", "EU", "-p", "CHEF", "-n"));
    }

    @Test
    public void groupsPropertiesAndModesCheckedBeforeSending() throws IOException {
        File pem = folder.newFile("bad.pem");
        FileUtils.writeStringToFile(pem, "not a key", StandardCharsets.US_ASCII);
        assertRun("Group name parameter is required for 'create' action.", 22, "or2-ansible-groups", "-r", "EU", "-p", "ACHK", "-a", "create");
        assertRun("You can specify only one group name for 'delete' action.", 22,
                "or2-ansible-groups", "-r", "EU", "-p", "ACHK", "-a", "delete", "-g", "a", "-g", "b");
        assertRun("Invalid ansible host action provided!", 22, "or2-ansible-hosts", "-r", "EU", "-p", "ACHK", "-a", "fly");
        assertRun("You can set only one group per call, but 2 groups was specified: [web, db]", 22,
                "or2-ansible-group-properties", "-r", "EU", "-p", "ACHK", "-a", "set", "-g", "web", "-g", "db", "-t", "a=1");
        assertRun("Specify at least one property to set", 22, "or2-ansible-group-properties", "-r", "EU", "-p", "ACHK", "-a", "set", "-g", "web");
        assertRun("Provide at least one property to remove or use '--all' option to remove all properties", 22,
                "or2-ansible-group-properties", "-r", "EU", "-p", "ACHK", "-a", "delete", "-g", "web");
        assertRun("'--append' is not applicable for 'describe' action", 22, "or2-ansible-group-properties", "-r", "EU", "-p", "ACHK", "--append");
        assertRun("Parameter -t should contain key=value pair (found a)", 22,
                "or2-ansible-group-properties", "-r", "EU", "-p", "ACHK", "-a", "set", "-g", "web", "-t", "a");
        assertRun("Available modes are [default, epc, user]", 22, "or2-chef-mode", "-r", "EU", "-p", "ACHK", "-m", "other", "-y");
        assertRun("Parameter \"-k\" (\"--key-name\") is mandatory.", 22, "or2-chef-mode", "-r", "EU", "-p", "ACHK", "-m", "epc", "-y");
        assertRun("Provided file is not a valid private key.", 22, "or2-chef-mode", "-r", "EU", "-p", "ACHK", "-m", "user",
                "-i", "i-1", "-v", pem.getPath(), "-y");
    }
}

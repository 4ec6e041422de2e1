/*
 * Runs platform service commands end to end through CliTestSupport and checks each run's exit code
 * and printed texts with assertRun. Records that no command here creates are put straight into the
 * server with CliTestSupport.stub().put. Files that commands read are written into a per-test
 * temporary folder. One test also starts a second StubServer on the port of a download URL read
 * from cli-system.properties, and removes the files it wrote. assertRun, texts and concat are
 * package-visible and are also used by MessagingJobsTest.
 */
package com.ixveria.cli.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixveria.cli.CliTestSupport;
import com.ixveria.cli.helper.ParameterParsingHelper;
import com.ixveria.cli.util.CliUtils;

import java.io.File;
import java.io.InputStream;
import java.net.BindException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubserver.StubServer;

/**
 * Platform services (service activation, Cloudify, Hadoop, Ambari, AEM, RDB, Splunk, Jenkins, load
 * balancing, logging, monitoring), run as a user runs them against the stand-in server. Each test
 * works in its own project, so the order does not matter.
 */
public class PlatformServiceJobsTest {

    /**
     * JUnit creates a new folder before each test and deletes it afterwards, so config files
     * written here do not outlive the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Runs the program and asserts its exit code and that its output holds every text. */
    static String assertRun(int exit, String[] texts, String... args) {
        // Output from run and from systemOut is joined, so an expected text may appear in either.
        String out = CliTestSupport.run(args) + CliTestSupport.systemOut();
        // The exit code is checked before the texts, with the full output as the failure message.
        assertEquals(out, exit, CliTestSupport.exitCode());
        for (String text : texts) {
            assertTrue(out, out.contains(text));
        }
        return out;
    }

    /**
     * Turns the varargs into an array, so expected texts can sit before the command arguments. An
     * empty call makes assertRun check the exit code only.
     */
    static String[] texts(String... texts) {
        return texts;
    }

    @Test
    public void serviceIsActivatedListedAndDeactivated() {
        // The service name is given capitalised but printed lower-case, and the later deactivation
        // matches it by the lower-case name.
        assertRun(0, texts("Service activated", "docker", "running"),
            "or2-manage-service", "-r", "EU", "-p", "SVC", "-a", "-s", "Docker");
        assertRun(0, texts("Service activated"), "or2-manage-service", "-r", "EU", "-p", "SVC", "-a", "-s", "monitoring");
        assertRun(0, texts("docker", "monitoring", "available"), "or2-describe-services", "-r", "EU", "-p", "SVC");
        // Deactivating this service needs an instance, as the option check near the end of this
        // class shows, and -y confirms.
        assertRun(0, texts("Service deactivated"), "or2-manage-service", "-r", "EU", "-p", "SVC", "-d", "-s", "docker", "-i", "i-1", "-y");
        String out = assertRun(0, texts("monitoring"), "or2-describe-services", "-r", "EU", "-p", "SVC");
        assertFalse(out, out.contains("docker"));
    }

    @Test
    public void initEntryPointSavesTheAccessOfTheService() {
        // The access printed is the local server address with its port and a trailing #.
        assertRun(0, texts("svce", "eu", "http://127.0.0.1:" + CliTestSupport.stub().getPort() + "#"),
            "or2-manage-service", "-r", "EU", "-p", "SVCE", "--init-entry-point", "-s", "messaging");
        // The key joins the service, the lower-cased project and the region: messaging, svce, eu.
        assertTrue(ParameterParsingHelper.getDefaultParameterByName("messaging.svce.eu.access").startsWith("http://127.0.0.1:"));
    }

    @Test
    public void cloudifyActivationDownloadsAndConfiguresThePackage() throws Exception {
        Properties system = new Properties();
        try (InputStream in = ClassLoader.getSystemResourceAsStream("cli-system.properties")) {
            system.load(in);
        }
        // The download URL is a full URL of its own: a second stand-in serves it there.
        StubServer download = null;
        try {
            // The port comes from the configured download URL, so the package is served where the
            // command will ask for it.
            download = new StubServer().start(new URL(system.getProperty("cli.cloudify.update.path")).getPort());
        } catch (BindException e) {
            // Something already listens there; the run shows whether it serves the package.
        }
        // The expected error below shows that the command looks for the key file under the out
        // folder, two levels above the extract folder, in a folder named after the project in
        // upper case.
        String extractTo = CliUtils.resolveFilePath(system.getProperty("cli.cloudify.save.to.folder"));
        File out = new File(new File(extractTo).getParentFile().getParentFile(), "out");
        // This is recorded before any run, so cleanup removes the whole out folder only if this
        // test created it, and otherwise just the key's folder.
        boolean ownOut = !out.exists();
        File key = new File(out, "CFY/cfykey.pem");
        try {
            // The key pair is imported first so that the activation knows the key name cfykey. Its
            // output is not checked.
            CliTestSupport.run("or2-import-keypair", "-p", "cfy", "-d", "EU", "-k", "cfykey", "-s", "US");
            // No key file exists yet, so activation fails with 22 and names the path it looked at.
            assertRun(22, texts("SSH key can not be found at: " + key.getPath()),
                "or2-manage-service", "-r", "EU", "-p", "cfy", "-a", "-s", "cloudify", "-k", "cfykey");
            // Any content is enough for the second activation to pass that check.
            FileUtils.write(key, "key", StandardCharsets.UTF_8);
            assertRun(0, texts("To run Cloudify please execute: " + extractTo + "/bin/cloudify.sh"),
                "or2-manage-service", "-r", "EU", "-p", "cfy", "-a", "-s", "cloudify", "-k", "cfykey");
            // Activation writes the project and the key file name into a properties file under the
            // extract folder, and copies the key into its upload folder.
            String settings = FileUtils.readFileToString(new File(extractTo, "clouds/epam/epam-cloud.properties"), StandardCharsets.UTF_8);
            assertTrue(settings, settings.contains("projectId=\"cfy\"") && settings.contains("keyFileName=\"cfykey.pem\""));
            assertTrue(new File(extractTo, "clouds/epam/upload/cfykey.pem").isFile());
        } finally {
            // deleteQuietly ignores failures, so a cleanup problem does not replace the test's own
            // result.
            FileUtils.deleteQuietly(ownOut ? out : key.getParentFile());
            // download stays null when the port was already taken, and then this test has nothing
            // to stop.
            if (download != null) {
                download.stop();
            }
        }
    }

    @Test
    public void describeCloudifyListsTheCloudifyService() {
        // A LinkedHashMap keeps the fields in insertion order. The record is stored for project
        // DCF in EU under type service, so the describe command finds it without any activation.
        Map<String, Object> cloudify = new LinkedHashMap<String, Object>();
        cloudify.put("serviceName", "cloudify");
        cloudify.put("instanceId", "i-cfy");
        cloudify.put("version", "2.7");
        CliTestSupport.stub().put("DCF", "EU", "service", cloudify);
        assertRun(0, texts("i-cfy", "2.7"), "or2-describe-cloudify", "-r", "EU", "-p", "DCF");
    }

    @Test
    public void hadoopResourcesAreAddedListedAndRemoved() {
        // Two client resources are added with -c 2. The slave resource on the next line is added
        // without a count.
        assertRun(0, texts("Requested Hadoop resource(s) will be added", "client"),
            "or2-manage-hadoop", "-r", "EU", "-p", "HDP", "-a", "-s", "client", "-c", "2");
        assertRun(0, texts("slave"), "or2-manage-hadoop", "-r", "EU", "-p", "HDP", "-a", "-s", "slave");
        // texts() checks only the exit code. The line count includes systemOut, because assertRun
        // joins both outputs.
        String out = assertRun(0, texts(), "or2-describe-hadoop", "-r", "EU", "-p", "HDP", "-P");
        assertEquals(out, 3, out.trim().split("\n").length);
        assertRun(0, texts("Requested Hadoop resource(s) will be removed"), "or2-manage-hadoop", "-r", "EU", "-p", "HDP", "-m", "-s", "client", "-y");
        out = assertRun(0, texts(), "or2-describe-hadoop", "-r", "EU", "-p", "HDP", "-P");
        // There is one line fewer after the client resources are removed with -y.
        assertEquals(out, 2, out.trim().split("\n").length);
    }

    @Test
    public void ambariClusterIsCreatedDescribedStartedAndStopped() throws Exception {
        File config = folder.newFile("cluster.json");
        // The config asks for one MEDIUM master and two SMALL workers, and each worker gets a
        // volume.
        FileUtils.write(config, "{\"instances\":[{\"group\":\"master\",\"shape\":\"MEDIUM\",\"zone\":\"EU\",\"count\":1},"
            + "{\"group\":\"worker\",\"shape\":\"SMALL\",\"zone\":\"EU\",\"count\":2,\"volumes\":[{\"size\":5,\"fs\":\"ext4\",\"mount\":\"/d\"}]}]}",
            StandardCharsets.UTF_8);
        assertRun(0, texts("amb1", "stack-"), "or2-ambari-cluster", "-r", "EU", "-p", "AMB", "-c", "amb1", "-a", "create",
            "-f", config.getPath(), "-k", "k1");
        assertRun(0, texts("clusterName", "amb1"), "or2-ambari-cluster", "-r", "EU", "-p", "AMB", "-c", "amb1");
        // Instance names join the cluster, the group and an index, as amb1-master-1 and
        // amb1-worker-2 show.
        assertRun(0, texts("amb1-master-1", "amb1-worker-2", "running"), "or2-ambari-cluster", "-r", "EU", "-p", "AMB", "-c", "amb1", "-a", "start");
        // Stopping needs -y, and amb1-worker-1 is then shown as stopped.
        assertRun(0, texts("amb1-worker-1", "stopped"), "or2-ambari-cluster", "-r", "EU", "-p", "AMB", "-c", "amb1", "-a", "stop", "-y");
    }

    @Test
    public void aemClusterGetsPublishInstancesAndIsDeactivated() {
        assertRun(0, texts("author1", "active"), "or2-manage-aem", "-r", "EU", "-p", "AEM", "-a", "activate-cluster", "-c", "author1", "-v", "6.1");
        assertRun(0, texts("author1", "active"), "or2-manage-aem", "-r", "EU", "-p", "AEM", "-a", "attach-publish", "-c", "author1", "-s", "LARGE");
        String out = assertRun(0, texts("author", "publish", "LARGE"), "or2-manage-aem", "-r", "EU", "-p", "AEM");
        // (?s) lets the match cross lines and keeps the aem- id that follows the word publish. The
        // detach step needs that id as -S.
        String publish = out.replaceAll("(?s).*publish\\s+(aem-\\d+).*", "$1");
        assertRun(0, texts("Service " + publish + " deactivated"), "or2-manage-aem", "-r", "EU", "-p", "AEM", "-a", "detach-publish", "-S", publish, "-y");
        // Only the aem- prefix is checked, because the id of the service removed with the cluster
        // is not captured.
        assertRun(0, texts("Service aem-"), "or2-manage-aem", "-r", "EU", "-p", "AEM", "-a", "deactivate-cluster", "-c", "author1", "-y");
        // With the cluster gone, the listing ends with 61 and No data!.
        assertRun(61, texts("No data!"), "or2-manage-aem", "-r", "EU", "-p", "AEM");
    }

    @Test
    public void rdbIsInstalledDescribedAndRemoved() {
        assertRun(0, texts("installed"), "or2-manage-rdb", "-r", "EU", "-p", "RDB", "-a", "install", "-t", "mysql", "-n", "db1", "-u", "dbuser");
        String out = assertRun(0, texts("MYSQL", "db1"), "or2-manage-rdb", "-r", "EU", "-p", "RDB");
        // The greedy leading .* makes the match fall on the last rdb- id in the output. With one
        // service installed, that is its id.
        String serviceId = out.replaceAll("(?s).*(rdb-\\d+).*", "$1");
        // Removal takes the service id, not the name db1, and -y.
        assertRun(0, texts("RDB service " + serviceId + " deactivated."), "or2-manage-rdb", "-r", "EU", "-p", "RDB", "-a", "remove", "-S", serviceId, "-y");
        assertRun(61, texts("No data!"), "or2-manage-rdb", "-r", "EU", "-p", "RDB");
    }

    @Test
    public void splunkProxyEndpointIsCreatedDescribedAndDeleted() {
        // Creates endpoint ep1 on proxy i-px for instance i-sp on port 8089. The output shows a
        // path built from the proxy id and endpoint name, and the target address.
        assertRun(0, texts("/splunk/i-px/ep1", "http://i-sp:8089"), "or2-splunk-proxy", "-r", "EU", "-p", "SPL", "-a", "create",
            "-x", "i-px", "-i", "i-sp", "-n", "ep1", "-t", "8089", "-q", "100");
        assertRun(0, texts("ep1"), "or2-splunk-proxy", "-r", "EU", "-p", "SPL", "-x", "i-px");
        assertRun(0, texts("Endpoint deleted."), "or2-splunk-proxy", "-r", "EU", "-p", "SPL", "-a", "delete", "-x", "i-px", "-n", "ep1");
        // After the delete nothing is left on this proxy, so the listing ends with 61.
        assertRun(61, texts("No data!"), "or2-splunk-proxy", "-r", "EU", "-p", "SPL", "-x", "i-px");
    }

    @Test
    public void jenkinsJobIsCreatedTriggeredDescribedAndRemoved() throws Exception {
        File config = folder.newFile("config.xml");
        // The job config defines one string parameter with a default and a description, which the
        // single-job describe prints back.
        FileUtils.write(config, "<project><properties><hudson.model.ParametersDefinitionProperty><parameterDefinitions>"
            + "<hudson.model.StringParameterDefinition><name>BRANCH</name><description>Branch</description>"
            + "<defaultValue>main</defaultValue></hudson.model.StringParameterDefinition>"
            + "</parameterDefinitions></hudson.model.ParametersDefinitionProperty></properties></project>", StandardCharsets.UTF_8);
        assertRun(0, texts("Job 'build' was successfully created"), "or2-create-jenkins-job", "-r", "EU", "-p", "JNK", "-j", "build", "-c", config.getPath());
        // -R passes BRANCH=dev as a key=value pair. A value without = is refused at the end of
        // this class.
        assertRun(0, texts("Job 'build' was successfully triggered"), "or2-trigger-jenkins-job", "-r", "EU", "-p", "JNK", "-j", "build", "-R", "BRANCH=dev");
        assertRun(0, texts("build", "triggered"), "or2-describe-jenkins-jobs", "-r", "EU", "-p", "JNK");
        assertRun(0, texts("BRANCH", "StringParameterDefinition", "main", "Branch"), "or2-describe-jenkins-jobs", "-r", "EU", "-p", "JNK", "-j", "build");
        assertRun(0, texts("Job 'build' was successfully removed"), "or2-remove-jenkins-job", "-r", "EU", "-p", "JNK", "-j", "build");
        // With the only job removed, the listing ends with 61.
        assertRun(61, texts("No data!"), "or2-describe-jenkins-jobs", "-r", "EU", "-p", "JNK");
    }

    @Test
    public void loadBalancerConfigAreasAreSetShownAndRemoved() {
        // -b selects the balancing area: two instances behind port 8080 under the given balancer
        // name.
        assertRun(0, texts("balancing", "i-1", "8080", "lb.example"), "or2-load-balancer-config", "-r", "EU", "-p", "LB",
            "-b", "-i", "i-1", "-i", "i-2", "--port", "8080", "--balancerName", "lb.example");
        // -l selects the limit area, with --connections as its selector and 10 per IP.
        assertRun(0, texts("connections.perIp"), "or2-load-balancer-config", "-r", "EU", "-p", "LB", "-l", "--connections", "--perIp", "10");
        assertRun(0, texts("10.1.1.1", "403"), "or2-load-balancer-config", "-r", "EU", "-p", "LB", "--ban", "--ip", "10.1.1.1", "--status", "403");
        assertRun(0, texts("jpg"), "or2-load-balancer-config", "-r", "EU", "-p", "LB", "-c", "--extension", "jpg", "--expiration", "30");
        // -d together with -b and -i i-2 takes i-2 out of balancing. Only the exit code is checked
        // here, and the next listing confirms the removal.
        assertRun(0, texts(), "or2-load-balancer-config", "-r", "EU", "-p", "LB", "-b", "-i", "i-2", "-d");
        // Without an area option, the command lists every area set above.
        String out = assertRun(0, texts("i-1", "connections.perIp", "10.1.1.1", "jpg"), "or2-load-balancer-config", "-r", "EU", "-p", "LB");
        assertFalse(out, out.contains("i-2"));
        assertRun(0, texts("lb.example", "8080"), "or2-describe-load-balancing", "-r", "EU", "-p", "LB");
    }

    @Test
    public void loggingAndMonitoringAreStartedListedAndStopped() {
        // Each -l adds one log path, and both paths are printed as one bracketed list. i-2 on the
        // next line is started without paths.
        assertRun(0, texts("i-1", "[/var/log/a.log, /var/log/b.log]"), "or2-start-logging", "-r", "EU", "-p", "LOG", "-i", "i-1",
            "-l", "/var/log/a.log", "-l", "/var/log/b.log");
        assertRun(0, texts("i-2"), "or2-start-logging", "-r", "EU", "-p", "LOG", "-i", "i-2");
        assertRun(0, texts("Instance i-1 logging stopped."), "or2-stop-logging", "-r", "EU", "-p", "LOG", "-i", "i-1");
        String out = assertRun(0, texts("i-2"), "or2-describe-logging", "-r", "EU", "-p", "LOG");
        assertFalse(out, out.contains("i-1"));
        // The monitoring template given with -t is printed in brackets.
        assertRun(0, texts("i-3", "[tmpl]"), "or2-start-monitoring", "-r", "EU", "-p", "LOG", "-i", "i-3", "-t", "tmpl");
        assertRun(0, texts("i-4"), "or2-start-monitoring", "-r", "EU", "-p", "LOG", "-i", "i-4");
        assertRun(0, texts("Instance i-4 monitoring stopped."), "or2-stop-monitoring", "-r", "EU", "-p", "LOG", "-i", "i-4");
        out = assertRun(0, texts("i-3"), "or2-describe-monitoring", "-r", "EU", "-p", "LOG");
        assertFalse(out, out.contains("i-4"));
    }

    @Test
    public void mistakesEndWithTheCommandsOwnMessage() {
        // This prefix is shared by the option checks in project ERR, and every case in this test
        // expects 22.
        String[] ms = {"or2-manage-service", "-r", "EU", "-p", "ERR"};
        // -a and -d together are refused.
        assertRun(22, texts("Please choose \"--activate\", \"--deactivate\" or \"--init-entry-point\" option."), concat(ms, "-a", "-d", "-s", "docker"));
        assertRun(22, texts("\"--serviceName\" parameter is mandatory for service activation."), concat(ms, "-a"));
        assertRun(22, texts("-i, --instance or -t, --stack parameter is required for \"docker\" service deactivation."), concat(ms, "-d", "-s", "docker"));
        // A count of 5 for a slave resource is refused, while the client count of 2 earlier was
        // accepted.
        assertRun(22, texts("Invalid \"count\" parameter provided!"), "or2-manage-hadoop", "-r", "EU", "-p", "ERR", "-a", "-s", "slave", "-c", "5");
        assertRun(22, texts("Parameter \"-f\" (\"--config-file\") is mandatory."), "or2-ambari-cluster", "-r", "EU", "-p", "ERR", "-c", "c1", "-a", "create", "-k", "k1");
        assertRun(22, texts("Version '7.0' is not supported."), "or2-manage-aem", "-r", "EU", "-p", "ERR", "-a", "activate-cluster", "-c", "a1", "-v", "7.0");
        assertRun(22, texts("User name cannot be specified."), "or2-manage-rdb", "-r", "EU", "-p", "ERR", "-a", "install", "-t", "mssql", "-v", "2014", "-u", "sa");
        // Without -t no port is given, so the port range message is printed.
        assertRun(22, texts("must be in range 0 to 65536."), "or2-splunk-proxy", "-r", "EU", "-p", "ERR", "-a", "create", "-x", "p", "-i", "s", "-n", "e");
        assertRun(22, texts("Parameter -R should contain key=value pair (found BRANCH)"), "or2-trigger-jenkins-job", "-r", "EU", "-p", "ERR", "-j", "b", "-R", "BRANCH");
        // --perIp without the --connections selector used earlier is refused.
        assertRun(22, texts("Please, specify only one of two selectors for \"limit\" area"), "or2-load-balancer-config", "-r", "EU", "-p", "ERR", "-l", "--perIp", "5");
        // --ip without any area option is refused.
        assertRun(22, texts("Configuration area was not selected."), "or2-load-balancer-config", "-r", "EU", "-p", "ERR", "--ip", "10.0.0.1");
    }

    /**
     * Returns a new array with head's items followed by tail's. head is left untouched, so shared
     * prefixes such as ms can be reused.
     */
    static String[] concat(String[] head, String... tail) {
        String[] all = new String[head.length + tail.length];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(tail, 0, all, head.length, tail.length);
        return all;
    }
}

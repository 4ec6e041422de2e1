/*
 * Exercises the AWS and Maestro stack commands through CliTestSupport.run, each test creating the
 * stacks it needs with the awsStack and maestroStack helpers under a project code of its own.
 * Every run goes through assertRun, which checks a substring and the exit code together and
 * returns the output for further checks. Maestro stack ids are taken from output with a
 * stack-<digits> pattern and fed to later describe and delete calls, so the run output must keep
 * printing the id. Templates and parameter files are written into a per-test TemporaryFolder, and
 * the last test checks refusals that end in exit 22.
 */
package com.ixveria.cli.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixveria.cli.CliTestSupport;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * AWS and Maestro stacks, run as a user runs them against the stand-in server, then the checks
 * these commands make before sending. Each test works in its own project.
 */
public class StackJobsTest {

    /**
     * Two resources, web and db, both of type Instance; valid JSON used as a template to run and
     * as input to validate and convert.
     */
    private static final String TEMPLATE = "{\"Resources\": {\"web\": {\"Type\": \"Instance\"}, \"db\": {\"Type\": \"Instance\"}}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Runs the command and asserts the text it prints and the exit code it ends with. */
    private static String assertRun(String text, int exitCode, String... args) {
        String out = CliTestSupport.run(args);
        assertTrue(out, out.contains(text));
        assertEquals(out, exitCode, CliTestSupport.exitCode());
        return out;
    }

    /**
     * -d is passed so the run needs no -R or -g; without any of them the command refuses, as the
     * final test shows.
     */
    private static void awsStack(String project, String name) {
        assertRun(name, 0, "or2-run-aws-stack", "-r", "EU", "-p", project, "-s", name, "-t", "lamp", "-d");
    }

    /** Runs a Maestro stack from a stored template and returns its id. */
    private static String maestroStack(String project, String name) {
        // The output must contain the stack name; the first stack-<digits> match is taken as the
        // id, and a run with no such match fails the assertion.
        Matcher id = Pattern.compile("(stack-\\d+)").matcher(assertRun(name, 0, "or2-run-maestro-stack",
                "-r", "EU", "-p", project, "-s", name, "-t", "lamp"));
        assertTrue(id.find());
        return id.group(1);
    }

    /**
     * newFile throws if the name was already used in this test's folder, so each test gives every
     * file a distinct name.
     */
    private File file(String name, String content) throws IOException {
        File file = folder.newFile(name);
        FileUtils.writeStringToFile(file, content, StandardCharsets.UTF_8);
        return file;
    }

    @Test
    public void runAwsStackWithParameterPairs() {
        // Each -R key=value becomes a key/value entry, printed in the order given.
        assertRun("[{key=a, value=1}, {key=b, value=2}]", 0, "or2-run-aws-stack", "-r", "EU", "-p", "SRUN",
                "-s", "web", "-t", "lamp", "-R", "a=1", "-R", "b=2", "-n", "arn1", "-n", "arn2", "-m", "30");
    }

    @Test
    public void runAwsStackWithParameterFile() throws IOException {
        // A -g file in the ParameterKey/ParameterValue array form prints the same entries that -R
        // pairs would.
        File config = file("params.json", "[{\"ParameterKey\":\"k1\",\"ParameterValue\":\"v1\"},"
                + " {\"ParameterKey\":\"k2\",\"ParameterValue\":\"v2\"}]");
        assertRun("[{key=k1, value=v1}, {key=k2, value=v2}]", 0, "or2-run-aws-stack", "-r", "EU", "-p", "SRUF",
                "-s", "web", "-t", "lamp", "-g", config.getPath());
    }

    @Test
    public void describeAwsStacksByName() {
        awsStack("SDES", "web");
        awsStack("SDES", "db");
        awsStack("SDES", "cache");
        // Asking for two of the three names returns only those two; cache stays out.
        String out = assertRun("arn:EU:SDES:stack/web/", 0, "or2-describe-aws-stacks", "-r", "EU", "-p", "SDES", "-s", "web", "-s", "db");
        assertTrue(out, out.contains("arn:EU:SDES:stack/db/") && !out.contains("cache"));
    }

    @Test
    public void describeAwsStackEvents() {
        awsStack("SEVT", "web");
        assertRun("CREATE_COMPLETE", 0, "or2-describe-aws-stack-events", "-r", "EU", "-p", "SEVT", "-s", "web");
        // Events for a stack never run in this project give No data! and exit 61.
        assertRun("No data!", 61, "or2-describe-aws-stack-events", "-r", "EU", "-p", "SEVT", "-s", "db");
    }

    @Test
    public void describeAwsStackResourcesByNameOrPhysicalId() {
        awsStack("SRES", "web");
        awsStack("SRES", "db");
        String out = assertRun("arn:EU:SRES:stack/web/", 0, "or2-describe-aws-stack-resources", "-r", "EU", "-p", "SRES", "-s", "web");
        // The web stack's arn with its numeric suffix is taken from the first output and then
        // passed as the physical id to -h, whose answer must again leave out db's resources.
        Matcher arn = Pattern.compile("arn:EU:SRES:stack/web/\\d+").matcher(out);
        assertTrue(arn.find() && !out.contains("stack/db/"));
        out = assertRun(arn.group(), 0, "or2-describe-aws-stack-resources", "-r", "EU", "-p", "SRES", "-h", arn.group());
        assertFalse(out, out.contains("stack/db/"));
    }

    @Test
    public void deleteAwsStack() {
        awsStack("SDEL", "web");
        awsStack("SDEL", "db");
        // -y lets the deletion proceed without a prompt. Deleting db a second time is not an
        // error: it prints No awsstack [db] and exits 0.
        assertRun("arn:EU:SDEL:stack/db/", 0, "or2-delete-aws-stack", "-r", "EU", "-p", "SDEL", "-s", "db", "-y");
        assertFalse(assertRun("web", 0, "or2-describe-aws-stacks", "-r", "EU", "-p", "SDEL").contains("stack/db/"));
        assertRun("No awsstack [db]", 0, "or2-delete-aws-stack", "-r", "EU", "-p", "SDEL", "-s", "db", "-y");
    }

    @Test
    public void runMaestroStackByNameAndByFile() throws IOException {
        assertRun("[{key=a, value=1}, {key=b, value=2}]", 0, "or2-run-maestro-stack", "-r", "EU", "-p", "MRUN",
                "-s", "lamp1", "-t", "lamp", "-R", "a=1", "-R", "b=2", "-b");
        // -m with a local file path replaces -t, running from that template.
        assertRun("running", 0, "or2-run-maestro-stack", "-r", "EU", "-p", "MRUN", "-s", "local1",
                "-m", file("stack.json", TEMPLATE).getPath());
    }

    @Test
    public void describeMaestroStacks() {
        String first = maestroStack("MDES", "one");
        String second = maestroStack("MDES", "two");
        String other = maestroStack("MDEO", "three");
        // By project, MDES lists both its stacks but not the one run under MDEO.
        String out = assertRun(first, 0, "or2-describe-maestro-stacks", "-r", "EU", "-p", "MDES");
        assertTrue(out, out.contains(second) && !out.contains(other));
        // By -s ids with no region or project, both named stacks come back even across projects;
        // the trailing space keeps first from matching as a prefix of a longer id, for example
        // stack-1 inside stack-12.
        out = assertRun(second, 0, "or2-describe-maestro-stacks", "-s", second, "-s", other);
        assertTrue(out, out.contains(other) && !out.contains(first + " "));
    }

    @Test
    public void describeMaestroStackResourcesOfTheGivenProject() {
        String id = maestroStack("MRES", "one");
        String out = assertRun(id, 0, "or2-describe-maestro-stack-resources", "-r", "EU", "-p", "MRES", "-s", id);
        // The resource row reads id, template lamp, state running, region EU, in that order.
        assertTrue(out, out.matches("(?s).*" + id + "\\s+lamp\\s+running\\s+EU.*"));
        // The same id asked for under another project gives No data! and exit 61.
        assertRun("No data!", 61, "or2-describe-maestro-stack-resources", "-r", "EU", "-p", "MREO", "-s", id);
    }

    @Test
    public void deleteMaestroStack() {
        String id = maestroStack("MDEL", "one");
        assertRun(id, 0, "or2-delete-maestro-stack", "-r", "EU", "-p", "MDEL", "-s", id, "-y");
        // After its only stack is deleted, the project has nothing left to describe.
        assertRun("No data!", 61, "or2-describe-maestro-stacks", "-r", "EU", "-p", "MDEL");
    }

    @Test
    public void validateMaestroStackTemplate() throws IOException {
        assertRun("Template is valid", 0, "or2-validate-maestro-stack-template", "-r", "EU", "-p", "MVAL",
                "-m", file("good.json", TEMPLATE).getPath());
        // Broken JSON is reported as a SYNTAX problem in the output, yet the command still exits
        // 0.
        assertRun("SYNTAX", 0, "or2-validate-maestro-stack-template", "-r", "EU", "-p", "MVAL",
                "-m", file("bad.json", "{\"Resources\": {").getPath());
    }

    @Test
    public void convertMaestroStackTemplate() throws IOException {
        File template = file("stack.json", TEMPLATE);
        // The printed template is re-indented JSON with two spaces per level and \n line ends.
        assertRun("\"Resources\": {\n    \"web\": {\n      \"Type\": \"Instance\"", 0,
                "or2-convert-maestro-stack-template", "-r", "EU", "-p", "MCON", "-f", template.getPath());
        File saved = new File(folder.getRoot(), "cf.json");
        // With -d the text is written to that path and the message names it as a file URI; the
        // saved content must still hold the db resource.
        assertRun("template was saved to " + saved.toURI(), 0, "or2-convert-maestro-stack-template",
                "-r", "EU", "-p", "MCON", "-f", template.getPath(), "-d", saved.getPath());
        assertTrue(FileUtils.readFileToString(saved, StandardCharsets.UTF_8).contains("\"db\""));
    }

    @Test
    public void parameterSourcesAndTemplatesCheckedBeforeSending() throws IOException {
        // Without -d, one of -R or -g is required; giving both is refused before p.json, which
        // does not exist, is ever read.
        assertRun("Please, specify -d(--default-parameters) with -R(--parameter) or -g(--parameter-config)", 22,
                "or2-run-aws-stack", "-r", "EU", "-p", "SCHK", "-s", "x", "-t", "lamp");
        assertRun("You can't specify -R(--parameter) and -g(--parameter-config) at the same time.", 22,
                "or2-run-aws-stack", "-r", "EU", "-p", "SCHK", "-s", "x", "-t", "lamp", "-R", "a=1", "-g", "p.json");
        // A -g file that is not parameter JSON and an -R value with no = are both usage errors.
        assertRun("Provided not valid config file:-g(--parameter-config).", 22, "or2-run-aws-stack",
                "-r", "EU", "-p", "SCHK", "-s", "x", "-t", "lamp", "-g", file("bad.json", "nope").getPath());
        assertRun("Parameter -R should contain key=value pair (found a)", 22,
                "or2-run-aws-stack", "-r", "EU", "-p", "SCHK", "-s", "x", "-t", "lamp", "-R", "a");
        // Resources take a stack name or a physical id, not both.
        assertRun("Either StackName or PhysicalResourceId must be specified", 22,
                "or2-describe-aws-stack-resources", "-r", "EU", "-p", "SCHK", "-s", "x", "-h", "y");
        // Maestro run and validate need exactly one of -t and -m: neither and both fail with the
        // same message.
        assertRun("Either TemplateName or TemplatePath must be specified", 22,
                "or2-run-maestro-stack", "-r", "EU", "-p", "SCHK", "-s", "x");
        assertRun("Either TemplateName or TemplatePath must be specified", 22,
                "or2-validate-maestro-stack-template", "-r", "EU", "-p", "SCHK", "-t", "x", "-m", "y.json");
        // A missing template for convert ends with exit 22, unlike a missing upload file, which
        // ends with 1.
        assertRun("Can't read local file missing.json", 22,
                "or2-convert-maestro-stack-template", "-r", "EU", "-p", "SCHK", "-f", "missing.json");
    }
}

package com.ixveria.cli.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixveria.cli.CliTestSupport;

import org.junit.Test;

/**
 * Docker clusters, containers, images, registries and volumes and the Kubernetes nodes, run as a
 * user runs them against the stand-in server, then the checks these commands make before sending.
 * Each test works in its own project.
 */
public class DockerJobsTest {

    /** Runs the command and asserts the text it prints and the exit code it ends with. */
    private static String assertRun(String text, int exitCode, String... args) {
        String out = CliTestSupport.run(args);
        assertTrue(out, out.contains(text));
        assertEquals(out, exitCode, CliTestSupport.exitCode());
        return out;
    }

    /** Runs the command in cluster dc1 of the project in region EU. */
    private static String inCluster(String text, int exitCode, String command, String project, String... args) {
        String[] all = new String[args.length + 7];
        System.arraycopy(new String[] {command, "-r", "EU", "-p", project, "-cn", "dc1"}, 0, all, 0, 7);
        System.arraycopy(args, 0, all, 7, args.length);
        return assertRun(text, exitCode, all);
    }

    private static void activate(String project, String service, String cluster) {
        assertRun("Service activated", 0, "or2-manage-service", "-r", "EU", "-p", project, "-a", "-s", service,
                "-c", cluster, "-k", "key1", "-y");
    }

    @Test
    public void describeDockerNodesAndCluster() {
        activate("DDES", "docker", "dc1");
        inCluster("running", 0, "or2-describe-docker", "DDES", "-t", "nodes");
        inCluster("containerId", 0, "or2-docker-container", "DDES", "-a", "run", "-i", "nginx:1.25");
        assertTrue(inCluster("nodesCount containersCount", 0, "or2-describe-docker", "DDES", "-t", "cluster")
                .matches("(?s).*\n1\\s+1\\s.*"));
        assertRun("No docker cluster dc2", 1, "or2-describe-docker", "-r", "EU", "-p", "DDES", "-cn", "dc2", "-t", "cluster");
    }

    @Test
    public void runAndDescribeContainers() {
        inCluster("c-", 0, "or2-docker-container", "DCON", "-a", "run", "-i", "nginx:1.25", "-t", "8080:80,2222:22");
        inCluster("cache", 0, "or2-docker-container", "DCON", "-a", "run", "-i", "redis:7", "-c", "cache");
        String out = inCluster("nginx:1.25", 0, "or2-docker-container", "DCON");
        assertTrue(out, out.contains("redis:7"));
        assertFalse(inCluster("redis:7", 0, "or2-docker-container", "DCON", "-c", "cache").contains("nginx"));
    }

    @Test
    public void stopStartAndTerminateContainer() {
        inCluster("cache", 0, "or2-docker-container", "DSTO", "-a", "run", "-i", "redis:7", "-c", "cache");
        inCluster("cache", 0, "or2-docker-container", "DSTO", "-a", "stop", "-c", "cache");
        inCluster("stopped", 0, "or2-docker-container", "DSTO", "-c", "cache");
        inCluster("cache", 0, "or2-docker-container", "DSTO", "-a", "start", "-c", "cache");
        inCluster("running", 0, "or2-docker-container", "DSTO", "-c", "cache");
        inCluster("cache", 0, "or2-docker-container", "DSTO", "-a", "terminate", "-c", "cache", "-y");
        inCluster("No data!", 61, "or2-docker-container", "DSTO");
    }

    @Test
    public void pullCommitDescribeAndDeleteImages() {
        inCluster("Pull image nginx:1.25 from docker registry is in progress.", 0,
                "or2-docker-image", "DIMG", "-a", "pull", "-R", "nginx", "-t", "1.25");
        inCluster("Image created.", 0, "or2-docker-image", "DIMG", "-a", "commit", "-n", "myapp", "-c", "c-1");
        String out = inCluster("nginx", 0, "or2-docker-image", "DIMG");
        assertTrue(out, out.contains("1.25") && out.contains("myapp"));
        inCluster("Image deleted.", 0, "or2-docker-image", "DIMG", "-a", "delete", "-n", "nginx", "-y");
        assertFalse(inCluster("myapp", 0, "or2-docker-image", "DIMG").contains("nginx"));
    }

    @Test
    public void pushImagesAndDescribeOrDeleteRegistryImages() {
        inCluster("Push image team/team-app:latest on docker registry reg1 is in progress.", 0, "or2-docker-image", "DREG",
                "-a", "push", "-n", "myapp", "-R", "team-app", "-nt", "v1", "-dr", "reg1", "-ns", "team");
        inCluster("reg1", 0, "or2-docker-image", "DREG", "-a", "push", "-n", "myapp", "-R", "team-app", "-nt", "v2",
                "-dr", "reg1", "-ns", "team");
        inCluster("reg2", 0, "or2-docker-image", "DREG", "-a", "push", "-i", "dimg-1", "-R", "web-site", "-nt", "v1",
                "-dr", "reg2");
        String out = assertRun("[v1, v2]", 0, "or2-docker-registry-image", "-r", "EU", "-p", "DREG", "-dr", "reg1");
        assertFalse(out, out.contains("web-site"));
        assertRun("nginx", 0, "or2-docker-registry-image", "-r", "EU", "-p", "DREG", "-t", "public", "-R", "nginx");
        assertRun("All images from repository team-app have been successfully deleted.", 0,
                "or2-docker-registry-image", "-r", "EU", "-p", "DREG", "-a", "delete", "-R", "team-app", "-dr", "reg1", "-y");
        assertFalse(assertRun("web-site", 0, "or2-docker-registry-image", "-r", "EU", "-p", "DREG").contains("team-app"));
    }

    @Test
    public void createAndTerminateRegistry() {
        String out = assertRun("docker-registry", 0, "or2-docker-registry", "-r", "EU", "-p", "DRCT", "-a", "create", "-k", "key1");
        String stack = out.replaceFirst("(?s).*(stack-\\d+).*", "$1");
        assertRun("Docker registry deactivated", 0, "or2-docker-registry", "-r", "EU", "-p", "DRCT", "-a", "terminate",
                "-s", stack, "-y");
        assertRun("No registry", 1, "or2-docker-registry", "-r", "EU", "-p", "DRCT", "-a", "terminate", "-s", stack, "-y");
    }

    @Test
    public void createDescribeAndDeleteVolumes() {
        inCluster("/var/lib/docker/volumes/data1/_data", 0, "or2-docker-volume", "DVOL", "-a", "create", "-v", "data1");
        inCluster("logs2", 0, "or2-docker-volume", "DVOL", "-a", "create", "-v", "logs2");
        assertTrue(inCluster("data1", 0, "or2-docker-volume", "DVOL").contains("logs2"));
        inCluster("data1", 0, "or2-docker-volume", "DVOL", "-a", "delete", "-v", "data1", "-y");
        assertFalse(inCluster("logs2", 0, "or2-docker-volume", "DVOL").contains("data1"));
    }

    @Test
    public void describeKubernetesNodes() {
        activate("KNOD", "kubernetes", "kc1");
        assertRun("running", 0, "or2-kubernetes-nodes", "-r", "EU", "-p", "KNOD", "-cn", "kc1");
        assertRun("No data!", 61, "or2-kubernetes-nodes", "-r", "EU", "-p", "KNOD", "-cn", "kc2");
    }

    @Test
    public void actionsAndTheirOptionsCheckedBeforeSending() {
        inCluster("Describe Docker type is incorrect. Allowed values: [cluster, nodes].", 22, "or2-describe-docker", "DCHK", "-t", "x");
        assertRun("Value 'd c' of parameter -cn is incorrect.", 22, "or2-describe-docker", "-r", "EU", "-p", "DCHK", "-cn", "d c");
        inCluster("Parameter \"-c\" (\"--container\") is mandatory.", 22, "or2-docker-container", "DCHK", "-a", "start");
        inCluster("Parameter \"-i\" (\"--image\") is mandatory.", 22, "or2-docker-container", "DCHK", "-a", "run");
        inCluster("Parameter -t should contain From:To pair (found 80)", 22, "or2-docker-container", "DCHK",
                "-a", "run", "-i", "x", "-t", "80");
        inCluster("You must specify either imageName or imageID parameter.", 22, "or2-docker-image", "DCHK", "-a", "delete", "-y");
        inCluster("Incorrect format of -R parameter.", 22, "or2-docker-image", "DCHK", "-a", "pull", "-R", "ab");
        inCluster("Unknown describe docker images action: fly.", 22, "or2-docker-image", "DCHK", "-a", "fly");
        inCluster("Parameter \"-v\" (\"--volume\") is mandatory.", 22, "or2-docker-volume", "DCHK", "-a", "create");
        assertRun("Only one of the following parameters should be not empty: \"-s\" (\"--stack\"), \"-i\" (\"--instance\").", 22,
                "or2-docker-registry", "-r", "EU", "-p", "DCHK", "-a", "terminate", "-s", "stack-1", "-i", "i-1", "-y");
        assertRun("You must specify [\"-R\", \"--repository\"] parameter when describing images on Public Docker Registry.", 22,
                "or2-docker-registry-image", "-r", "EU", "-p", "DCHK", "-t", "public");
        assertRun("You must specify one [\"-dr\", \"--docker-registry\"] parameter.", 22, "or2-docker-registry-image",
                "-r", "EU", "-p", "DCHK", "-a", "delete", "-R", "team-app", "-dr", "a", "-dr", "b", "-y");
    }
}

package com.ixveria.cli.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixveria.cli.CliTestSupport;
import com.ixveria.cli.entity.ExternalPropertiesHolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Volumes, checkpoints, images, key pairs and the local password decryption, run as a user runs
 * them against the stand-in server. Each test works in its own project so the order does not
 * matter.
 */
public class VolumeImageKeyJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String run(String... args) {
        return CliTestSupport.run(args);
    }

    private static void assertExit(int expected) {
        assertEquals(expected, CliTestSupport.exitCode());
    }

    /** The value printed for a field, e.g. "volumeId: vol-3" gives "vol-3". */
    private static String value(String out, String field) {
        Matcher matcher = Pattern.compile(field + ": (\\S+)").matcher(out);
        assertTrue(out, matcher.find());
        return matcher.group(1);
    }

    private static String volume(String project, String instance) {
        return value(run("or2-create-attach-volume", "-r", "EU", "-p", project, "-i", instance, "-s", "10"), "volumeId");
    }

    private static String checkpoint(String project, String instance) {
        return value(run("or2-create-checkpoint", "-r", "EU", "-p", project, "-i", instance), "checkpointId");
    }

    private static String image(String project, String instance) {
        return value(run("or2-create-image", "-r", "EU", "-p", project, "-i", instance, "-n", "web", "-d", "web server"), "imageId");
    }

    @Test
    public void createAttachVolume() {
        String out = run("or2-create-attach-volume", "-r", "EU", "-p", "VCRE", "-i", "i-1", "-s", "20", "-d", "/dev/sdb");
        assertTrue(out, out.contains("sizeGb: 20") && out.contains("instanceId: i-1") && out.contains("device: /dev/sdb")
                && out.contains("state: attached"));
        assertExit(0);
    }

    @Test
    public void describeVolumesByIdAndByInstance() {
        String first = volume("VDES", "i-1");
        String second = volume("VDES", "i-2");
        String out = run("or2-describe-volumes", "-r", "EU", "-p", "VDES", "-v", first, "-v", "vol-none");
        assertTrue(out, out.contains("volumeId: " + first) && !out.contains(second));
        out = run("or2-describe-volumes", "-r", "EU", "-p", "VDES", "-i", "i-2");
        assertTrue(out, out.contains("volumeId: " + second) && !out.contains(first));
        assertExit(0);
    }

    @Test
    public void detachVolume() {
        String out = run("or2-detach-volume", "-r", "EU", "-p", "VDET", "-v", volume("VDET", "i-1"));
        assertTrue(out, out.contains("state: available") && !out.contains("i-1"));
        assertExit(0);
    }

    @Test
    public void attachVolume() {
        String id = volume("VATT", "i-1");
        run("or2-detach-volume", "-r", "EU", "-p", "VATT", "-v", id);
        String out = run("or2-attach-volume", "-r", "EU", "-p", "VATT", "-v", id, "-i", "i-2", "-d", "/dev/sdc");
        assertTrue(out, out.contains("instanceId: i-2") && out.contains("device: /dev/sdc") && out.contains("state: attached"));
        assertExit(0);
    }

    @Test
    public void reattachVolume() {
        String out = run("or2-reattach-volume", "-r", "EU", "-p", "VREA", "-v", volume("VREA", "i-1"), "-i", "i-2");
        assertTrue(out, out.contains("instanceId: i-2") && out.contains("state: attached"));
        assertExit(0);
    }

    @Test
    public void resizeVolume() {
        String out = run("or2-resize-volume", "-r", "EU", "-p", "VRES", "-v", volume("VRES", "i-1"), "-s", "40");
        assertTrue(out, out.contains("sizeGb: 40"));
        assertExit(0);
    }

    @Test
    public void deleteVolume() {
        String id = volume("VDEL", "i-1");
        assertTrue(run("or2-delete-volume", "-r", "EU", "-p", "VDEL", "-v", id, "-y").contains("volumeId: " + id));
        assertFalse(run("or2-describe-volumes", "-r", "EU", "-p", "VDEL").contains(id));
        assertExit(0);
    }

    @Test
    public void createCheckpoint() {
        String out = run("or2-create-checkpoint", "-r", "EU", "-p", "CCRE", "-i", "i-1", "-d", "before upgrade");
        assertTrue(out, out.contains("checkpointId: cp-") && out.contains("instanceId: i-1") && out.contains("description: before upgrade"));
        assertExit(0);
    }

    @Test
    public void describeCheckpointsOfInstances() {
        String first = checkpoint("CDES", "i-1");
        String second = checkpoint("CDES", "i-2");
        checkpoint("CDES", "i-3");
        String out = run("or2-describe-checkpoints", "-r", "EU", "-p", "CDES", "-i", "i-2", "-i", "i-1");
        assertTrue(out, out.contains(first) && out.contains(second) && !out.contains("i-3"));
        assertExit(0);
    }

    @Test
    public void goToCheckpoint() {
        String id = checkpoint("CGO", "i-1");
        String out = run("or2-go-to-checkpoint", "-r", "EU", "-p", "CGO", "-i", "i-1", "-c", id);
        assertTrue(out, out.contains("checkpointId: " + id) && out.contains("state: current"));
        assertExit(0);
    }

    @Test
    public void revertToCheckpoint() {
        String id = checkpoint("CREV", "i-1");
        checkpoint("CREV", "i-2");
        String out = run("or2-revert-to-checkpoint", "-r", "EU", "-p", "CREV", "-i", "i-1");
        assertTrue(out, out.contains("checkpointId: " + id) && out.contains("state: current") && !out.contains("i-2"));
        assertExit(0);
    }

    @Test
    public void deleteCheckpoint() {
        String id = checkpoint("CDEL", "i-1");
        assertTrue(run("or2-delete-checkpoint", "-r", "EU", "-p", "CDEL", "-i", "i-1", "-c", id, "-y").contains(id));
        assertFalse(run("or2-describe-checkpoints", "-r", "EU", "-p", "CDEL").contains(id));
        assertExit(0);
    }

    @Test
    public void createImage() {
        String out = run("or2-create-image", "-r", "EU", "-p", "ICRE", "-i", "i-1", "-n", "db", "-d", "database server");
        assertTrue(out, out.startsWith("Please note - image creation depends on VM size")
                && out.contains("imageId: img-") && out.contains("name: db") && out.contains("state: available"));
        assertExit(0);
    }

    @Test
    public void describeImagesByIdAndGroup() {
        String first = image("IDES", "i-1");
        String second = image("IDES", "i-2");
        String out = run("or2-describe-images", "-r", "EU", "-p", "IDES", "-i", second);
        assertTrue(out, out.contains("imageId: " + second) && !out.contains(first));
        out = run("or2-describe-images", "-r", "EU", "-p", "IDES", "-g", "project", "-g", "PUBLIC");
        assertTrue(out, out.contains(first) && out.contains(second));
        assertFalse(run("or2-describe-images", "-r", "EU", "-p", "IDES", "-g", "ENTERPRISE").contains("imageId"));
        assertExit(0);
    }

    @Test
    public void deleteImage() {
        String id = image("IDEL", "i-1");
        assertTrue(run("or2-delete-image", "-r", "EU", "-p", "IDEL", "-i", id, "-y").contains("imageId: " + id));
        assertFalse(run("or2-describe-images", "-r", "EU", "-p", "IDEL").contains(id));
        assertExit(0);
    }

    @Test
    public void addAwsImage() {
        String out = run("or2-add-aws-image", "-r", "AWSADD", "-i", "ubuntu22", "-a", "ami-1234", "-d", "Ubuntu 22",
                "-g", "public", "-v", "hvm", "-u", "ubuntu");
        assertTrue(out, out.matches("(?s).*ubuntu22\\s+Ubuntu 22\\s+PUBLIC.*"));
        assertExit(0);
        assertTrue(run("or2-describe-images", "-r", "AWSADD", "-p", "ANY", "-g", "public").contains("imageId: ubuntu22"));
    }

    @Test
    public void deleteAwsImage() {
        run("or2-add-aws-image", "-r", "AWSDEL", "-i", "centos7", "-a", "ami-77", "-d", "CentOS", "-g", "public", "-v", "hvm", "-u", "centos");
        assertTrue(run("or2-delete-aws-image", "-r", "AWSDEL", "-i", "centos7", "-v", "hvm").contains("centos7"));
        assertTrue(run("or2-delete-aws-image", "-r", "AWSDEL", "-i", "centos7", "-v", "hvm").startsWith("Execution error. code=404"));
    }

    @Test
    public void createKeypairSavesThePrivateKey() throws IOException {
        File pem = new File(ExternalPropertiesHolder.resolveOutPath("KCRE", "EU", "deploy.pem"));
        try {
            String out = run("or2-create-keypair", "-r", "EU", "-p", "KCRE", "-k", "deploy", "-s", "1024");
            assertTrue(out, out.contains("Setting size to 2048") && out.contains("size: 2048")
                    && out.contains("Generated key is saved to " + pem.getCanonicalPath()));
            assertExit(0);
            assertTrue(FileUtils.readFileToString(pem, StandardCharsets.UTF_8).startsWith("-----BEGIN PRIVATE KEY-----"));
        } finally {
            File out = pem.getParentFile().getParentFile();
            FileUtils.deleteQuietly(out);
            out.getParentFile().delete();
        }
    }

    @Test
    public void importKeypairFromFile() throws IOException {
        File key = folder.newFile("id_rsa.pub");
        Files.write(key.toPath(), "ssh-rsa AAAAB3NzaC1yc2EAAAADAQABAAABAQC7 tester@host\n".getBytes(StandardCharsets.UTF_8));
        String out = run("or2-import-keypair", "-p", "KIMF", "-d", "EU", "-k", "laptop", "-f", key.getPath());
        assertTrue(out, out.matches("(?s).*laptop\\s+([0-9a-f]{2}:){15}[0-9a-f]{2}\\s+EU.*"));
        assertExit(0);
    }

    @Test
    public void importKeypairFromRegion() {
        String out = run("or2-import-keypair", "-p", "KIMR", "-d", "US", "-k", "laptop", "-s", "EU");
        assertTrue(out, out.matches("(?s).*laptop\\s+US.*"));
        assertExit(0);
    }

    @Test
    public void describeKeypairs() {
        run("or2-import-keypair", "-p", "KDES", "-d", "EU", "-k", "first", "-s", "US");
        run("or2-import-keypair", "-p", "KDES", "-d", "EU", "-k", "second", "-s", "US");
        String out = run("or2-describe-keypairs", "-r", "EU", "-p", "KDES");
        assertTrue(out, out.contains("first") && out.contains("second"));
        out = run("or2-describe-keypairs", "-r", "EU", "-p", "KDES", "-k", "second", "-k", "third");
        assertTrue(out, out.contains("second") && !out.contains("first"));
        assertExit(0);
    }

    @Test
    public void deleteKeypair() {
        run("or2-import-keypair", "-p", "KDEL", "-d", "EU", "-k", "old", "-s", "US");
        assertTrue(run("or2-delete-keypair", "-r", "EU", "-p", "KDEL", "-k", "old").contains("name: old"));
        assertExit(0);
        assertEquals("No data!", run("or2-describe-keypairs", "-r", "EU", "-p", "KDEL").trim());
    }

    /** A PKCS#8 PEM private key file and a file with a password encrypted for its public key. */
    private File[] keyAndPassword(String password) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        File key = folder.newFile("key.pem");
        Files.write(key.toPath(), ("-----BEGIN PRIVATE KEY-----\n"
                + Base64.getMimeEncoder().encodeToString(pair.getPrivate().getEncoded())
                + "\n-----END PRIVATE KEY-----\n").getBytes(StandardCharsets.US_ASCII));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pair.getPublic());
        File encrypted = folder.newFile("password.txt");
        Files.write(encrypted.toPath(), Base64.getEncoder().encode(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8))));
        return new File[]{key, encrypted};
    }

    @Test
    public void awsDecryptPassword() throws Exception {
        File[] files = keyAndPassword("Xy7#windows-Admin");
        String out = run("or2-aws-decrypt-password", "-p", files[0].getPath(), "-e", files[1].getPath(), "-y");
        assertTrue(out, out.matches("(?s)decrypted\\s+-+\\s+Xy7#windows-Admin\\s*"));
        assertExit(0);
    }

    @Test
    public void decryptPasswordRules() throws Exception {
        File[] files = keyAndPassword("secret");
        assertEquals("Failed to read local file none.pem", run("or2-aws-decrypt-password", "-p", "none.pem", "-e", files[1].getPath(), "-y").trim());
        assertExit(1);
        // No console in a test run: without -y the confirmation is declined.
        run("or2-aws-decrypt-password", "-p", files[0].getPath(), "-e", files[1].getPath());
        assertExit(1);
        File other = folder.newFile("other.txt");
        Files.write(other.toPath(), Base64.getEncoder().encode(new byte[256]));
        assertEquals("Failed to decrypt message.", run("or2-aws-decrypt-password", "-p", files[0].getPath(), "-e", other.getPath(), "-y").trim());
        assertExit(1);
    }

    @Test
    public void optionValidators() {
        assertTrue(run("or2-create-attach-volume", "-r", "EU", "-p", "P", "-i", "i-1", "-s", "0")
                .startsWith("Parameter '-s' should be positive integer greater than 0 (found 0)"));
        assertExit(22);
        assertTrue(run("or2-resize-volume", "-r", "EU", "-p", "P", "-v", "vol-1", "-s", "ten")
                .startsWith("Parameter '-s' should be positive integer greater than 0 (found ten)"));
        assertTrue(run("or2-create-checkpoint", "-r", "EU", "-p", "P", "-i", "i-1", "-d", "short")
                .startsWith("-d should be more descriptive - provide at least 10 symbols in the description"));
        assertTrue(run("or2-create-image", "-r", "EU", "-p", "P", "-i", "i-1", "-n", "x", "-d", "web; server")
                .startsWith("Parameter -d must not contain next characters: [;]."));
        assertTrue(run("or2-describe-images", "-r", "EU", "-p", "P", "-g", "public", "-g", "shared")
                .startsWith("Invalid group provided! Available group names: PUBLIC, ENTERPRISE, PROJECT."));
        assertExit(22);
    }

    @Test
    public void keyNameAndSourceRules() {
        assertTrue(run("or2-create-keypair", "-r", "EU", "-p", "P", "-k", "my key")
                .startsWith("Key name contains unallowed symbols! Use alphanumeric symbols, dash and underscore."));
        assertExit(22);
        assertTrue(run("or2-create-keypair", "-r", "EU", "-p", "P", "-k", "").startsWith("Key name is empty!"));
        assertTrue(run("or2-import-keypair", "-p", "P", "-d", "US", "-k", "k")
                .startsWith("Either source region or public key path must be specified."));
        assertTrue(run("or2-import-keypair", "-p", "P", "-d", "US", "-k", "k", "-s", "EU", "-f", "id.pub")
                .startsWith("Either source region or public key path must be specified."));
        assertTrue(run("or2-import-keypair", "-p", "P", "-d", "US", "-k", "k", "-s", "E#U").startsWith("Parameter -s value E#U is incorrect."));
        assertExit(22);
    }

    @Test
    public void deletesWithoutConfirmationSendNothing() {
        // No console in a test run, so without -y nothing is deleted.
        String volume = volume("NOCF", "i-1");
        String checkpoint = checkpoint("NOCF", "i-1");
        String image = image("NOCF", "i-1");
        assertEquals("", run("or2-delete-volume", "-r", "EU", "-p", "NOCF", "-v", volume));
        assertEquals("", run("or2-delete-checkpoint", "-r", "EU", "-p", "NOCF", "-i", "i-1", "-c", checkpoint));
        assertEquals("", run("or2-delete-image", "-r", "EU", "-p", "NOCF", "-i", image));
        assertTrue(run("or2-describe-volumes", "-r", "EU", "-p", "NOCF").contains(volume));
        assertTrue(run("or2-describe-checkpoints", "-r", "EU", "-p", "NOCF").contains(checkpoint));
        assertTrue(run("or2-describe-images", "-r", "EU", "-p", "NOCF").contains(image));
    }
}

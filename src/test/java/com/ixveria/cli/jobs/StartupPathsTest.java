package com.ixveria.cli.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixveria.cli.CliTestSupport;
import com.ixveria.cli.entity.ExternalPropertiesHolder;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The paths CliApp takes before and around a command: usage, refused and unknown input, defaults
 * from default.properties, stray values, a wrong token and an unreachable server.
 */
public class StartupPathsTest {

    private static final String[] SUPPORT = {"or2-support", "-r", "EU", "-p", "BOOT", "-u", "1", "-m", "2", "-d",
        "Cannot reach the console"};

    private static void assertRun(String out, int exit, String... texts) {
        assertEquals(out, exit, CliTestSupport.exitCode());
        for (String text : texts) {
            assertTrue(out, out.contains(text));
        }
    }

    private static String[] with(String[] args, String... more) {
        String[] all = new String[args.length + more.length];
        System.arraycopy(args, 0, all, 0, args.length);
        System.arraycopy(more, 0, all, args.length, more.length);
        return all;
    }

    @Test
    public void noArgumentsPrintsUsageWithoutHiddenCommands() {
        String out = CliTestSupport.run() + CliTestSupport.systemOut();
        assertRun(out, 22, "Usage: java -jar maestro-cli-full.jar", "or2-describe-user(or2du)");
        assertFalse(out, out.contains("or2zconf"));
    }

    @Test
    public void unknownCommandAndAtValuesAreRefused() {
        assertRun(CliTestSupport.run("or2-no-such-command"), 22, "Expected a command, got or2-no-such-command");
        assertRun(CliTestSupport.run("or2-describe-user", "-e", "@users.txt"), 22,
            "Invalid parameter '@users.txt'. Any value cannot start from '@'.");
    }

    @Test
    public void missingRequiredOptionsComeFromDefaultProperties() throws Exception {
        File defaults = new File(System.getProperty("user.dir"), "default.properties");
        Files.write(defaults.toPath(), "project=DEFP\nregion=EU\n".getBytes(StandardCharsets.ISO_8859_1));
        try {
            assertRun(CliTestSupport.run("or2-security-check", "-i", "i-def", "-t", "tpl-def"), 0,
                "Adding default parameter: --project DEFP", "Adding default parameter: --region EU",
                "Scan was successfully started for i-def");
        } finally {
            assertTrue(defaults.delete());
        }
    }

    @Test
    public void strayValueIsMovedToItsOption() {
        assertRun(CliTestSupport.run("or2-describe-user", "stray@corp.example", "-e"), 0, "stray@corp.example");
        assertRun(CliTestSupport.run("or2-describe-user", "-e", "one@corp.example", "two"), 22,
            "The command input contains an invalid character 'two'.");
    }

    @Test
    public void wrongTokenIsRefused() {
        assertRun(CliTestSupport.run(with(SUPPORT, "--id", CliTestSupport.ID, "--token", "wrong")), 13);
        assertRun(CliTestSupport.run("or2-describe-user", "-e", "x@corp.example", "--id", CliTestSupport.ID,
            "--token", "wrong"), 0, "code=401");
    }

    @Test
    public void unreachableServerFallsBackToBackupUrls() throws Exception {
        Field field = ExternalPropertiesHolder.class.getDeclaredField("defaultOrchUrl");
        field.setAccessible(true);
        String live = (String) field.get(null);
        String dead;
        try (ServerSocket socket = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + socket.getLocalPort() + "/maestro2/";
        }
        List<String> backups = ExternalPropertiesHolder.getBackupOrchUrlList();
        List<String> saved = new ArrayList<String>(backups);
        field.set(null, dead);
        try {
            assertRun(CliTestSupport.run(SUPPORT), 111, "Connection refused");
            backups.add(dead);
            backups.add(live);
            assertRun(CliTestSupport.run(SUPPORT), 0, "Trying to connect to " + live, "ticketId: ");
            assertRun(CliTestSupport.run("or2-describe-user", "-e", "backup@corp.example"), 0, "backup@corp.example");
        } finally {
            field.set(null, live);
            backups.clear();
            backups.addAll(saved);
        }
    }
}

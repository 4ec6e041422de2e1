/*
 * Activates the messaging service and writes its entry point once for the class. The tests then
 * run queue and message commands through the assertRun and concat helpers of
 * PlatformServiceJobsTest, which check exit codes and printed texts. All tests share project MSG
 * but use different queue names.
 */
package com.ixveria.cli.jobs;

import static com.ixveria.cli.jobs.PlatformServiceJobsTest.assertRun;
import static com.ixveria.cli.jobs.PlatformServiceJobsTest.texts;
import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Queues and messages of the messaging service, reached through the entry point that
 * or2-manage-service --init-entry-point writes into default.properties.
 */
public class MessagingJobsTest {

    private static final String[] Q = {"or2-manage-queues", "-r", "EU", "-p", "MSG"};
    private static final String[] M = {"or2-manage-messages", "-r", "EU", "-p", "MSG"};

    @BeforeClass
    public static void activateMessaging() {
        // Activation runs before the entry point is written. Both must finish before any queue or
        // message command, since those read their access from default.properties.
        assertRun(0, texts("Service activated"), "or2-manage-service", "-r", "EU", "-p", "MSG", "-a", "-s", "messaging");
        assertRun(0, texts("msg", "eu"), "or2-manage-service", "-r", "EU", "-p", "MSG", "--init-entry-point", "-s", "messaging");
    }

    /**
     * Puts the fixed queue command, region and project in front of the case's own options.
     */
    private static String queues(int exit, String[] texts, String... args) {
        return assertRun(exit, texts, PlatformServiceJobsTest.concat(Q, args));
    }

    /**
     * Works like queues, but with the message command as the prefix.
     */
    private static String messages(int exit, String[] texts, String... args) {
        return assertRun(exit, texts, PlatformServiceJobsTest.concat(M, args));
    }

    @Test
    public void queuesAreCreatedDescribedPurgedAndDeleted() {
        // A queue created without -v prints 30, while -v 60 on the next line prints 60.
        queues(0, texts("qa", "30", "true"), "-a", "create", "-q", "qa");
        queues(0, texts("qb", "60"), "-a", "create", "-q", "qb", "-v", "60");
        messages(0, texts("messageContent: hello"), "-q", "qa", "-a", "send", "-m", "hello");
        queues(0, texts("qa", "qb"), "-a", "describe");
        // -qp with qb lists qb and leaves qa out, as the check below shows.
        String out = queues(0, texts("qb"), "-qp", "qb");
        assertFalse(out, out.contains("qa"));
        queues(0, texts("qa", "purged"), "-a", "purge", "-q", "qa", "-y");
        queues(0, texts("qb", "deleted"), "-a", "delete", "-q", "qb", "-y");
        // With no extra options, the command lists the queues left after the delete.
        out = queues(0, texts("qa"));
        assertFalse(out, out.contains("qb"));
    }

    @Test
    public void messagesAreSentReceivedAndDeleted() {
        queues(0, texts("qm"), "-a", "create", "-q", "qm");
        String sent = messages(0, texts("messageContent: first"), "-q", "qm", "-a", "send", "-m", "first");
        messages(0, texts("messageContent: second"), "-q", "qm", "-a", "send", "-m", "second");
        // (?s) lets .* cross lines, so the token after the first send's messageId is kept. Without
        // a match, replaceAll would return the whole output unchanged.
        String id = sent.replaceAll("(?s).*messageId:\\s+(\\S+).*", "$1");
        messages(0, texts("first", "second"), "-q", "qm", "-c", "5");
        // The id taken from the first send selects which message is removed, and -y confirms.
        messages(0, texts("Message '" + id + "' removed."), "-q", "qm", "-a", "delete", "-i", id, "-y");
        String out = messages(0, texts("second"), "-q", "qm", "-c", "5");
        assertFalse(out, out.contains("first"));
    }

    @Test
    public void mistakesEndWithTheCommandsOwnMessage() {
        queues(22, texts("Parameter \"-q\" (\"--queue-name\") is mandatory."), "-a", "create");
        queues(22, texts("should not be specified."), "-a", "describe", "-q", "qa");
        messages(22, texts("Parameter \"-m\" (\"--message-content\") is mandatory."), "-q", "qa", "-a", "send");
        // Project NOMSG never had an entry point written, so the command stops with 22.
        assertRun(22, texts("Entrypoint configuration for project NOMSG in zone EU not found in default.properties file."),
            "or2-manage-queues", "-r", "EU", "-p", "NOMSG");
    }
}

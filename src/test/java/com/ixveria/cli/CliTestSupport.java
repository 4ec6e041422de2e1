package com.ixveria.cli;

import com.ixveria.cli.entity.ExternalPropertiesHolder;
import com.ixveria.cli.util.CliUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;

import stubserver.StubServer;

/**
 * Runs the program in-process, as a user does, against the stand-in server (stubs/stubserver).
 * The stand-in starts once per JVM on a free port of 127.0.0.1. Before the program first loads,
 * cli.properties in the working folder (surefire's test-run folder) is written with
 * default.orch.url pointing at it, and default.cr beside the classes holds {@link #ID} /
 * {@link #TOKEN}, a user the stand-in knows. A test that rewrites default.cr calls
 * {@link #writeCredentials()} afterwards.
 */
public final class CliTestSupport {

    public static final String ID = "tester";
    public static final String TOKEN = "tester-token";

    private static final Logger ROOT = Logger.getRootLogger();
    private static final StubServer STUB;
    private static final String URL;
    private static int exitCode;
    private static String systemOut = "";

    static {
        try {
            STUB = new StubServer().start(0);
            STUB.addUser(ID, TOKEN);
            URL = "http://127.0.0.1:" + STUB.getPort() + "/maestro/";
            Properties settings = new Properties();
            File sample = new File(System.getProperty("basedir", "."), "src/main/dist/cli.properties");
            if (sample.canRead()) {
                try (InputStream in = new FileInputStream(sample)) {
                    settings.load(in);
                }
            }
            settings.setProperty("default.orch.url", URL);
            File file = new File(System.getProperty("user.dir"), "cli.properties");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                settings.store(out, "Written by CliTestSupport for the stand-in server");
            }
            // A class that read cli.properties before this one ran keeps its first URL: point it here.
            if (!URL.equals(ExternalPropertiesHolder.getDefaultOrchUrl())) {
                Field field = ExternalPropertiesHolder.class.getDeclaredField("defaultOrchUrl");
                field.setAccessible(true);
                field.set(null, URL);
            }
            writeCredentials();
        } catch (IOException | ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private CliTestSupport() {
    }

    /** The running stand-in, e.g. to store entities that no command creates. */
    public static StubServer stub() {
        return STUB;
    }

    /** Writes default.cr (the name cli-system.properties gives) with {@link #ID} and {@link #TOKEN}. */
    public static void writeCredentials() throws IOException {
        Properties system = new Properties();
        try (InputStream in = ClassLoader.getSystemResourceAsStream("cli-system.properties")) {
            system.load(in);
        }
        Properties credentials = new Properties();
        credentials.setProperty("id", ID);
        credentials.setProperty("token", TOKEN);
        try (OutputStream out = new FileOutputStream(CliUtils.resolveFilePath(
                system.getProperty("default.credentials.file")))) {
            credentials.store(out, null);
        }
    }

    /**
     * Runs the program with the arguments and returns what it printed through log4j (one line a
     * message). The exit code it would have ended with is kept for {@link #exitCode()}, what it
     * wrote straight to System.out (JCommander usage texts) for {@link #systemOut()}.
     */
    public static String run(String... args) {
        StringWriter output = new StringWriter();
        WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), output);
        ROOT.addAppender(appender);
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // mainForTest drops the exit code; the private method it calls returns it.
            Method main = CliApp.class.getDeclaredMethod("mainWithExitCode", String[].class);
            main.setAccessible(true);
            exitCode = (Integer) main.invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            ROOT.removeAppender(appender);
            System.setOut(console);
            systemOut = printed.toString();
        }
        return output.toString();
    }

    /** What the last {@link #run} wrote straight to System.out. */
    public static String systemOut() {
        return systemOut;
    }

    /** The exit code of the last {@link #run}. */
    public static int exitCode() {
        return exitCode;
    }
}

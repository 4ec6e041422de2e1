/*
 * Runs one command-line invocation. It loads cli-system.properties from the classpath, builds the
 * execution, API and output services, hands them to a CommandConfigurator, and parses the
 * arguments with the JCommander that the configurator supplies. Parsed command objects are
 * validated, then either only verified or executed, in order. When JCommander rejects the input,
 * parsing is retried with default parameters inserted or with a stray value moved, each retry on a
 * reinitialised configurator and a fresh commander. Outcomes map to exit codes: 0 for success or
 * help, 22 for usage errors, and 1 or a SystemExitException's own code for failures.
 */
package com.ixveria.cli;

import com.beust.jcommander.JCommander;
import com.beust.jcommander.MissingCommandException;
import com.beust.jcommander.ParameterException;
import com.ixveria.cli.command.Command;
import com.ixveria.cli.command.CommandConfigurator;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.command.IVerifyOption;
import com.ixveria.cli.command.system.TestCli;
import com.ixveria.cli.entity.SystemExitException;
import com.ixveria.cli.helper.ParameterParsingHelper;
import com.ixveria.cli.service.ApiExecutionService;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.CliOutputService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.core.XLogAdapter;
import com.ixveria.xml.xlog.IMessageListener;
import com.ixveria.xml.xlog.XLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * CliApp class is entry point for CLI library usage.
 */
public class CliApp implements CliAppConstants {

    private static final Logger logger = Logger.getLogger(CliApp.class);

    /**
     * Holds values that sortInputParameters has already moved to the end. The list is cleared at
     * the start of each run, so entries do not persist across mainForTest calls.
     */
    private static final List<String> INVALID_CHARACTERS = new ArrayList<String>();

    public CliApp() {
        super();
    }

    /**
     * Runs the CLI and terminates the JVM with the exit code the run produced.
     */
    public static void main(String[] args) {
        haltVM(mainWithExitCode(args));
    }

    /**
     * Performs the same run as main but never calls System.exit; the exit code is discarded.
     */
    public static void mainForTest(String[] args) {
        mainWithExitCode(args);
    }

    /**
     * A SystemExitException, such as the one thrown when the system properties cannot be read,
     * supplies its own exit code. Other exceptions and throwables become code 1, and an
     * ArrayIndexOutOfBoundsException is reported as a parameter parsing failure.
     */
    private static int mainWithExitCode(String args[]) {
        try {
            INVALID_CHARACTERS.clear();
            tuneXLog();

            logger.debug("Current user's dir is: " + System.getProperty(USER_DIR_PROPERTY));

            Properties systemProperties = getSystemProperties();

            CliExecutionService service = new CliExecutionService();
            service.init(systemProperties);

            IApiExecutionService executionService = getApiExecutionService(systemProperties);

            ICliOutputService outputService = getCliOutputService(systemProperties);

            CommandConfigurator commandConfigurator = new CommandConfigurator();
            commandConfigurator.init(service, systemProperties, executionService, outputService);

            JCommander jc = createNewJCommander(commandConfigurator);

            // With no arguments the top-level usage is printed and 22 is returned, the code used
            // here for every usage error.
            if (args.length < 1) {
                jc.usage();
                return 22;
            }

            // A first argument of "test" in any letter case runs TestCli directly and skips
            // JCommander parsing entirely.
            if (StringUtils.isNotBlank(args[0]) && TEST.equalsIgnoreCase(args[0])) {
                Command testCommand = new TestCli(service);
                testCommand.execute();

                return 0;
            }

            return parseCommand(commandConfigurator, jc, args);

        }
        catch (ArrayIndexOutOfBoundsException e) {

            logger.debug(e.getMessage(), e);
            logger.error("Failed to parse input parameters.");
            return 1;

        }
        catch (SystemExitException e) {

            logger.error(e.getMessage());
            return e.getCode();

        }
        catch (Exception e) {

            logger.error(e.getMessage());
            return 1;

        }
        catch (Throwable throwable) {

            logger.fatal(throwable.getMessage(), throwable);
            return 1;

        }
        finally {

            logger.debug(EXITING_MAESTRO_CLI);

        }
    }

    private static ICliOutputService getCliOutputService(Properties properties) {
        return new CliOutputService(properties.getProperty(ROOT_FTL_PATH));
    }

    private static IApiExecutionService getApiExecutionService(Properties properties) {
        return new ApiExecutionService(properties);
    }

    private static void haltVM(int exitCode) {
        System.exit(exitCode);
    }

    public static void tuneXLog() {
        try {
            XLog.setLogLevel(10000, false);
            List listeners = new ArrayList();
            // Removal walks this copy, so the collection returned by getfListeners is not iterated
            // while listeners are being removed.
            listeners.addAll(XLog.getfListeners());
            if (listeners != null && listeners.size() > 0) {
                for (Object listener : listeners) {
                    XLog.removeListener((IMessageListener) listener);

                }
            }
            // Registers an XLogAdapter in place of the removed listeners; any failure in these
            // steps is logged and not rethrown, so the run continues.
            XLog.addListener(new XLogAdapter(), 300000);
        }
        catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Returns the exit code for one parse attempt and may call itself with rewritten arguments,
     * each time with a newly created commander.
     */
    private static int parseCommand(CommandConfigurator commandConfigurator,
                                    JCommander jc, String[] commandArgs) {
        try {
            // Any argument beginning with '@' ends the attempt with code 22 before JCommander sees
            // the input.
            if (containsInvalidParameter(commandArgs)) return 22;

            jc.parse(commandArgs);
            if (showHelpIfRequired(jc)) return 0;

            // The sub-commander registered under the parsed command name holds the Command objects
            // that received the parsed option values.
            JCommander currentJC = jc.getCommands().get(jc.getParsedCommand());

            logger.debug(EXECUTING_THE_COMMAND + jc.getParsedCommand());
            List<Object> commandsList = currentJC.getObjects();
            for (Object command : commandsList) {

                Command cliCommand = (Command) command;
                if (cliCommand instanceof IValidatableCommand) {
                    ((IValidatableCommand) cliCommand).validateParameters();
                }
                // A command whose verify option is active is only verified, and the run returns 0
                // without executing it or any later object.
                if (verify(cliCommand)) {
                    return 0;
                }
                cliCommand.execute();

            }
        }
        catch (MissingCommandException me) {
            logger.warn(me.getMessage());
            if (jc != null) {
                if (showHelpIfRequired(jc)) return 0;
                jc.usage();
                return 22;
            }
        }
        catch (ParameterException pe) {
            if (jc != null) {
                if (showHelpIfRequired(jc)) return 0;
                JCommander currentJC = jc.getCommands().get(jc.getParsedCommand());
                if (currentJC != null) {
                    ParameterParsingHelper parsingHelper = new ParameterParsingHelper();
                    Map<String, String> defaultParameterMap = parsingHelper.getDefaultParameters(currentJC, commandArgs);
                    if (defaultParameterMap != null && defaultParameterMap.size() > 0) {
                        // New layout is the command name, then each default as key and value, then
                        // the original arguments after the name. With ["deploy","--x","1"] and one
                        // default --cf=a.txt, the length is 2*1+3=5 and the result is
                        // ["deploy","--cf","a.txt","--x","1"].
                        String[] newArgs = new String[defaultParameterMap.size() * 2 + commandArgs.length];
                        newArgs[0] = commandArgs[0];
                        int i = 1;
                        for (Map.Entry<String, String> entry : defaultParameterMap.entrySet()) {
                            newArgs[i++] = entry.getKey();
                            newArgs[i++] = entry.getValue();
                            logger.info(ADDING_DEFAULT_PARAMETER + entry.getKey() + " " + entry.getValue());
                        }
                        for (int j = 1; j < commandArgs.length; j++) {
                            newArgs[i++] = commandArgs[j];
                        }

                        // The retry parses with a reinitialised configurator and a new commander
                        // instead of the commander whose parse just failed.
                        commandConfigurator.reinit();

                        jc = createNewJCommander(commandConfigurator);

                        return parseCommand(commandConfigurator, jc, newArgs);
                    } else if (pe.getMessage().contains("Was passed main parameter ") && pe.getMessage().contains(" but no main parameter was defined")) {
                        String invalidParameter = getInvalidCharachter(pe.getMessage());
                        String[] newArgs = sortInputParameters(invalidParameter, commandArgs);
                        // An unchanged array means this value was already moved once in this run,
                        // so recursion stops and the error is reported instead.
                        if (!Arrays.equals(newArgs, commandArgs)) {
                            commandConfigurator.reinit();
                            jc = createNewJCommander(commandConfigurator);
                            return parseCommand(commandConfigurator, jc, newArgs);
                        }
                    }
                    // Reports the failure with the sub-command's usage and returns 22.
                    logger.warn(replaceToUserFriendlyMessage(pe.getMessage()));
                    logger.info("");
                    currentJC.usage();
                    return 22;
                } else {
                    logger.warn(pe.getMessage());
                    if (jc != null) {
                        jc.usage();
                        return 22;
                    }
                }
            }
            else {
                logger.warn(pe.getMessage());
            }
        }
        return 0;
    }

    /**
     * Every commander gets the same program name, which appears in its usage output.
     */
    private static JCommander createNewJCommander(CommandConfigurator commandConfigurator) {
        JCommander jc = commandConfigurator.getCommander();
        jc.setProgramName(JAVA_JAR_MAESTRO_CLI_FULL);
        return jc;
    }

    /**
     * Only the stray positional value message is rewritten to name the offending value; every
     * other message passes through unchanged.
     */
    private static String replaceToUserFriendlyMessage(String message) {
        String result;
        if (message.contains("Was passed main parameter ") && message.contains(" but no main parameter was defined")) {
            String invalidCharacter = getInvalidCharachter(message);
            result = String.format("The command input contains an invalid character '%s'. Please, use a valid character instead.", invalidCharacter);
        } else {
            result = message;
        }
        return result;
    }

    private static String getInvalidCharachter(String message) {
        // Takes the text between the first and last single quote, so "Was passed main parameter
        // 'foo' but no main parameter was defined" yields foo.
        return message.substring(message.indexOf("'") + 1, message.lastIndexOf("'"));
    }

    private static String[] sortInputParameters(String invalidParameter, String[] inputArgs) {
        // A value already moved in this run is returned unchanged, which tells parseCommand to
        // stop retrying.
        if (INVALID_CHARACTERS.contains(invalidParameter)) return inputArgs;

        List<String> result = new ArrayList<String>();
        String parameterName = null;
        String[] args = Arrays.copyOf(inputArgs, inputArgs.length);
        // Blanks each match of the value from index 1 onward. The first match preceded by an
        // argument starting with '-' also blanks that option, keeps it as the option name and ends
        // the scan.
        for (int counter = 1; counter < args.length; counter++) {
            if (invalidParameter.equals(args[counter])) {
                args[counter] = "";
                if (args[counter - 1].startsWith("-")) {
                    parameterName = args[counter - 1];
                    args[counter - 1] = "";
                    break;
                }
            }
        }
        // The command name stays first, a found option and its value follow, then the remaining
        // non-blank arguments in their original order.
        result.add(args[0]);
        if (StringUtils.isNotBlank(parameterName)) {
            result.add(parameterName);
            result.add(invalidParameter);
        }
        for (int counter = 1; counter < args.length; counter++) {
            if (StringUtils.isNotBlank(args[counter])) {
                result.add(args[counter]);
            }
        }
        // Without a preceding option the value was dropped, so it goes to the end and is recorded.
        // For example, ["cmd","y","--a","x"] becomes ["cmd","--a","x","y"], and a second failure
        // on y returns the array unchanged.
        if (!result.contains(invalidParameter)) {
            result.add(invalidParameter);
            INVALID_CHARACTERS.add(invalidParameter);
        }
        return result.toArray(new String[0]);
    }

    /**
     * Returns true only when the command supports a verify option and requests it, after running
     * its verification.
     */
    private static boolean verify(Command cliCommand) {
        boolean needVerify = false;
        if (cliCommand instanceof IVerifyOption && ((IVerifyOption) cliCommand).isNeedVerify()) {
            ((IVerifyOption) cliCommand).verify();
            needVerify = true;
        }
        return needVerify;
    }

    /**
     * Checks every argument, the command name included, and logs and stops at the first one
     * beginning with '@'.
     */
    private static boolean containsInvalidParameter(String[] commandArgs) {

        for (String arg : commandArgs) {

            if (arg.startsWith("@")) {
                logger.warn("Invalid parameter '" + arg + "'. Any value cannot start from '@'.");
                return true;
            }

        }

        return false;

    }

    /**
     * Shows the description and sub-command usage for the first parsed command object that asks
     * for help, and returns true. It returns false when there is no commander, no parsed
     * sub-commander or no command objects.
     */
    private static boolean showHelpIfRequired(JCommander jc) {
        if (jc == null) {
            return false;
        }

        JCommander currentJC = jc.getCommands().get(jc.getParsedCommand());

        if (currentJC == null) {
            return false;
        }

        List<Object> commandsList = currentJC.getObjects();
        if (CollectionUtils.isEmpty(commandsList)) {
            return false;
        }

        for (Object command : commandsList) {
            if (((Command) command).needHelp()) {
                ((Command) command).showDescription();
                if(currentJC != null){
                    currentJC.usage();
                }else{
                    jc.usage();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Reads cli-system.properties through the system class loader. An IOException becomes a
     * SystemExitException with code 1, which mainWithExitCode turns into the exit code.
     */
    private static Properties getSystemProperties() {
        Properties systemProperties = new Properties();
        try (InputStream propertiesStream = ClassLoader.getSystemResourceAsStream(CLI_SYSTEM_PROPERTIES)) {
            systemProperties.load(propertiesStream);
        } catch (IOException e) {
            throw new SystemExitException(1, CANNOT_LOAD_SYSTEM_PROPERTIES);
        }
        return systemProperties;
    }

}

/*
 * Signs the user in from the console and saves the resulting id and token to the default
 * credentials file. When the inherited id or token is blank, execute calls readCredentials to
 * prompt for a login and password and checks the login. It then sets a token and sends everything
 * in a POST to the access endpoint. Before writing the file, it replaces the token with the one
 * parsed from the response. When both id and token are already set, it only writes the file. The
 * systemUser flag switches both the prompts and the pattern used by isValidLogin.
 */
package com.ixveria.cli.command.common;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.entity.SystemExitException;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.cli.util.CliUtils;
import com.ixveria.xml.XMLElement;

import java.io.Console;
import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Authorizes the user and generates the default credentials file.
 */
public class Access extends AbstractCommand {

	public static final String AUTO_USER_PREFIX = "auto_";
	/**
	 * Domain suffix that isValidLogin appends to a bare login and that
	 * usedEmailForProjectAccountUser looks for in the lower-cased input.
	 */
	public static final String AT_EPAM_COM = "@corp.example";
	public static final int MAX_PASSWORD_LENGTH = 50;
	private static final Logger logger = Logger.getLogger(Access.class.getName());

	private static final String PMC_ID_WITH_EMAIL_REGEXP = "^[a-zA-Z0-9_-]{1,50}@corp\\.example$";
	/**
	 * System login form: a leading letter plus 1 to 50 more allowed characters, so lengths 2 to 51
	 * pass and a single letter such as a fails.
	 */
	private static final String PMC_LOGIN_REGEXP = "^[a-zA-Z][a-zA-Z0-9_-]{1,50}$";

	private static final Pattern pmcIdWithEmailPattern = Pattern.compile(PMC_ID_WITH_EMAIL_REGEXP);
	private static final Pattern pmcLoginPattern = Pattern.compile(PMC_LOGIN_REGEXP);

	private static final String NEWLINE = System.getProperty("line.separator");
	private static final String EQ = "=";

	@Parameter(names = { "-s", "--system" }, description = "Use system credentials.")
	private boolean systemUser = false;

	@Parameter(names = { "--force" }, description = "Force user update from PMC")
	private boolean force = false;

	/**
	 * Password read by readCredentials; execute copies it into params and then sets this field to
	 * null.
	 */
	private String pwd;

	/**
	 * Whether the token is generated as an MD5 hash of login and password
	 * instead of using the predefined token.
	 */
	private boolean parseOr1Response;

	/**
	 * Instantiates a new Access command.
	 */
	public Access() {
		// Default constructor

	}

	/**
	 * Instantiates a new Access command.
	 *
	 * @param commandName      the command name - name of java command class. For
	 *                         example com.ixveria.cli.command.common.Access
	 * @param alias            the command alias
	 * @param cliOutputService the cli output service
	 * @param service          the CLI execution service
	 */
	public Access(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
		super(commandName, alias, cliOutputService, service);
		// With this flag false, execute takes the fixed-token branch rather than generateMd5Token.
		parseOr1Response = false;
	}

	/**
	 * Authorization operation.
	 */
	@Override
	public void execute() {
		// Prompts only when one of the inherited credentials is missing; with both present, no
		// request is sent and the file is just rewritten from them.
		if (StringUtils.isBlank(id) || StringUtils.isBlank(token)) {
			readCredentials();
			// readCredentials can return with id or pwd still unset when a console read fails, so
			// both are rechecked here before any request is made.
			if (!StringUtils.isBlank(id) && !StringUtils.isBlank(pwd) && isValidLogin(id)) {
				if (parseOr1Response) {
					generateMd5Token(id, pwd);
				} else {
					// Predefined placeholder token
					token = "bc32fbd3faa=";
				}
				if (prepareAuthAndCommonParams()) {
					params.put("pmc-id", id);
					params.put("pwd", pwd);
					if (force) {
						params.put("force", Boolean.TRUE.toString());
					}

					// the password is already in params, clear the field
					pwd = null;
					XMLElement result = service.execute("POST", "access", params);

					if (result != null) {
						// The server's token replaces the locally set one and is what
						// generateDefaultCr writes; a blank one ends the process with status 1
						// instead of being saved.
						token = service.parseTokenFromResponse(result);
						if (StringUtils.isNotBlank(token)) {
							if (generateDefaultCr()) {
								logger.info(service.getDefaultCrFile() + " generated.");
							}
						} else {
							logger.error("Wrong server response! Cannot extract user token!");
							SystemExitHandler.exit(1);
						}
					}
					// Runs even when the response is null, so printResult always receives whatever
					// service.execute returned.
					printResult(result, full, filterList);
				}
			} else {
				logger.info("Execution did not complete. Failed to set PMC user ID or password.");
			}

		} else {
			if (generateDefaultCr()) {
				logger.info(service.getDefaultCrFile() + " generated.");
			}
		}
	}

	@Override
	public String[] getApiAssociatedCommands() {
		return new String[] { "authorize" };
	}

	private void readCredentials() {
		try {
			// When no console is attached, System.console() returns null and the first printf
			// throws; the broad catch below logs it at debug level and leaves id and pwd
			// unchanged, so execute prints its failure message.
			Console console = System.console();
			if (systemUser) {
				console.printf("Please enter your system login: ");
			} else {
				console.printf(
						"You have to provide your account credentials. Please enter your PMC name for authorization via PMC");
				console.printf(System.getProperty("line.separator"));
				console.printf("or enter your Windows name for authorization via Active Directory: ");
			}

			String username = console.readLine();
			logger.debug("Username = " + username);

			// Blank input causes a re-prompt; the end of input (null) stops it, and normalizeLogin
			// then refuses the missing login. An auto_ login typed together with the domain suffix
			// gets its own message, and that check ignores case.
			while (username != null && (StringUtils.isBlank(username) || usedEmailForProjectAccountUser(username)
					|| !isValidLogin(username))) {
				if (usedEmailForProjectAccountUser(username)) {
					console.printf("Please use login instead of email for Service Account user: ");
				} else {
					console.printf("Please provide valid login: ");
				}
				username = console.readLine();
				logger.debug("Username = " + username);
			}

			// normalizeLogin lower-cases the accepted login, or exits with status 22 if input
			// ended before a login was given.
			id = normalizeLogin(username);

			if (systemUser) {
				console.printf("Please enter your system password: ");
			} else {
				console.printf("Please enter your password: ");
			}

			char[] passwordChars = console.readPassword();
			// Only the length bound is enforced: 51 characters cause a re-prompt, while an empty
			// password passes here and is then rejected by the blank check in execute.
			while (!isValidPassword(passwordChars)) {
				console.printf("Please provide valid password: ");
				passwordChars = console.readPassword();
			}
			pwd = new String(passwordChars);

		} catch (SystemExitException e) {
			// SystemExitException is rethrown before the broad catch, so it is not logged and
			// dropped like other failures.
			throw e;
		} catch (Exception e) {
			logger.debug(e.getMessage(), e);
		}
	}

	private boolean usedEmailForProjectAccountUser(String username) {
		return username.toLowerCase().startsWith(AUTO_USER_PREFIX) && username.toLowerCase().contains(AT_EPAM_COM);
	}

	private boolean isValidLogin(String login) {
		if (systemUser) {
			boolean result;
			Matcher systemUserMatcher = pmcLoginPattern.matcher(login);
			result = systemUserMatcher.matches();
			logger.debug(result ? "Login matches system user requirements" : "Login doesn't match system user requirements");
			return result;
		} else {
			boolean result;
			Matcher pmcUserMatcher = pmcIdWithEmailPattern.matcher(login);
			Matcher pmcUserWithEmail = pmcIdWithEmailPattern.matcher(login.concat(AT_EPAM_COM));
			result = pmcUserMatcher.matches() || pmcUserWithEmail.matches();
			logger.debug(result ? "Login matches PMC user requirements" : "Login doesn't match PMC user requirements");
			return result;
		}
	}

	private boolean isValidPassword(char[] password) {
		return password.length <= MAX_PASSWORD_LENGTH;
	}

	private String normalizeLogin(String login) {
		String result = null;
		// Lower-cases the login, so JDoe is stored as jdoe; null or blank input leaves result null
		// and leads to exit status 22.
		if (StringUtils.isNotBlank(login)) {
			login = login.toLowerCase();
			result = login;
		}
		if (StringUtils.isBlank(result)) {
			logger.error("Invalid login provided!");
			SystemExitHandler.exit(22);
		}
		return result;
	}

	private boolean generateDefaultCr() {
		boolean done = false;

		StringBuilder builder = new StringBuilder(512);
		// Produces two lines, id=<id> and token=<token>, separated by the platform line separator
		// and with no trailing separator.
		builder.append("id").append(EQ).append(id).append(NEWLINE);
		builder.append("token").append(EQ).append(token);

		String path = CliUtils.resolveFilePath(service.getDefaultCrFile());
		try {
			// Overwrites any existing file at the resolved path; an IOException is logged and
			// returned as false, so callers skip their generated message.
			FileUtils.writeStringToFile(new File(path), builder.toString());
			done = true;
		} catch (IOException e) {
			done = false;
			logger.debug(e.getMessage(), e);
			logger.info("Saving data to file error!");
		}
		return done;
	}

	private void generateMd5Token(String id, String pwd) {
		// The login is lower-cased before hashing, so JDoe and jdoe yield the same token.
		token = service.getMD5Password(id.toLowerCase(), pwd);
	}

}

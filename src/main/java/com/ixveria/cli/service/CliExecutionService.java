/*
 * Runs CLI requests against the server through CliRestClient and turns each outcome into an XML
 * element, a saved file or a process exit code. init must receive non-empty properties first: it
 * copies versions, format, debug flag and paths into fields and initializes the rest client.
 * execute and executeUpdate each build a CliTask and block in invokeAndWait. On a
 * MissingResourceException they retry each backup URL from ExternalPropertiesHolder in turn, while
 * executeDownloadOnce tries once. HTTP failures become numeric exit codes through
 * SystemExitHandler, and Freemarker templates load from the classpath root or, briefly, from
 * beside the jar.
 */
package com.ixveria.cli.service;

import com.ixveria.cli.CliAppConstants;
import com.ixveria.cli.entity.ExternalPropertiesHolder;
import com.ixveria.cli.entity.SystemExitException;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.rest.CliRestClient;
import com.ixveria.cli.rest.CliTask;
import com.ixveria.cli.util.CliUtils;
import com.ixveria.commons.cli.CliConstants;
import com.ixveria.xml.XMLAttribute;
import com.ixveria.xml.XMLData;
import com.ixveria.xml.XMLElement;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;

import javax.net.ssl.SSLException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.log4j.Logger;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;

/**
 * ExecutionService implementation.
 */
public class CliExecutionService implements CliConstants, CliAppConstants {

    /** Logger. */
    private static final Logger LOG = Logger.getLogger(CliExecutionService.class.getName());

    /** SHA-1 encoder for password hashing. */
    private ShaPasswordEncoder sha1Encoder = new ShaPasswordEncoder(1);

    /** RestClient for comunication with maestro server. */
    private CliRestClient restClient = new CliRestClient();

    /** Freemarker configuration. */
    private Configuration freemarkerConfig = new Configuration();

    /** CLI version. */
    private String cliVersion;

    /** Server API version */
    private String apiVersion;

    /** Format of server response. */
    private String format;

    /** Path to default credentials file. */
    private String defaultCrFile;

    /** String representation of folder where jar file resides. */
    private String jarLocation;

    /** Flag: true - print debug data. */
    private boolean debugMode;

    /** String representation of Update server path. */
    private String updatePath;

    /** Name of system variable, contains server URL. */
    private String envServerUrl;

    /**
     * Constructor.
     */
    public CliExecutionService() {
        // Lets templates read ordinary Java objects and collections passed in as their data model.
        freemarkerConfig.setObjectWrapper(new DefaultObjectWrapper());
    }

    /**
     * Initialization. Should be called after setting properties.
     * @param properties - system properties.
     */
    public void init(Properties properties) {
        // Null or empty properties are treated as a fatal setup error with exit code 1; otherwise
        // the rest client receives the properties before its init call below.
        if (properties != null && properties.size() > 0) {
            restClient.setSystemProperties(properties);
            setCliVersion(properties.getProperty("cli.version"));
            setApiVersion(properties.getProperty("api.version"));
            setFormat(properties.getProperty("service.response.format"));
            // Boolean.parseBoolean yields false for a missing key or any text other than true
            // (case ignored), so debug output is off unless set.
            setDebugMode(Boolean.parseBoolean(
                properties.getProperty("service.debug.mode")));
            setDefaultCrFile(properties.getProperty("default.credentials.file"));
            updatePath = properties.getProperty("cli.update.path");
            envServerUrl = properties.getProperty("server.url.env.variable");
        } else {
            LOG.error("Execution service init failed!");
            SystemExitHandler.exit(1);
        }
        restClient.init();
        LOG.debug("Setting classpath template loading method");
        // Classpath loading from the root is the default loader; getExternalTemplate switches away
        // from it only temporarily and restores this setting.
        freemarkerConfig.setClassForTemplateLoading(CliExecutionService.class, "/");
    }


    /**
     * Parses response elements and returns session token.
     * @param data - response elements to be parsed.
     * @return session token.
     */
    public String parseTokenFromResponse(XMLElement data) {
        // Only the first child named user counts; its pwd attribute is the token, and null is
        // returned when data is null, no such child exists or the attribute is missing.
        String result = null;
        if (data != null) {
            List<XMLElement> xmlItems = data.Items();
            XMLElement userItem = null;
            if (xmlItems != null && xmlItems.size() > 0) {
                for (XMLElement xmlItem : xmlItems) {
                    if ("user".equals(xmlItem.getElementName())) {
                        userItem = xmlItem;
                        break;
                    }
                }
            }
            if (userItem != null && StringUtils.isNotBlank(userItem.getElementName())) {
                XMLAttribute pwdAttr = userItem.getAttribute("pwd");
                if (pwdAttr != null) {
                    result = pwdAttr.getValue();
                }
            }
        }
        return result;
    }

    /**
     * Executes a request against the server and returns the response element.
     * @param method - HTTP method.
     * @param action - server action.
     * @param params - request parameters; cleared after the request.
     * @return response element, or null if action is blank.
     */
    public XMLElement execute(String method, String action, Map<String, String> params) {

        XMLElement result = null;

        // A blank action returns null before params is touched, so the caller's map keeps its
        // entries.
        if (StringUtils.isBlank(action)) {
            return result;
        }

        // Defaults are added only for keys the caller has not set, so caller-supplied version or
        // format values win; these puts write into the caller's own map.
        if (!params.containsKey("Maestro-cli-version")) {
            params.put("Maestro-cli-version", this.cliVersion);
        }
        if (!params.containsKey("Maestro-api-version")) {
            params.put("Maestro-api-version", this.apiVersion);
        }
        if (!params.containsKey("format")) {
            params.put("format", this.format);
        }

        // For action login the expected element is login-response; extractXML uses this name to
        // choose the root or one of its children.
        String elementName = action.concat("-response");

        try {
            // The task gets a copy of params, so the params.clear below does not reach the
            // parameters the task holds.
            CliTask task = restClient.createCliTask(method, action, new HashMap<String, String>(params));
            try {
                invokeAndWait(task);
            } catch (MissingResourceException e) {
                LOG.error(e.getMessage());
                LOG.debug(e.getMessage(), e);
                boolean hasException = true;
                List<String> backupUrlList = ExternalPropertiesHolder.getBackupOrchUrlList();
                if (CollectionUtils.isNotEmpty(backupUrlList)) {
                    for (String backupUrl : backupUrlList) {
                        try {
                            LOG.info("Trying to connect to " + backupUrl);
                            task = restClient.createCliTask(backupUrl, method, action, new HashMap<String, String>(params));
                            invokeAndWait(task);
                            hasException = false;
                            break;
                        } catch (MissingResourceException internalException) {
                            hasException = true;
                            LOG.error(internalException.getMessage());
                            LOG.debug(internalException.getMessage(), internalException);
                        }
                    }
                }
                // With no backups, or all of them failing, the primary's exception is rethrown and
                // reaches the outer handler, which exits with code 111.
                if (hasException) {
                    throw e;
                }
            }
            // The caller's map is emptied only after a completed request; on the failure paths
            // above it keeps its entries.
            params.clear();
            // task now refers to whichever request succeeded, possibly a backup, so the response
            // and XML below come from that server.
            if (task != null) {
                HttpResponse response = task.httpResponse;
                if (response != null && debugMode) {
                    LOG.info("Response: " + response.getStatusLine());
                }
            }
            result = extractXML(task, elementName);
            if (result != null) {
                if (debugMode) {
                    XMLData data = new XMLData();
                    data.setRoot(result);
                    String responseString = data.toText(true, true);
                    LOG.info("Response data: " + responseString);
                }
            } else {
                // No matching XML: a 200 yields an empty action-response element carrying the
                // reason phrase as text. Any other status is logged and passed to parseStatusCode.
                if (task.httpResponse != null) {
                    result = new XMLElement(elementName);
                    StatusLine statusLine = task.httpResponse.getStatusLine();
                    if (200 == statusLine.getStatusCode()) {
                        result.setPCData(statusLine.getReasonPhrase(), false);
                    } else {
                        // 204 is logged only at info level, yet parseStatusCode still maps it to
                        // exit code 61.
                        if (204 == statusLine.getStatusCode()) {
                            LOG.info(statusLine.getReasonPhrase());
                        } else {
                            LOG.error(statusLine.getReasonPhrase());
                        }
                        parseStatusCode(statusLine.getStatusCode());
                    }
                } else {
                    // A task that finished without any HTTP response is reported with exit code
                    // 70.
                    result = null;
                    LOG.error("Execution did not complete. Cannot get HTTP response!");
                    SystemExitHandler.exit(70);
                }
            }
        } catch (MissingResourceException e) {
            // Reached when the primary and every backup fail, or when task creation itself throws
            // this exception; the message is passed along with exit code 111.
            LOG.error("Execution did not complete. " + e.getMessage());
            LOG.debug(e.getMessage(), e);
            SystemExitHandler.exit(111,
                    e.getMessage());
        } catch (SystemExitException see) {
            // Rethrown before the generic RuntimeException handler below can treat it as an
            // ordinary failure.
            throw see;
        } catch (RuntimeException e) {
            // An SSL failure on a Java version string starting with 1.6 gets an upgrade hint;
            // other runtime failures log their message. Both end with exit code 1 plus the
            // message.
            if (e.getCause() instanceof SSLException
                && System.getProperty("java.version").startsWith("1.6")) {
                LOG.error("Execution did not complete. Update your java version to 1.7 or higher.");
            } else {
                LOG.error("Execution did not complete. " + e.getMessage());
                LOG.debug(e.getMessage(), e);
            }
            SystemExitHandler.exit(1, e.getMessage());
        }
        return result;
    }

    /**
     * Downloads the CLI update, falling back to backup servers on connection failure.
     * @param method - HTTP method.
     * @param params - request parameters.
     * @param destination - file to save the data to.
     * @return true if data was saved.
     */
    public boolean executeUpdate(String method, Map<String, String> params, String destination) {
        // The update URL comes from the primary server URL and, on failover, from each backup URL,
        // both through buildUpdateUrl.
        String serverUrl = ExternalPropertiesHolder.resolveServerUrl(envServerUrl);
        boolean result = false;
        try {
            result = doExecuteDownload(method, params, destination, buildUpdateUrl(serverUrl), result);
        } catch (MissingResourceException e) {
            LOG.error(e.getMessage());
            LOG.debug(e.getMessage(), e);
            // Same failover order as execute, but total failure exits here with code 111 instead
            // of rethrowing. result is reset after each failed backup so a failed run reports
            // false.
            boolean hasException = true;
            List<String> backupUrlList = ExternalPropertiesHolder.getBackupOrchUrlList();
            if (CollectionUtils.isNotEmpty(backupUrlList)) {
                for (String backupUrl : backupUrlList) {
                    try {
                        LOG.info("Trying to connect to " + backupUrl);
                        result = doExecuteDownload(method, params, destination, buildUpdateUrl(backupUrl), result);
                        hasException = false;
                        break;
                    } catch (MissingResourceException internalException) {
                        hasException = true;
                        result = false;
                        LOG.error(internalException.getMessage());
                        LOG.debug(internalException.getMessage(), internalException);
                    }
                }
            }
            if (hasException) {
                LOG.error("Execution did not complete. Failed to connect to server");
                SystemExitHandler.exit(111);
            }
        } catch (RuntimeException e) {
            if (e.getCause() instanceof SSLException
                    && System.getProperty("java.version").startsWith("1.6")) {
                LOG.error("Execution did not complete. Update your java version to 1.7 or higher.");
            } else {
                LOG.error("Execution did not complete. " + e.getMessage());
                LOG.debug(e.getMessage(), e);
            }
            // Unlike execute, the exception message is not passed to the exit handler here.
            SystemExitHandler.exit(1);
        }
        return result;
    }

    /**
     * Downloads data from the given URL without trying backup servers.
     * @param method - HTTP method.
     * @param downloadUrl - URL to download from.
     * @param params - request parameters.
     * @param destination - file to save the data to.
     * @return true if data was saved.
     */
    public boolean executeDownloadOnce(String method, String downloadUrl, Map<String, String> params, String destination) {
        boolean result = false;
        try {
            // A single attempt against downloadUrl: MissingResourceException exits with code 111
            // and any other runtime failure with code 1.
            result = doExecuteDownload(method, params, destination, downloadUrl, result);
        } catch (MissingResourceException e) {
            LOG.error("Execution did not complete. " + e.getMessage());
            LOG.debug(e.getMessage(), e);
            SystemExitHandler.exit(111);
        } catch (RuntimeException e) {
            LOG.error("Execution did not complete. " + e.getMessage());
            LOG.debug(e.getMessage(), e);
            SystemExitHandler.exit(1);
        }
        return result;
    }

    private boolean doExecuteDownload(String method, Map<String, String> params, String destination,
                                      String urlString, boolean result) {
        // params goes to the task uncopied and is cleared after the request. Because the clear
        // follows invokeAndWait, a failover retry after a thrown exception still receives the
        // original entries.
        CliTask task = restClient.createDownloadTask(method, urlString, params);
        invokeAndWait(task);
        params.clear();
        if (task != null) {
            HttpResponse response = task.httpResponse;
            // A finished task with no HTTP response exits with code 70; otherwise saveData decides
            // the outcome from the task's status.
            if (response != null) {
                if (debugMode) {
                    LOG.info("Response: " + response.getStatusLine());
                }
            } else {
                result = false;
                LOG.error("Execution did not complete. Cannot get HTTP response!");
                SystemExitHandler.exit(70);
            }
        }
        // The value returned is whatever saveData reports, whatever result held on entry.
        result = saveData(task, destination);
        return result;
    }

    private String buildUpdateUrl(String serverUrl) {
        String result = serverUrl;
        if (StringUtils.isNotBlank(serverUrl) && serverUrl.contains("/maestro")) {
            int idx = serverUrl.indexOf("/maestro");
            result = serverUrl.substring(0, idx);
        }
        return result.concat(updatePath);
    }

    private void parseStatusCode(int statusCode) {
        // Maps HTTP statuses to fixed exit codes, e.g. 401 to 13 and 404 to 133. 200 is handled
        // before this is called, and any unlisted status, such as 502, falls to exit code 1.
        switch (statusCode) {
        case 400:
            SystemExitHandler.exit(22);
            break;
        case 401:
            SystemExitHandler.exit(13);
            break;
        case 403:
            SystemExitHandler.exit(41);
            break;
        case 404:
            SystemExitHandler.exit(133);
            break;
        case 405:
            SystemExitHandler.exit(58);
            break;
        case 204:
            SystemExitHandler.exit(61);
            break;
        case 500:
            SystemExitHandler.exit(134);
            break;
        case 412:
            SystemExitHandler.exit(137);
            break;
        case 406:
            SystemExitHandler.exit(135);
            break;
        case 417:
            SystemExitHandler.exit(136);
            break;
        case 420:
            SystemExitHandler.exit(139);
            break;
        default:
            SystemExitHandler.exit(1);
            break;
        }
    }

    /**
     * Encodes user's password.
     * @param id - user's id.
     * @param password - password to be encoded.
     * @return encoded password.
     */
    public String getMD5Password(String id, String password) {
        // The SHA-1 encoder takes id as the salt, so one password gives different hashes for
        // different ids.
        return sha1Encoder.encodePassword(password, id);
    }

    /**
     * Resolve path to default credentials file.
     * @return String representation of path to default credentials file.
     */
    public String resolveDefaultCredentialsFilePath() {
        // The path is null unless init or setDefaultCrFile has set it before this call.
        return CliUtils.resolveFilePath(getDefaultCrFile());
    }

    /**
     * Retrieves template from classpath.
     * @param path - path to template.
     * @return requested template.
     * @throws IOException If an I/O error occurred while reading the template
     */
    public Template getTemplate(String path) throws IOException {
        // Uses whatever loader is current, which is the classpath root after init.
        return freemarkerConfig.getTemplate(path);
    }

    /**
     * Retrieve external template.
     * @param templateFile Name of template file.
     * @return Freemarker template object.
     * @throws IOException If an I/O error occurred while reading the template
     */
    public Template getExternalTemplate(String templateFile) throws IOException {
        Template template = null;
        String dir = CliUtils.resolveJarLocation();
        // Templates are read from the parent of the directory CliUtils.resolveJarLocation returns.
        // A blank location, or a parent that is not a directory, returns null without touching the
        // loader.
        if (StringUtils.isNotBlank(dir)) {
            File dirFile = new File(dir);
            dirFile = dirFile.getParentFile();
            if (dirFile.isDirectory()) {
                try {
                    // The loader change applies to the shared freemarkerConfig. The finally block
                    // restores classpath loading even when getTemplate throws, so later
                    // getTemplate calls do not keep reading from disk.
                    freemarkerConfig.setDirectoryForTemplateLoading(dirFile);
                    LOG.debug("Setting " + dirFile.getCanonicalPath() + " as directory for template loading");
                    template = freemarkerConfig.getTemplate(templateFile);
                    LOG.debug("Loading template " + templateFile);
                } finally {
                    freemarkerConfig.setClassForTemplateLoading(CliExecutionService.class, "/");
                    LOG.debug("Setting classpath template loading method");
                }
            }
        }
        return template;
    }

    /**
     * Sends http request and waits until the response came.
     * @param task - task for execution.
     */
    private void invokeAndWait(CliTask task) {
        if (task != null) {
            // The lock on task is held across execute and the inProcess check, and wait releases
            // it until another thread notifies on task. A task already finished during execute
            // skips waiting. An interrupt is only logged, and the method returns with the task as
            // it stands.
            synchronized (task) {
                restClient.execute(task);
                if (task.inProcess) {
                    try {
                        task.wait();
                    } catch (InterruptedException e) {
                        LOG.error("Http request interrupted", e);
                    }
                }
                LOG.debug("Processing time:" + (task.stopTime - task.startTime));
            }
        } else {
            LOG.warn("No task to invoke!");
        }
    }

    /**
     * Extract XML from server response string.
     * @param task - task in which there is a server response string.
     * @param elementName - root element name.
     * @return root XMLElement if root element name equals elementName, else XML where root element
     * is XMLElement with elementName tag from server response xml.
     */
    private XMLElement extractXML(CliTask task, String elementName) {
        XMLElement result = null;
        String responseAsXml = null;
        XMLElement root;
        String rootName;
        if (task != null) {
            responseAsXml = task.responseAsXml;
        }
        // Null is returned unless the task exists, reports an OK status, has response text and
        // that text parses.
        if (task != null && task.isStatusOk() && responseAsXml != null) {
            StringReader reader = new StringReader(responseAsXml);
            XMLData data = new XMLData();
            if (!data.read(reader)) {
                return result;
            }
            root = data.getRoot();
            if (root != null) {
                rootName = root.getElementName();
                // If no name is given or the root already has it, the root is returned. Otherwise
                // the first element from the root's iterator with that name wins: a root response
                // holding login-response yields that child, and no match gives null.
                if (elementName != null
                    && !rootName.equals(elementName)) {
                    Iterator iterator = root.iterator();
                    XMLElement elm;
                    while (iterator.hasNext()) {
                        elm = (XMLElement)iterator.next();
                        if (elementName.equals(elm.getElementName())) {
                            result = elm;
                            break;
                        }
                    }
                } else {
                    result = root;
                }
            }
        }
        return result;
    }

    /**
     * Save data from http response to file.
     * @param task - task with http response, containing data on saving
     * @param destination the name of the file to save file to.
     * @return true if data was successfully saved to file, else return false.
     */
    private boolean saveData(CliTask task, String destination) {
        boolean result = false;
        // Only tasks with an OK status are written; otherwise false is returned and the
        // destination is left alone.
        if (task != null && task.isStatusOk()) {
            File destFile;
            OutputStream fos = null;
            try {
                boolean canWrite = true;
                destFile = new File(destination);
                // An existing file is deleted first; if deletion fails or a security manager
                // refuses it, nothing is written and false is returned.
                if (destFile.exists()) {
                    try {
                        canWrite = destFile.delete();
                    } catch (SecurityException se) {
                        canWrite = false;
                        LOG.error(se.getMessage());
                    }
                }
                // createNewFile also returns false if a file exists at that path by then, which
                // counts as a failed write.
                if (canWrite && destFile.createNewFile()) {
                    fos = new FileOutputStream(destFile);
                    LOG.info("Saving " + task.contentLength + " bytes to "
                        + destFile.getCanonicalPath().replace("\\", "/"));
                    // The response entity is streamed straight into the file; contentLength above
                    // is only logged, never checked against what is written.
                    task.httpResponse.getEntity().writeTo(fos);
                    result = true;
                    LOG.info("Done");
                } else {
                    result = false;
                    LOG.error("Cannot write data to file " + destFile.getCanonicalPath().replace("\\", "/"));
                }
            } catch (NullPointerException | IOException e) {
                result = false;
                LOG.error(e.getMessage());
            } finally {
                // Closes any stream that was opened, whatever the outcome; a close error is only
                // logged and leaves result as already set.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        LOG.error(e.getMessage());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Get string representation of jar file location.
     * @return String representation of jar file location.
     */
    private String getJarLocation() {
        // Resolved lazily and cached; a blank cached value is resolved again on the next call.
        if (StringUtils.isBlank(jarLocation)) {
            jarLocation = CliUtils.resolveJarLocation();
        }
        return jarLocation;
    }

    public CliRestClient getRestClient() {
        return restClient;
    }

    /**
     * This class does not call setSystemProperties or init on a client set here after init.
     */
    public void setRestClient(CliRestClient value) {
        this.restClient = value;
    }

    public void setCliVersion(String value) {
        this.cliVersion = value;
    }

    public void setApiVersion(String value) {
        this.apiVersion = value;
    }

    public void setFormat(String value) {
        this.format = value;
    }

    /**
     * A replacement configuration lacks the constructor's object wrapper and init's classpath
     * loader unless it is set up the same way.
     */
    public void setFreemarkerConfig(Configuration freemarkerConfig) {
        this.freemarkerConfig = freemarkerConfig;
    }

    public String getDefaultCrFile() {
        return defaultCrFile;
    }

    public void setDefaultCrFile(String value) {
        this.defaultCrFile = value;
    }

    public void setDebugMode(boolean value) {
        this.debugMode = value;
    }
}

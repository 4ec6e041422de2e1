/*
 * Configures and owns the pooled Apache HttpClient and creates the tasks that send requests
 * through it. init must follow setSystemProperties. It reads signer, timeout and config-file
 * settings, resolves the server URL, loads optional client properties from an external file, and
 * builds the client with proxy handling and a custom port resolver. Tasks made by createCliTask
 * and createDownloadTask are bound to this client through tuneTask. createSignedURL adds the
 * signature header to a request, and the client's retry handler can call it again to re-sign.
 */
package com.ixveria.cli.rest;

import com.ixveria.cli.entity.ExternalPropertiesHolder;
import com.ixveria.cli.entity.SystemExitException;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.util.CliUtils;
import com.ixveria.commons.bean.service.Protocol;
import com.ixveria.core.rest.AbstractRestClient;
import com.ixveria.core.rest.AbstractRestTask;
import com.ixveria.core.rest.HttpClientException;
import com.ixveria.core.rest.HttpRetryHandler;
import com.ixveria.sdk.http.client.ssl.EpamSSLSocketFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProxySelector;
import java.net.URL;
import java.security.Security;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.ProtocolVersion;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.SchemePortResolver;
import org.apache.http.conn.UnsupportedSchemeException;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import org.apache.http.util.Args;
import org.apache.log4j.Logger;

public class CliRestClient extends AbstractRestClient {

    private static final Logger logger = Logger.getLogger(CliRestClient.class.getName());

    /**
     * Separator between a parameter name and its value in the log lines written by tuneClient and
     * its helpers.
     */
    private static final String EQUALS = " = ";
    private static final String FORMAT_EXCEPTION = "Format exception. ";
    /** property name for http protocol version's minor number */
    private static final String PROPERTY_HTTP_PROTOCOL_VERSION_MINOR = "http.protocol.version.minor";
    /** property name for http protocol version's major number */
    private static final String PROPERTY_HTTP_PROTOCOL_VERSION_MAJOR = "http.protocol.version.major";

    /**
     * Signing algorithm name from signer.algorithm, passed to CliSigner with every signature.
     */
    private String algorithm;
    /**
     * Value of the server.url.env.variable property; init hands it to
     * ExternalPropertiesHolder.resolveServerUrl to obtain serverUrl.
     */
    private String envServerUrl;
    /**
     * Default target for the three-argument createCliTask and the basis for isUseHttps. init
     * overwrites it, so a value set through setServerUrl before init does not survive.
     */
    private String serverUrl;
    /**
     * Name passed to CliUtils.resolveFilePath to locate the optional client properties file.
     */
    private String externalClientConfigFileName;
    /**
     * Holds the external client properties only when the file was read and had at least one entry;
     * otherwise it stays null. tuneClient removes each key it handles, leaving only unrecognized
     * keys behind.
     */
    private Properties clientProperties;
    /**
     * Must be set before init, which reads it once and then sets it to null. A second init call
     * therefore finds it null and takes the failure path.
     */
    private Properties systemProperties;
    /**
     * Both timeouts go into RequestConfig, which takes milliseconds; they come from
     * cli.connection.timeout and cli.socket.timeout.
     */
    private int timeoutConnection;
    private int timeoutSocket;

    /**
     * Settings are read first because innerInit uses the timeouts, and createSignedURL needs the
     * signer created here. A missing or empty property set is logged and reported through
     * SystemExitHandler with code 1.
     */
    @Override
    public void init() {
        if (systemProperties != null && systemProperties.size() > 0) {
            fSigner = new CliSigner(systemProperties.getProperty("orchestrator.base.mapping"));
            setAlgorithm(systemProperties.getProperty("signer.algorithm"));
            setEnvServerUrl(systemProperties.getProperty("server.url.env.variable"));
            setExternalClientConfigFileName(systemProperties.getProperty("external.client.config.filename"));
            // Integer.parseInt throws NumberFormatException for a missing or non-numeric value.
            // Because these calls sit outside the try below, that exception leaves init directly.
            setTimeoutConnection(Integer.parseInt(systemProperties.getProperty("cli.connection.timeout")));
            setTimeoutSocket(Integer.parseInt(systemProperties.getProperty("cli.socket.timeout")));
            systemProperties = null;
        } else {
            logger.error("Rest client init failed!");
            SystemExitHandler.exit(1);
        }
        try {
            // Order matters: serverUrl and the client properties are settled before innerInit
            // builds the client from the fields set above.
            serverUrl = ExternalPropertiesHolder.resolveServerUrl(envServerUrl);
            loadHttpClientProperties();
            innerInit();
        } catch (SystemExitException sysExit) {
            throw sysExit;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            logger.error("Rest client init failed!");
            SystemExitHandler.exit(1);
        }
    }

    /**
     * The task receives this client and its error and redirect limits through tuneTask before the
     * two setup calls below run on it.
     */
    public CliTask createCliTask(String serverUrl, String method, String action, Map<String, String> params) {
        CliTask result = new CliTask(serverUrl, method, action, params);
        tuneTask(result);
        result.addMaestroDate();
        result.initSigner();
        return result;
    }

    /**
     * Targets the server URL resolved during init.
     */
    public CliTask createCliTask(String method, String action, Map<String, String> params) {
        return createCliTask(serverUrl, method, action, params);
    }

    /**
     * Only the method and URL reach the task, which gets null params; unlike createCliTask it
     * skips the date and signer setup calls.
     */
    public CliTask createDownloadTask(String method, String urlString, Map<String, String> params) {
        CliTask result = new CliDownloadTask(urlString, method, null);
        tuneTask(result);
        return result;
    }

    /**
     * Copies all request headers into a map and signs the HTTP method with them using the
     * configured algorithm. The result goes into the authorization header, where setHeader
     * replaces any earlier value. The cast relies on init having installed a CliSigner. Any
     * failure other than SystemExitException is wrapped in HttpClientException.
     */
    @Override
    public void createSignedURL(HttpRequestBase request) throws HttpClientException  {
        try {
            Map headersMap = convertToMap(request.getAllHeaders());
            CliSigner cliSigner = (CliSigner) fSigner;
            String signature = cliSigner.signCliRequest(request.getMethod(), headersMap, algorithm);
            request.setHeader("Maestro-authorization", signature);
        } catch (SystemExitException sysExit) {
            throw sysExit;
        } catch (Throwable th) {
            throw new HttpClientException(th);
        }
    }

    private void innerInit() throws Exception {
        // Maps each scheme name to the socket factory that opens its connections, so the pooling
        // manager can serve both HTTPS and plain HTTP.
        RegistryBuilder<ConnectionSocketFactory> registryBuilder = RegistryBuilder.create();
        registryBuilder.register(Protocol.HTTPS.getValue(), EpamSSLSocketFactory.getInstance());
        registryBuilder.register(Protocol.HTTP.getValue(), PlainConnectionSocketFactory.getSocketFactory());
        Registry<ConnectionSocketFactory> socketFactoryRegistry = registryBuilder.build();

        PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager(socketFactoryRegistry);
        // Increase max total connection to 200
        cm.setMaxTotal(200);
        // Increase default max connection per route to 20
        cm.setDefaultMaxPerRoute(20);

        // Connect and socket timeouts and the expect-continue flag form the default config of
        // every request.
        RequestConfig.Builder requestConfigBuilder = RequestConfig.custom()
                .setExpectContinueEnabled(fHttpExpectContinue)
                .setConnectTimeout(timeoutConnection)
                .setSocketTimeout(timeoutSocket);

        // The retry handler is given a way to re-sign a request: rebuildSignature runs
        // createSignedURL on this client for the request it receives.
        HttpRetryHandler retryHandler = new HttpRetryHandler() {
            @Override
            public void rebuildSignature(HttpRequestBase httpMethod) throws HttpClientException {
                CliRestClient.this.createSignedURL(httpMethod);
            }
        };

        // The port resolver receives fHttpPort, which it returns for plain HTTP hosts that carry
        // no port of their own.
        HttpClientBuilder clientBuilder = HttpClientBuilder.create().setUserAgent(fUserAgent)
                .setDefaultRequestConfig(requestConfigBuilder.build())
                .setRetryHandler(retryHandler)
                .setConnectionManager(cm)
                .setSchemePortResolver(new CliRestSchemePortResolver(fHttpPort));

        // The first matching proxy source wins: an explicit host and port, then whatever
        // fProxyDetector reports. Only when no detector is set does the JVM default ProxySelector
        // apply, through a route planner. A detector that returns null leaves requests with
        // neither a proxy nor the route planner.
        if (fProxyHostAddress != null && fProxyPort != -1) {
            HttpHost proxy = new HttpHost(fProxyHostAddress, fProxyPort);
            requestConfigBuilder.setProxy(proxy);
        } else if (fProxyDetector != null) {
            HttpHost proxy = fProxyDetector.getProxy();
            if (proxy != null) {
                requestConfigBuilder.setProxy(proxy);
            }
        } else {
            SystemDefaultRoutePlanner routePlanner = new SystemDefaultRoutePlanner(ProxySelector.getDefault());
            clientBuilder.setRoutePlanner(routePlanner);
        }

        // Needed because the config handed to the builder above was built before any proxy was set
        // on requestConfigBuilder.
        clientBuilder.setDefaultRequestConfig(requestConfigBuilder.build());
        fHttpClient = clientBuilder.build();

        // These are JVM-wide security properties, so they change address caching for the whole
        // process. Successful DNS lookups are cached for 300 seconds and failed ones for 1 second.
        Security.setProperty("networkaddress.cache.ttl", "300");
        Security.setProperty("networkaddress.cache.negative.ttl", "1");
    }

    @Override
    public boolean isUseHttps() {
        boolean result = false;
        if (StringUtils.isNotBlank(serverUrl) && serverUrl.startsWith("https")) {
            result = true;
        }
        return result;
    }

    /**
     * Always returns null; this client supplies no time-adjustment URL.
     */
    @Override
    public URL getAdjustTimeURL() throws MalformedURLException {
        return null;
    }

    public void setAlgorithm(String value) {
        algorithm = value;
    }

    public void setEnvServerUrl(String value) {
        this.envServerUrl = value;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setExternalClientConfigFileName(String externalClientConfigFileName) {
        this.externalClientConfigFileName = externalClientConfigFileName;
    }

    public void setTimeoutConnection(int timeoutConnection) {
        this.timeoutConnection = timeoutConnection;
    }

    public void setTimeoutSocket(int timeoutSocket) {
        this.timeoutSocket = timeoutSocket;
    }

    /**
     * A null task is ignored. The task's redirect limit is taken from fMaxRetryCountPerRequest.
     */
    @Override
    protected void tuneTask(AbstractRestTask task) {
        if (task != null) {
            task.setHttpClient(this);
            task.setMaxErrorCount(fMaxErrorCountPerRequest);
            task.setMaxTimeoutErrorCount(fMaxTimeoutErrorCountPerRequest);
            task.setMaxRedirectCount(fMaxRetryCountPerRequest);
        }
    }

    /**
     * The file is read only when its resolved path is not blank and the file is readable. Read
     * errors are logged, not thrown. An unreadable, missing or empty file leaves clientProperties
     * as it was, so it stays null after a first call.
     */
    private void loadHttpClientProperties() {
        Properties properties = null;
        final String externalConfigPath = CliUtils.resolveFilePath(externalClientConfigFileName);

        if (StringUtils.isNotBlank(externalConfigPath)) {
            File externalConfigFile = new File(externalConfigPath);
            if (externalConfigFile.canRead()) {
                properties = new Properties();
                try (FileInputStream inStream = new FileInputStream(externalConfigFile)) {
                    properties.load(inStream);
                } catch (FileNotFoundException e) {
                    logger.warn(e.getMessage());
                } catch (IOException e) {
                    logger.error(e.getMessage(), e);
                }
            }
        }

        if (properties != null && properties.size() > 0) {
            clientProperties = properties;
        }
    }

    /**
     * Applies each known key from clientProperties to the client's parameters and removes it from
     * the set as it goes. Blank values are skipped, and each failure is logged without stopping
     * the remaining keys. Keys that need a value other than String, Boolean or Integer, such as
     * the protocol version and the host settings, are handled inline.
     */
    private void tuneClient() {
        if (clientProperties != null && clientProperties.size() > 0) {
            processIntegerProperty("http.socket.timeout");
            processBooleanProperty("http.tcp.nodelay");
            processIntegerProperty("http.socket.buffer-size");
            processIntegerProperty("http.socket.linger");
            processBooleanProperty("http.socket.reuseaddr");
            processIntegerProperty("http.connection.timeout");
            processBooleanProperty("http.connection.stalecheck");
            processIntegerProperty("http.connection.max-line-length");
            processIntegerProperty("http.connection.max-header-count");
            processIntegerProperty("http.connection.min-chunk-limit");
            try {
                // Both parts are read and removed together and applied only if both are present.
                // Major "1" and minor "0" give HTTP/1.0, while a lone major value is discarded.
                String protocolVersionMajor = clientProperties.getProperty(PROPERTY_HTTP_PROTOCOL_VERSION_MAJOR);
                clientProperties.remove(PROPERTY_HTTP_PROTOCOL_VERSION_MAJOR);
                String protocolVersionMinor = clientProperties.getProperty(PROPERTY_HTTP_PROTOCOL_VERSION_MINOR);
                clientProperties.remove(PROPERTY_HTTP_PROTOCOL_VERSION_MINOR);
                if (StringUtils.isNotBlank(protocolVersionMinor) && StringUtils.isNotBlank(protocolVersionMajor)) {
                    try {
                        ProtocolVersion version = new HttpVersion(Integer.parseInt(protocolVersionMajor), Integer.parseInt(protocolVersionMinor));
                        fHttpClient.getParams().setParameter("http.protocol.version", version);
                        logger.info("http.protocol.version" + EQUALS + fHttpClient.getParams().getParameter("http.protocol.version"));
                    } catch (NumberFormatException nfe) {
                        logger.warn(FORMAT_EXCEPTION + nfe.getMessage());
                    }
                }
            } catch (SystemExitException sysExit) {
                throw sysExit;
            } catch (Exception e) {
                logger.warn(e.getMessage());
            }

            processStringProperty("http.protocol.element-charset");
            processStringProperty("http.protocol.content-charset");
            processStringProperty("http.useragent");
            processStringProperty("http.origin-server");
            processBooleanProperty("http.protocol.strict-transfer-encoding");
            processBooleanProperty("http.protocol.expect-continue");
            processIntegerProperty("http.protocol.wait-for-continue");
            processStringProperty("http.connection-manager.factory-class-name");
            processBooleanProperty("http.protocol.handle-redirects");
            processBooleanProperty("http.protocol.reject-relative-redirect");

            processIntegerProperty("http.protocol.max-redirects");
            processBooleanProperty("http.protocol.allow-circular-redirects");

            processBooleanProperty("http.protocol.handle-authentication");
            processStringProperty("http.protocol.cookie-policy");

            String stringValue;
            try {
                stringValue = clientProperties.getProperty("http.virtual-host");
                clientProperties.remove("http.virtual-host");
                if (StringUtils.isNotBlank(stringValue)) {
                    // HttpHost(String) takes the whole value as the host name, with no port and
                    // the http scheme. A value like "example.org:8080" therefore becomes a host
                    // name containing the colon, not a port.
                    fHttpClient.getParams().setParameter("http.virtual-host", new HttpHost(stringValue));
                    logger.info("http.virtual-host" + EQUALS + fHttpClient.getParams().getParameter("http.virtual-host"));
                }
            } catch (SystemExitException sysExit) {
                throw sysExit;
            } catch (Exception e) {
                logger.warn(e.getMessage());
            }

            try {
                stringValue = clientProperties.getProperty("http.default-host");
                clientProperties.remove("http.default-host");
                if (StringUtils.isNotBlank(stringValue)) {
                    fHttpClient.getParams().setParameter("http.default-host", new HttpHost(stringValue));
                    logger.info("http.default-host" + EQUALS + fHttpClient.getParams().getParameter("http.default-host"));
                }
            } catch (SystemExitException sysExit) {
                throw sysExit;
            } catch (Exception e) {
                logger.warn(e.getMessage());
            }

            processStringProperty("http.auth.credential-charset");
            processBooleanProperty("http.protocol.single-cookie-header");
            processIntegerProperty("http.connection.max-status-line-garbage");

            try {
                stringValue = clientProperties.getProperty("http.route.default-proxy");
                clientProperties.remove("http.route.default-proxy");
                if (StringUtils.isNotBlank(stringValue)) {
                    fHttpClient.getParams().setParameter("http.route.default-proxy", new HttpHost(stringValue));
                    logger.info("http.route.default-proxy" + EQUALS + fHttpClient.getParams().getParameter("http.route.default-proxy"));
                }
            } catch (SystemExitException sysExit) {
                throw sysExit;
            } catch (Exception e) {
                logger.warn(e.getMessage());
            }

            try {
                stringValue = clientProperties.getProperty("http.route.local-address");
                clientProperties.remove("http.route.local-address");
                if (StringUtils.isNotBlank(stringValue)) {
                    // InetAddress.getByName may perform a DNS lookup here; an unknown host ends in
                    // the catch below and is only logged as a warning.
                    fHttpClient.getParams().setParameter("http.route.local-address", InetAddress.getByName(stringValue));
                    logger.info("http.route.local-address" + EQUALS + fHttpClient.getParams().getParameter("http.route.local-address"));
                }
            } catch (SystemExitException sysExit) {
                throw sysExit;
            } catch (Exception e) {
                logger.warn(e.getMessage());
            }
        }
    }

    /**
     * Each process*Property helper reads, removes, applies and logs in that order. The key is
     * removed even when its value is blank, so a later call no longer sees it.
     */
    private void processStringProperty(String propertyName) {
        try {
            String propertyValue = clientProperties.getProperty(propertyName);
            clientProperties.remove(propertyName);
            if (StringUtils.isNotBlank(propertyValue)) {
                fHttpClient.getParams().setParameter(propertyName, propertyValue);
                logger.info(propertyName + EQUALS + fHttpClient.getParams().getParameter(propertyName));
            }
        } catch (SystemExitException sysExit) {
            throw sysExit;
        } catch (Exception e) {
            logger.warn(e.getMessage());
        }
    }

    private void processBooleanProperty(String propertyName) {
        try {
            String propertyValue = clientProperties.getProperty(propertyName);
            clientProperties.remove(propertyName);
            if (StringUtils.isNotBlank(propertyValue)) {
                // Boolean.valueOf yields true only for "true" in any letter case; "yes" or "1" are
                // applied as false.
                Boolean booleanValue = Boolean.valueOf(propertyValue);
                fHttpClient.getParams().setParameter(propertyName, booleanValue);
                logger.info(propertyName + EQUALS + fHttpClient.getParams().getParameter(propertyName));
            }
        } catch (SystemExitException sysExit) {
            throw sysExit;
        } catch (Exception e) {
            logger.warn(e.getMessage());
        }
    }

    private void processIntegerProperty(String propertyName) {
        try {
            String propertyValue = clientProperties.getProperty(propertyName);
            clientProperties.remove(propertyName);
            if (StringUtils.isNotBlank(propertyValue)) {
                try {
                    // Integer.valueOf does not trim, so "30000" applies 30000, while " 30000"
                    // throws NumberFormatException and is only logged.
                    Integer integerValue = Integer.valueOf(propertyValue);
                    fHttpClient.getParams().setParameter(propertyName, integerValue);
                    logger.info(propertyName + EQUALS + fHttpClient.getParams().getParameter(propertyName));
                } catch (NumberFormatException nfe) {
                    logger.warn(FORMAT_EXCEPTION + nfe.getMessage());
                }
            }
        } catch (SystemExitException sysExit) {
            throw sysExit;
        } catch (Exception e) {
            logger.warn(e.getMessage());
        }
    }

    public void setSystemProperties(Properties systemProperties) {
        this.systemProperties = systemProperties;
    }

    private static class CliRestSchemePortResolver implements SchemePortResolver {

        private final int port;

        private CliRestSchemePortResolver(int port) {
            this.port = port;
        }

        @Override
        public int resolve(final HttpHost host) throws UnsupportedSchemeException {
            Args.notNull(host, "HTTP host");
            int port = host.getPort();
            if (port > 0) {
                return port;
            }
            final String name = host.getSchemeName();
            if (name.equalsIgnoreCase("http")) {
                // plain http without an explicit port uses the configured http port
                return this.port;
            } else if (name.equalsIgnoreCase("https")) {
                return 443;
            } else {
                throw new UnsupportedSchemeException(name + " protocol is not supported");
            }
        }

    }

}

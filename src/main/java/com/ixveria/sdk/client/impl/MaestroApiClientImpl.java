/*
 * Sends RPC commands, singly or as a batch, as POST requests to one entry point through a pooled
 * HTTP client with a host and backup hosts. The constructor builds the connection pool, loads the
 * SDK version from a classpath properties file shared by all instances, and counts each instance
 * it creates. Credentials and extra parameters are stored by setters and read again each time a
 * request is built, so changes apply from the next execute call on. A single command's result
 * passes through the error handler before it is returned. A batch returns the raw Result list.
 */
package com.ixveria.sdk.client.impl;

import com.ixveria.sdk.client.MaestroApiClient;
import com.ixveria.sdk.client.command.Command;
import com.ixveria.sdk.client.config.Configuration;
import com.ixveria.sdk.client.config.Protocol;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.client.exception.MaestroApiRuntimeException;
import com.ixveria.sdk.http.client.Request;
import com.ixveria.sdk.http.client.RequestBuilder;
import com.ixveria.sdk.http.client.SimpleHttpClient;
import com.ixveria.sdk.http.client.SimpleHttpClientImpl;
import com.ixveria.sdk.http.client.exception.SimpleHttpClientException;
import com.ixveria.sdk.http.client.handler.ErrorHandler;
import com.ixveria.sdk.http.client.ssl.EpamSSLSocketFactory;
import com.ixveria.sdk.http.rpc.Result;
import com.ixveria.sdk.http.rpc.handler.ErrorHandlerImpl;
import com.ixveria.sdk.http.rpc.handler.RequestHandlerImpl;
import com.ixveria.sdk.http.rpc.handler.ResponseHandlerImpl;
import com.ixveria.sdk.http.rpc.serialization.SDFactory;
import com.ixveria.sdk.http.rpc.serialization.SDFactoryImpl;
import com.ixveria.sdk.utils.Assert;
import com.ixveria.sdk.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.http.client.HttpClient;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

public class MaestroApiClientImpl implements MaestroApiClient {

    private static final String DEFAULT_ENTRY_POINT = "/api/rpc";
    private static final String SDK_PROPERTIES_FILENAME = "sdk.properties";
    private static final String SDK_VERSION_KEY = "sdk.version";
    /**
     * Counts instances whose constructor finished. It is incremented under the class lock.
     */
    private static int HTTP_CLIENTS_COUNT = 0;

    /**
     * Shared by all instances and loaded lazily by updateProperties. It is null when reading the
     * resource failed, and empty when the resource was absent.
     */
    private static Properties sdkProperties;

    private final Configuration clientConfiguration;
    private final SimpleHttpClient client;
    private final SDFactory provider;

    private ErrorHandler errorHandler = new ErrorHandlerImpl();

    private String id;
    private String token;
    private String sdkVersion;
    private Map<String, String> params;

    /**
     * Fails fast on a null configuration so that the getHost and getBackupHosts calls below never
     * hit a null.
     */
    public MaestroApiClientImpl(Configuration clientConfiguration) {
        Assert.notNull(clientConfiguration, "client configuration cannot be null");
        this.clientConfiguration = clientConfiguration;
        this.client = new SimpleHttpClientImpl(buildHttpClient(),
                this.clientConfiguration.getHost(), this.clientConfiguration.getBackupHosts());
        this.provider = new SDFactoryImpl();
        // A missing resource leaves sdkProperties empty rather than null, so the next constructor
        // tries to load it again.
        updateProperties(SDK_PROPERTIES_FILENAME);
        if (sdkProperties != null && sdkProperties.containsKey(SDK_VERSION_KEY)) {
            sdkVersion = sdkProperties.getProperty(SDK_VERSION_KEY);
        }
        // When there is no properties file, no sdk.version key, or a blank value, construction
        // fails with an unchecked exception before the counter is incremented.
        if (StringUtils.isBlank(sdkVersion)) {
            throw new MaestroApiRuntimeException("Failed to determine SDK version!");
        }
        synchronized (MaestroApiClientImpl.class) {
            HTTP_CLIENTS_COUNT++;
        }
    }

    public static int getHttpClientsCount() {
        return HTTP_CLIENTS_COUNT;
    }

    @Override
    public void setCredentials(String id, String token) {
        this.id = id;
        this.token = token;
    }

    /**
     * Exceptions are mapped as follows. A MaestroApiException, including one raised by
     * errorHandler, propagates unchanged. A SimpleHttpClientException is wrapped with the
     * command's method name. Any other Exception is wrapped as unexpected.
     */
    @Override
    public <R> R execute(Command<R> command) throws MaestroApiException {
        try {
            Result<R> response = client.execute(buildRequest(command));
            // The error handler inspects the Result before its value is returned, so an error
            // response never reaches the caller as a normal value.
            errorHandler.process(response);
            return response.getResult();
        } catch (MaestroApiException ex) {
            throw ex;
        } catch (SimpleHttpClientException ex) {
            throw new MaestroApiException("Cannot execute " + command.getMethodName() + " request", ex);
        } catch (Exception ex) {
            throw new MaestroApiException("Unexpected exception.", ex);
        }
    }

    /**
     * No ResponseHandlerImpl or errorHandler is applied here, so callers must inspect each Result
     * in the returned list themselves. Every Throwable, including Errors, is wrapped as
     * unexpected.
     */
    @Override
    public List<Result<?>> execute(List<Command<?>> commands) throws MaestroApiException {
        try {
            return client.execute(buildBatchRequest(commands));
        } catch (SimpleHttpClientException ex) {
            throw new MaestroApiException("Cannot execute batch request", ex);
        } catch (MaestroApiException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new MaestroApiException("Unexpected exception.", ex);
        }
    }

    @Override
    public void setParams(Map<String, String> params) {
        // Stores the caller's map reference. It is read each time a request is built.
        this.params = params;
    }


    /**
     * Loads the SDK properties from the classpath resource, unless already loaded.
     */
    private void updateProperties(String fileName) {
        // Loads only when nothing has been loaded yet. For example, an earlier run that found no
        // resource left the object empty, so this call tries again.
        if (sdkProperties == null || sdkProperties.isEmpty()) {
            sdkProperties = new Properties();
            // Looks the resource up through the thread's context class loader, not this class's
            // loader.
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            try (InputStream stream = loader.getResourceAsStream(fileName)) {
                if (stream != null) {
                    sdkProperties.load(stream);
                }
            } catch (IOException e) {
                // A read failure leaves sdkProperties null, and the constructor then reports that
                // the SDK version is unknown.
                sdkProperties = null;
            }
        }
    }

    private Request buildBatchRequest(List<Command<?>> commands) {
        final RequestBuilder builder = new RequestBuilder();
        final Protocol protocol = clientConfiguration.getProtocol();
        builder
                .post(commands)
                .toUri(DEFAULT_ENTRY_POINT)
                .serializer(provider.getBatchSerializer(protocol))
                .deserializer(provider.getBatchDeserializer(protocol))
                .with(new RequestHandlerImpl(id, token, sdkVersion, params));
        return builder.create();
    }

    /**
     * The serializer and deserializer are chosen by the configured protocol each time, and both
     * single and batch requests go to /api/rpc.
     */
    private Request buildRequest(Command command) {
        final RequestBuilder builder = new RequestBuilder();
        final Protocol protocol = clientConfiguration.getProtocol();
        builder
                .post(command)
                .toUri(DEFAULT_ENTRY_POINT)
                .serializer(provider.getSerializer(protocol))
                .deserializer(provider.getDeserializer(protocol))
                .with(new RequestHandlerImpl(id, token, sdkVersion, params))
                .with(new ResponseHandlerImpl());
        return builder.create();
    }

    private HttpClient buildHttpClient() {
        try {
            // Registers plain sockets for http and EpamSSLSocketFactory for https, so the pool can
            // reach hosts over either scheme.
            Registry<ConnectionSocketFactory> socketFactoryRegistry =
                    RegistryBuilder.<ConnectionSocketFactory>create()
                            .register("http", PlainConnectionSocketFactory.getSocketFactory())
                            .register("https", EpamSSLSocketFactory.getInstance())
                            .build();
            PoolingHttpClientConnectionManager connectionManager =
                    new PoolingHttpClientConnectionManager(socketFactoryRegistry);
            return HttpClientBuilder.create().setConnectionManager(connectionManager).build();
        } catch (Throwable ex) {
            // Any failure here, including one in the SSL socket factory, is turned into an
            // IllegalStateException that escapes the constructor.
            throw new IllegalStateException("Failed to build HTTP client", ex);
        }
    }

}

/*
 * Client that sends command objects as POST requests to one fixed RPC path and returns their
 * decoded results. Each constructor wraps an Apache HttpClient in a SimpleHttpClientImpl for the
 * configured host and backup hosts. It also reads the SDK version from a classpath properties
 * file, which is cached in a static field shared by all instances. Credentials and params are
 * copied into a new RequestHandlerImpl for each request, so they must be set before execute to
 * take effect.
 */
package com.ixveria.sdk.client;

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
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * Implementation of {@link com.ixveria.sdk.client.MaestroApiClient} API.
 */
public class MaestroApiClientImpl implements MaestroApiClient {

    private final static String DEFAULT_ENTRY_POINT = "/maestro2/api/rpc";

    private final static String SDK_PROPERTIES_FILENAME = "sdk.properties";
    private final static String SDK_VERSION_KEY = "sdk.version";

    /**
     * Counts only the instances built by the one-argument constructor, which creates its own
     * pooled HttpClient; it is read and changed under the class lock.
     */
    private static int HTTP_CLIENTS_COUNT = 0;

    /**
     * Shared across instances; it is left null after a failed load, so the next constructor tries
     * the load again.
     */
    private static Properties sdkProperties;

    private final Configuration clientConfiguration;
    private final SimpleHttpClient client;
    private final SDFactory provider;
    private String id;
    private String token;
    private String sdkVersion;
    /**
     * Used only for single-command responses; the batch path never passes results through it.
     */
    private ErrorHandler errorHandler = new ErrorHandlerImpl();
    private Map<String, String> params;

    public static synchronized int getHttpClientsCount() {
        return HTTP_CLIENTS_COUNT;
    }

    public MaestroApiClientImpl(Configuration clientConfiguration, HttpClient httpClient) {
        Assert.notNull(httpClient, "httpClient can't be null.");
        Assert.notNull(clientConfiguration, "client configuration cannot be null");
        
        this.clientConfiguration = clientConfiguration;
        
        this.client = new SimpleHttpClientImpl(httpClient, clientConfiguration.getHost(), 
                clientConfiguration.getBackupHosts());
        this.provider = new SDFactoryImpl();
        
        // The class lock keeps concurrent constructors from loading or replacing the shared
        // sdkProperties at the same time.
        synchronized (MaestroApiClientImpl.class) {
            updateProperties(SDK_PROPERTIES_FILENAME);
            if (sdkProperties != null && sdkProperties.containsKey(SDK_VERSION_KEY)) {
                sdkVersion = sdkProperties.getProperty(SDK_VERSION_KEY);
            }
        }
        // A missing file, a missing key or a blank value all end here, so no instance exists
        // without a version to send.
        if (StringUtils.isBlank(sdkVersion)) {
            throw new MaestroApiRuntimeException("Failed to determine SDK version!");
        }
    }
    
    public MaestroApiClientImpl(Configuration clientConfiguration) {

        // The counter below is raised only after the delegated constructor returns, so a failed
        // version lookup leaves it unchanged.
        this(clientConfiguration, new DefaultHttpClient(new PoolingClientConnectionManager()));
        synchronized (MaestroApiClientImpl.class) {
            HTTP_CLIENTS_COUNT++;
        }

    }

    @Override
    public void setCredentials(final String id, final String token) {
        this.id = id;
        this.token = token;
    }

    @Override
    public <R> R execute(Command<R> command) throws MaestroApiException {
        // The API exception is caught first so errors raised by the error handler pass through
        // unwrapped. Transport failures are wrapped with the command's method name, and anything
        // else becomes "Unexpected exception.".
        try {
            Result<R> response = client.execute(buildRequest(command));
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

    @Override
    public List<Result<?>> execute(List<Command<?>> commands) throws MaestroApiException {
        // The batch request gets no response handler and skips the error handler, so callers must
        // inspect each returned Result themselves.
        try {
            return client.execute(buildBatchRequest(commands));
        } catch (SimpleHttpClientException ex) {
            throw new MaestroApiException("Cannot execute batch request", ex);
		} catch (MaestroApiException ex) {
			throw ex;
		} catch (Throwable ex){
			throw new MaestroApiException("Unexpected exception.", ex);
		}
    }

    @Override
    public void setParams(final Map<String, String> params) {
        this.params = params;
    }
    
    /**
     * Updates properties for sdk version information.
     */
    protected void updateProperties(String fileName) {
        // Loads only when nothing is cached or the cached set is empty, so a successful load is
        // reused by later instances.
        if (sdkProperties == null || sdkProperties.isEmpty()) {
            sdkProperties = new Properties();
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            try (InputStream stream = loader.getResourceAsStream(fileName)) {
                // getResourceAsStream returns null for a missing resource; the cache is reset to
                // null rather than left as an empty Properties.
                if (stream == null) {
                    sdkProperties = null;
                    return;
                }
                sdkProperties.load(stream);
            } catch (IOException e) {
                sdkProperties = null;
            }
        }
    }

    /**
     * Builds a POST to DEFAULT_ENTRY_POINT with the protocol's batch serializer and deserializer.
     * The RequestHandlerImpl captures the id, token, version and params as they are at this call.
     */
    private Request buildBatchRequest(List<Command<?>> commands) {
        RequestBuilder builder = new RequestBuilder();
        Protocol protocol = clientConfiguration.getProtocol();

        builder.post(commands)
                .toUri(DEFAULT_ENTRY_POINT)
                .serializer(provider.getBatchSerializer(protocol))
                .deserializer(provider.getBatchDeserializer(protocol))
                .with(new RequestHandlerImpl(id, token, sdkVersion, params));
        return builder.create();
    }

    /**
     * Same as the batch builder but with single-command serializers, plus a ResponseHandlerImpl
     * that the batch request does not get.
     */
    private Request buildRequest(Command command) {
        RequestBuilder builder = new RequestBuilder();
        Protocol protocol = clientConfiguration.getProtocol();

        builder.post(command)
                .toUri(DEFAULT_ENTRY_POINT)
                .serializer(provider.getSerializer(protocol))
                .deserializer(provider.getDeserializer(protocol))
                .with(new RequestHandlerImpl(id, token, sdkVersion, params))
                .with(new ResponseHandlerImpl());

        return builder.create();
    }
}

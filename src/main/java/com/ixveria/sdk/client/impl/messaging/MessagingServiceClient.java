/*
 * Runs a single command against a messaging service whose address and token arrive in a per-call
 * parameter map rather than in fixed configuration. For each call, execute validates the map into
 * a MessagingServiceAccessInfo, then builds a JSON-RPC POST to /api/. The request carries the
 * signing interceptor and the status-checking response handler, and it is sent to that call's
 * entry point over a shared pooled client. Failures are reported as MaestroApiException. The
 * exception is missing parameters, which raise IllegalStateException before the request is sent.
 */
package com.ixveria.sdk.client.impl.messaging;

import com.ixveria.sdk.client.ICustomApiClient;
import com.ixveria.sdk.client.command.Command;
import com.ixveria.sdk.client.config.Protocol;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.http.client.Request;
import com.ixveria.sdk.http.client.RequestBuilder;
import com.ixveria.sdk.http.client.SimpleHttpClient;
import com.ixveria.sdk.http.client.SimpleHttpClientImpl;
import com.ixveria.sdk.http.client.exception.SimpleHttpClientException;
import com.ixveria.sdk.http.rpc.Result;
import com.ixveria.sdk.http.rpc.serialization.SDFactory;
import com.ixveria.sdk.http.rpc.serialization.SDFactoryImpl;
import com.ixveria.sdk.utils.StringUtils;

import java.net.UnknownHostException;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

public class MessagingServiceClient implements ICustomApiClient {

    private static final String DEFAULT_API_URI = "/api/";
    private static final String ENTRY_POINT_TOKEN_SEPARATOR = "#";
    private static final String EMAIL_SEPARATOR = "@";
    private static final String HTTP = "http://";

    /**
     * Values are in milliseconds: 150 × 1000 = 150000 ms, or 150 seconds each, for getting a
     * pooled connection, connecting, and waiting for data.
     */
    private static final int CONNECTION_TIMEOUT = 150 * 1000;
    private static final int SOCKET_TIMEOUT = 150 * 1000;
    /**
     * At most 10 connections in total and 10 per route, so up to 10 concurrent calls to a single
     * entry point.
     */
    private static final int POOL_MAX_TOTAL = 10;
    private static final int POOL_PER_ROUTE = 10;

    private final SDFactory sdFactory;
    private final SimpleHttpClient simpleHttpClient;

    public MessagingServiceClient() {
        sdFactory = new SDFactoryImpl();
        // No host is fixed here because execute passes the entry point with each request.
        simpleHttpClient = new SimpleHttpClientImpl(buildHttpClient());
    }

    @Override
    public <R> R execute(Command<R> command, Map<String, String> parameters) throws MaestroApiException {
        // Validation and request building run outside the try block, so a missing parameter
        // escapes as IllegalStateException and a null map as NullPointerException, neither of them
        // wrapped.
        final MessagingServiceAccessInfo serviceAccessInfo = getAndValidateServiceAccess(parameters);
        Request request = buildRequest(command, serviceAccessInfo);
        try {
            Result<R> result = simpleHttpClient.execute(serviceAccessInfo.getEntryPoint(), request);
            return result.getResult();
        } catch (MaestroApiException ex) {
            throw ex;
        } catch (SimpleHttpClientException ex) {
            throw new MaestroApiException("Cannot execute " + command.getMethodName() + " request", ex);
        } catch (UnknownHostException | HttpHostConnectException e) {
            throw new MaestroApiException("Unable to connect to " + serviceAccessInfo.getEntryPoint() + ".");
        } catch (Exception ex) {
            throw new MaestroApiException("Unexpected exception.", ex);
        }
    }

    private MessagingServiceAccessInfo getAndValidateServiceAccess(Map<String, String> parameters)
            throws MaestroApiException {

        String serviceAccessCustomParameter = assertNotEmptyAndGet("access", parameters);
        if (incorrectServiceAccessParameterProvided(serviceAccessCustomParameter)) {
            throw new MaestroApiException("Messaging service access string has incorrect format. Should be: http://{host}:{port}#{token}.");
        }

        String[] hostAndToken = serviceAccessCustomParameter.split(ENTRY_POINT_TOKEN_SEPARATOR);
        if (hostAndToken.length < 2) {
            throw new MaestroApiException("Messaging service access string has incorrect format. Should be: http://{host}:{port}#{token}.");
        }
        String userId = getAndValidateUserId(parameters);
        // Project and region are lower-cased before they enter the signed text.
        String project = assertNotEmptyAndGet("project", parameters).toLowerCase();
        String region = assertNotEmptyAndGet("region", parameters).toLowerCase();

        return new MessagingServiceAccessInfo(hostAndToken[0], userId, hostAndToken[1], project, region);
    }

    private boolean incorrectServiceAccessParameterProvided(String serviceAccessParameter) {
        return !serviceAccessParameter.contains(ENTRY_POINT_TOKEN_SEPARATOR) || !serviceAccessParameter.startsWith(HTTP);
    }

    private String getAndValidateUserId(Map<String, String> parameters) {
        String userId = assertNotEmptyAndGet("userId", parameters);
        // An email-style id keeps only the part before the first "@", so "Jane.Roe@x" becomes
        // "jane.roe". An id without "@" is only lower-cased.
        int emailSeparatorIndex = userId.indexOf(EMAIL_SEPARATOR);
        if (emailSeparatorIndex >= 0) {
            return userId.substring(0, emailSeparatorIndex).toLowerCase();
        }
        return userId.toLowerCase();
    }

    private String assertNotEmptyAndGet(String parameterName, Map<String, String> parameters) {
        String parameterValue = parameters.get(parameterName);
        if (StringUtils.isBlank(parameterValue)) {
            // Absent, empty and blank values all fail here with the parameter's name.
            throw new IllegalStateException(String.format("Parameter %s should be specified.", parameterName));
        }
        return parameterValue;
    }

    @SuppressWarnings("unchecked")
    private Request buildRequest(Command command, MessagingServiceAccessInfo serviceAccessInfo) {
        final RequestBuilder builder = new RequestBuilder();
        builder
                .post(command)
                .toUri(DEFAULT_API_URI)
                .serializer(sdFactory.getSerializer(Protocol.JSON_RPC))
                .deserializer(sdFactory.getDeserializer(Protocol.JSON_RPC))
                .with(new MessagingRequestInterceptor(serviceAccessInfo))
                .with(new MessagingResponseHandler());
        return builder.create();
    }

    private HttpClient buildHttpClient() {
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectionRequestTimeout(CONNECTION_TIMEOUT)
                .setConnectTimeout(CONNECTION_TIMEOUT)
                .setSocketTimeout(SOCKET_TIMEOUT)
                .build();

        Registry<ConnectionSocketFactory> socketFactoryRegistry =
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory())
                        .build();

        PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager(socketFactoryRegistry);
        connectionManager.setMaxTotal(POOL_MAX_TOTAL);
        connectionManager.setDefaultMaxPerRoute(POOL_PER_ROUTE);

        return HttpClientBuilder.create().setConnectionManager(connectionManager).setDefaultRequestConfig(requestConfig).build();
    }

}

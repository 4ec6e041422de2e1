package com.ixveria.sdk.http.client;

import com.ixveria.sdk.http.client.exception.SimpleHttpClientException;
import com.ixveria.sdk.http.client.handler.RequestHandler;
import com.ixveria.sdk.http.client.handler.ResponseHandler;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Posts a request to host + request URI. The serializer sets the body first, then the request
 * handlers run (they may read and sign the body), then the request is sent; the response handlers
 * check the response before the deserializer reads it.
 */
public class SimpleHttpClientImpl implements SimpleHttpClient {

    private final HttpClient httpClient;
    private final String host;
    private final List<String> backupHosts;

    /**
     * Without a host: only {@link #execute(String, Request)} can be used.
     */
    public SimpleHttpClientImpl(HttpClient httpClient) {
        this(httpClient, null, null);
    }

    public SimpleHttpClientImpl(HttpClient httpClient, String host, List<String> backupHosts) {
        this.httpClient = httpClient;
        this.host = host;
        this.backupHosts = backupHosts;
    }

    /**
     * Backup hosts are tried in order only when a host is unknown or refuses the connection. If
     * all of them fail, the failure of the main host is thrown as a SimpleHttpClientException.
     */
    @Override
    public <T> T execute(Request request) throws Exception {
        try {
            return execute(host, request);
        } catch (UnknownHostException | HttpHostConnectException e) {
            if (backupHosts != null) {
                for (String backupHost : backupHosts) {
                    try {
                        return execute(backupHost, request);
                    } catch (UnknownHostException | HttpHostConnectException backupException) {
                        // try the next backup host
                    }
                }
            }
            throw new SimpleHttpClientException("Cannot connect to " + host, e);
        }
    }

    @Override
    public <T> T execute(String entryPointUrl, Request request) throws Exception {
        HttpPost post = new HttpPost(join(entryPointUrl, request.getUri()));
        request.getSerializer().serialize(request, post);
        HttpContext context = HttpClientContext.create();
        for (RequestHandler requestHandler : request.getRequestHandlers()) {
            requestHandler.process(post, context);
        }
        HttpHost httpHost = URIUtils.extractHost(post.getURI());
        HttpResponse response;
        try {
            response = httpClient.execute(httpHost, post, context);
        } catch (UnknownHostException | HttpHostConnectException e) {
            throw e;
        } catch (IOException e) {
            throw new SimpleHttpClientException("Cannot execute request to " + post.getURI(), e);
        }
        try {
            for (ResponseHandler responseHandler : request.getResponseHandlers()) {
                responseHandler.process(httpHost, response);
            }
            return request.getDeserializer().deserialize(request, response);
        } finally {
            // Gives the connection back to the pool also when a handler rejected the response.
            EntityUtils.consumeQuietly(response.getEntity());
        }
    }

    /**
     * When the host ends with '/' and the URI starts with one, only one of them is kept.
     */
    private static String join(String host, String uri) {
        if (host.endsWith("/") && uri.startsWith("/")) {
            return host + uri.substring(1);
        }
        return host + uri;
    }

}

package com.ixveria.sdk.http.client;

/**
 * Sends a {@link Request} and returns what its deserializer makes of the response.
 */
public interface SimpleHttpClient {

    /**
     * Sends the request to the client's own host, falling back to its backup hosts when the host
     * cannot be connected to.
     */
    <T> T execute(Request request) throws Exception;

    /**
     * Sends the request to the given host only. UnknownHostException and HttpHostConnectException
     * are thrown as they are; other I/O failures become SimpleHttpClientException.
     */
    <T> T execute(String entryPointUrl, Request request) throws Exception;

}

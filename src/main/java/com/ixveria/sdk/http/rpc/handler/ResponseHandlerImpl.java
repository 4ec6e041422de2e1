/*
 * Checks the HTTP status of each response before its body is used. Only 200 passes; each other
 * status throws an exception naming the cause.
 */
package com.ixveria.sdk.http.rpc.handler;

import com.ixveria.sdk.client.exception.ActionNotAllowedException;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.client.exception.MaintenanceInProgressException;
import com.ixveria.sdk.http.client.handler.ResponseHandler;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public class ResponseHandlerImpl implements ResponseHandler {

  @Override
  public void process(HttpHost httpHost, HttpResponse httpResponse) throws MaestroApiException {

    int statusCode = httpResponse.getStatusLine().getStatusCode();
    // Any status not listed, including other 2xx codes such as 204, falls to the default and
    // throws.
    switch (statusCode) {

      case HttpStatus.SC_OK:
        return;

      // A 302 redirect is read as maintenance rather than followed.
      case HttpStatus.SC_MOVED_TEMPORARILY:
        throw new MaintenanceInProgressException("Contoso Platform maintenance is in progress");

      // 420 is not a standard status constant, so it is matched by its number and reports the
      // blocked host name.
      case 420:
        throw new ActionNotAllowedException("CLI actions and API calls to " + httpHost.getHostName() + " are not allowed");

      default: throw new MaestroApiException("Unexpected response status code received");
    }

  }
}

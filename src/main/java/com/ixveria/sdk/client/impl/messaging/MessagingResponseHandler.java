/*
 * Checks a messaging HTTP response and turns any non-200 status into a checked exception. A JSON
 * body with an error field takes priority: its text becomes the exception message. Only when that
 * body cannot be read or parsed, or parses to null (for example, an empty body), does the status
 * code decide the exception: 302 means maintenance, 420 means the action is not allowed, and
 * anything else is reported as unexpected.
 */
package com.ixveria.sdk.client.impl.messaging;

import com.google.gson.GsonBuilder;
import com.ixveria.sdk.client.exception.ActionNotAllowedException;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.client.exception.MaintenanceInProgressException;
import com.ixveria.sdk.http.client.handler.ResponseHandler;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

public class MessagingResponseHandler implements ResponseHandler {

    @Override
    public void process(HttpHost httpHost, HttpResponse httpResponse) throws Exception {
        int statusCode = httpResponse.getStatusLine().getStatusCode();
        if (statusCode == HttpStatus.SC_OK) {
            return;
        }

        // If this throws, the switch below is never reached.
        tryToThrowExceptionWithServiceMessage(httpResponse);

        switch (statusCode) {
            case HttpStatus.SC_MOVED_TEMPORARILY:
                throw new MaintenanceInProgressException("EPAM Orchestrator maintenance is in progress");
            // A non-standard status code with no HttpStatus constant, compared as a literal.
            case 420:
                throw new ActionNotAllowedException("CLI actions and API calls to " + httpHost.getHostName() + " are not allowed");
            default:
                throw new MaestroApiException("Unexpected response status code received");
        }
    }

    private void tryToThrowExceptionWithServiceMessage(HttpResponse httpResponse) throws MaestroApiException {
        try {
            HttpEntity entity = httpResponse.getEntity();
            String stringEntity = EntityUtils.toString(entity);
            ErrorResponse errorResponse = new GsonBuilder().create().fromJson(stringEntity, ErrorResponse.class);
            // Any non-null parsed object throws, even if its error field is absent, in which case
            // the message is null.
            if (errorResponse != null) {
                throw new MaestroApiException(errorResponse.error);
            }
        } catch(MaestroApiException e){
            throw e;
        } catch (Throwable t){
            // NOP
        }
    }

    private static class ErrorResponse {
        String error;
    }

}

/*
 * Task that sends a GET to a full URL and, after each execution, records the response status,
 * content length and Content-Type on the task. It counts an error when the status is not the
 * expected one.
 */
package com.ixveria.cli.rest;

import com.ixveria.cli.entity.SystemExitException;
import com.ixveria.core.rest.RestGetMethod;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class CliDownloadTask extends CliTask {

    public CliDownloadTask(String serverUrl, String method, Map<String, String> params) {
        this.requestEntry = null;
        this.method = method;
        this.params = params;
        this.serverUrl = serverUrl;
    }

    @Override
    protected void setupMethod() {
        // The request is built only once per task, and only for GET. Any other method, or a
        // construction failure other than SystemExitException, leaves httpRequest null.
        if(httpRequest != null) {
            return;
        }
        if(method == null) {
            return;
        }
        try {
            if("GET".equals(method)) {
                httpRequest = new RestGetMethod(serverUrl, maxRedirectCount, true);
            }
        } catch (SystemExitException sysExit) {
            throw sysExit;
        } catch (Throwable th) {
            httpRequest = null;
        }
    }

    @Override
    protected void performRequest() throws Exception {
        if (wasRedirected) {
            wasRedirected = false;
        }
        httpResponse = httpClient.executeMethod(httpRequest);
        responseCode = httpResponse.getStatusLine().getStatusCode();

        if (!processResponseCode(responseCode)) {
            return;
        }

        HttpEntity entity = httpResponse.getEntity();
        if (entity != null) {
            contentLength = entity.getContentLength();
        }
        Header header = httpResponse.getFirstHeader("Content-Type");
        if (header != null) {
            contentType = header.getValue();
        }

        // Reached only when processResponseCode accepted the status; a mismatch then counts as an
        // error unless serverOk is set.
        if (responseCode != expectedResponseCode && !serverOk) {
            errorCount++;
            completed = false;
            afterError();
        }
    }

}

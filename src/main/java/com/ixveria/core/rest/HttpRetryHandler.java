package com.ixveria.core.rest;

import com.ixveria.xml.xlog.XLog;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.HttpRequest;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpRequestWrapper;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.protocol.HttpContext;

/**
 * Retries a request after an I/O failure and signs it again before the retry.
 * <p>
 * Timeouts, unknown hosts, refused connections and SSL failures are not retried; they reach the
 * caller at once. A request that implements {@link IHttpRetryPolicy} (the Rest*Method classes)
 * is retried while its {@link IHttpRetryPolicy#retry()} allows it and is signed again if it asks
 * for that; any other request is retried up to 3 times and always
 * signed again.
 */
public abstract class HttpRetryHandler implements HttpRequestRetryHandler {

    private static final int DEFAULT_RETRY_COUNT = 3;

    /**
     * Signs the request again before it is resent.
     */
    public abstract void rebuildSignature(HttpRequestBase httpMethod) throws HttpClientException;

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        if (exception instanceof InterruptedIOException || exception instanceof UnknownHostException
                || exception instanceof ConnectException || exception instanceof SSLException) {
            return false;
        }
        HttpRequest request = HttpClientContext.adapt(context).getRequest();
        if (request instanceof HttpRequestWrapper) {
            request = ((HttpRequestWrapper) request).getOriginal();
        }
        boolean rebuild = true;
        if (request instanceof IHttpRetryPolicy) {
            IHttpRetryPolicy policy = (IHttpRetryPolicy) request;
            if (!policy.retry()) {
                return false;
            }
            rebuild = policy.isRebuildSignature();
        } else if (executionCount > DEFAULT_RETRY_COUNT) {
            return false;
        }
        if (rebuild && request instanceof HttpRequestBase) {
            try {
                rebuildSignature((HttpRequestBase) request);
            } catch (HttpClientException e) {
                XLog.onError(e, "Can't sign the request again, no retry", AbstractRestTask.LOG_CATEGORY);
                return false;
            }
        }
        XLog.onWarning("Retrying request (attempt " + (executionCount + 1) + ") after " + exception,
                AbstractRestTask.LOG_CATEGORY);
        return true;
    }
}

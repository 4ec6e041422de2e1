package com.ixveria.core.rest;

import com.ixveria.xml.xlog.XLog;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;

/**
 * Base of the REST clients: holds the HTTP client, the signer and the connection settings, and
 * runs {@link AbstractRestTask}s. A subclass builds fHttpClient and fSigner in {@link #init()}.
 */
public abstract class AbstractRestClient implements IRestClient {

    /** Signs the requests and keeps the clock offset to the server. */
    protected RestSigner fSigner;

    /** Sends the requests. */
    protected HttpClient fHttpClient;

    /** Sends "Expect: 100-continue" with request bodies when set. */
    protected boolean fHttpExpectContinue = false;

    /** User-Agent header; null keeps the HttpClient default. */
    protected String fUserAgent;

    /** Port of plain http URLs that name none. */
    protected int fHttpPort = RestSigner.PORT_INSECURE;

    /** Explicit proxy host, used together with fProxyPort. */
    protected String fProxyHostAddress;

    /** Explicit proxy port; -1 means no explicit proxy. */
    protected int fProxyPort = -1;

    /** Proxy source when no explicit proxy is set; null leaves it to the system ProxySelector. */
    protected HttpProxyDetector fProxyDetector;

    /** Limits handed to each task: errors, RequestTimeout replies and retries/redirects. */
    protected int fMaxErrorCountPerRequest = 3;

    protected int fMaxTimeoutErrorCountPerRequest = 3;

    protected int fMaxRetryCountPerRequest = 3;

    /**
     * Reads the settings and builds the HTTP client and the signer.
     */
    public abstract void init();

    /**
     * @return true when the server is reached over https
     */
    public abstract boolean isUseHttps();

    /**
     * @return URL whose Date header gives the server time, or null when the time is not adjusted
     */
    public abstract URL getAdjustTimeURL() throws MalformedURLException;

    /**
     * Attaches this client and its limits to a task.
     */
    protected abstract void tuneTask(AbstractRestTask aTask);

    /**
     * Runs the task inline on the calling thread: when this returns the task is done (inProcess is
     * false and its waiters are notified), and exceptions thrown by the task, such as
     * MissingResourceException for an unreachable server, reach the caller.
     */
    public void execute(AbstractRestTask aTask) {
        aTask.run();
    }

    @Override
    public HttpResponse executeMethod(HttpRequestBase aMethod) throws IOException {
        return fHttpClient.execute(aMethod);
    }

    @Override
    public RestSigner getSigner() {
        return fSigner;
    }

    /**
     * Sends a HEAD request to {@link #getAdjustTimeURL()} and sets the signer's time offset to the
     * difference between the server's Date header and the local clock. Does nothing without a URL;
     * failures are logged.
     */
    @Override
    public void adjustTime() {
        try {
            URL url = getAdjustTimeURL();
            if (url == null || fSigner == null) {
                return;
            }
            HttpResponse response = executeMethod(new HttpHead(url.toString()));
            try {
                Header header = response.getFirstHeader("Date");
                Date serverTime = header == null ? null : RestSigner.parseRfc822(header.getValue(), null);
                if (serverTime != null) {
                    fSigner.fTimeOffset = serverTime.getTime() - System.currentTimeMillis();
                    XLog.onLog("Time offset to the server: " + fSigner.fTimeOffset + " ms", AbstractRestTask.LOG_CATEGORY);
                }
            } finally {
                EntityUtils.consume(response.getEntity());
            }
        } catch (Exception e) {
            XLog.onError(e, "Can't adjust time", AbstractRestTask.LOG_CATEGORY);
        }
    }

    /**
     * @return header name to value; of repeated headers the last one wins
     */
    protected Map<String, String> convertToMap(Header[] aHeaders) {
        Map<String, String> result = new HashMap<String, String>();
        if (aHeaders != null) {
            for (Header header : aHeaders) {
                result.put(header.getName(), header.getValue());
            }
        }
        return result;
    }
}

/*
 * Base for one HTTP request run as a Runnable. Subclasses build the request in setupMethod, may
 * veto it in beforeExecute, send it in performRequest and finish in afterExecute, while run
 * repeats performRequest until completed is set or a retry limit is hit. Retry state lives in
 * counters that subclasses raise through the pause helpers and afterError, which parses an XML
 * Error body and reacts to its Code. Afterwards an optional callback hears onDone or onError, and
 * done records the stop time and wakes a thread waiting on the task.
 */
package com.ixveria.core.rest;

import com.ixveria.xml.XMLData;
import com.ixveria.xml.XMLElement;
import com.ixveria.xml.xlog.XLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

public abstract class AbstractRestTask  implements Runnable {

    /**
     * Hard cap on performRequest calls in one run, applied even when errorCount never grows.
     */
    public static final int    OPTIMISTIC_DEGREE = 32;

    public static final String LOG_CATEGORY = "REST";

    protected static final String HTTP_ERROR_CODE = "HTTP Error Code: ";

    protected static final String REQUEST_TIMEOUT = "RequestTimeout";

    protected static final String REQUEST_TIME_TOO_SKEWED = "RequestTimeTooSkewed";

    protected static final String NO_SUCH_KEY = "NoSuchKey";

    protected static final String CAN_T_PARSE_RESPONSE_AS_XML_ERROR = "Can't parse response as XML error";

    protected static final String ERROR = "ERROR: ";

    protected static final String ELM_CODE = "Code";

    protected static final String ELM_MESSAGE = "Message";

    protected static final String ELM_ERROR = "Error";

    protected static final String ELM_STATUS = "Status";

    public IRestClient httpClient = null;

    public HttpRequestBase httpRequest = null;

    public HttpResponse httpResponse = null;

    public HttpEntity requestEntry = null;

    public int responseCode;
    
    public IRestTemplate callback;

    /** Max count of retry in case of abnormal situations. */
    public int maxErrorCount = 3;

    /** Max count of RequestTimeout errors. */
    public int maxTimeoutErrorCount = 3;

    /** Max count of redirects. */
    public int maxRedirectCount = 3;

    
    /**
     * Status code that isStatusOk requires of responseCode, together with completed.
     */
    public int expectedResponseCode = 200;



    /**
     * run resets this to false before its loop, stops looping once it turns true, and needs it for
     * onDone.
     */
    public boolean completed;

    public String  contentType;

    public long    contentLength;

    public boolean inProcess;

    /**
     * Cached response body; once the entity stream is read, later reads come from this field.
     */
    public String responseAsXml;

    public long startTime;
    
    public long stopTime;

    public boolean wasRedirected;

    /**
     * Shared retry counter: the pause helpers increment it, afterError sets it to maxErrorCount on
     * NoSuchKey, and run stops looping once it reaches maxErrorCount.
     */
    public int errorCount;

    public String responseText;

    /**
     * Counts RequestTimeout errors apart from errorCount; afterError throws once it has reached
     * maxTimeoutErrorCount.
     */
    protected int timeoutErrorCount;

    protected int redirectCount;

    /**
     * A new task already reports inProcess as true before run is called.
     */
    protected AbstractRestTask() {
        callback = null;
        responseCode = 0;
        contentType = null;
        contentLength = 0;
        completed = false;
        inProcess = true;
        responseAsXml = null;
        wasRedirected = false;
        errorCount = 0;
        responseText = null;
        timeoutErrorCount = 0;
        redirectCount = 0;
    }

    public HttpRequestBase getHttpRequest() {
        return httpRequest;
    }

    public void setHttpRequest(HttpRequestBase httpRequest) {
        this.httpRequest = httpRequest;
    }

    public void setHttpClient(IRestClient aValue) {
        httpClient = aValue;
    }

    public void setMaxErrorCount(int aValue) {
        maxErrorCount = aValue;
    }

    public void setMaxTimeoutErrorCount(int aValue) {
        maxTimeoutErrorCount = aValue;
    }

    public void setMaxRedirectCount(int aValue) {
        maxRedirectCount = aValue;
    }

    public int getMaxErrorCount() {
        return maxErrorCount;
    }

    public int getMaxRedirectCount() {
        return maxRedirectCount;
    }

    public int getMaxTimeoutErrorCount() {
        return maxTimeoutErrorCount;
    }

    public boolean isStatusOk() {
        // Both must hold, so a 200 response on a task never marked completed is not OK.
        boolean result = (responseCode == expectedResponseCode) && completed;
        return result;
    }

    /**
     * process the task. Here task is performed inline. Can be overridden to
     * invoke task in a threaded mode
     * 
     */
    @Override
    public void run() {
        try {
            inProcess = true;
            startTime = System.currentTimeMillis();

            setupMethod();
            // With no request built, run returns early; the outer finally still calls done, but no
            // callback fires.
            if (httpRequest == null) return;

            if (!beforeExecute()) {
                return;
            }

            try {
                int loopCounter = 0;
                completed = false;
                do {
                    // After call n the check sees loopCounter as n, so call 32 is the last;
                    // errorCount reaching maxErrorCount or completed ends the loop sooner.
                    performRequest();
                } while (((errorCount < maxErrorCount) && (++loopCounter <= OPTIMISTIC_DEGREE)) && !completed);
            } catch (Exception e) {
                // An exception from performRequest ends all retries; it is logged, not rethrown,
                // and afterExecute and the callback still run.
                XLog.onError(e, "HTTP Error. Can't perform request", LOG_CATEGORY);
            } finally {
                afterExecute();
                if (callback != null) {
                    try {
                        // A completed task whose code differs from expectedResponseCode is also
                        // reported through onError.
                        if (!completed || !isStatusOk()) {
                            callback.onError(this);
                        } else {
                            callback.onDone(this);
                        }
                    } catch (Exception e) {
                        // Callback failures are logged so they do not escape run.
                        XLog.onError(e, "Can't process callback", LOG_CATEGORY);
                    }
                }
            }
        } finally {
            done();
        }
    }

    public void cleanup() {
        cleanup(httpResponse);
    }

    /**
     * Cleanup the response stream. Lets the connection be reused
     * 
     * @param response
     */
    protected void cleanup(HttpResponse response) {
        // Consuming the entity drains and closes its stream so the connection can be reused; a
        // read failure is only logged.
        HttpEntity entity = response.getEntity();
        try {
            EntityUtils.consume(entity);
        } catch (IOException e) {
            XLog.onError(e, "Can't cleanup HttpResponse", LOG_CATEGORY);
        }
    }

    /**
     * Synchronized because notify needs the task's monitor; it wakes one thread waiting on this
     * task after stopTime and inProcess are set.
     */
    protected synchronized void done() {
        stopTime = System.currentTimeMillis();
        inProcess = false;
        notify();
    }

    /** sets up the http request method */
    protected abstract void setupMethod();

    protected abstract boolean beforeExecute();

    protected abstract void performRequest() throws Exception;

    protected abstract void afterExecute();

    protected void pauseIfRetryNeeded() throws HttpClientException, InterruptedException {
        ++errorCount;
        if (errorCount < maxErrorCount) {
            // Exponential backoff: errorCount 1 sleeps 400 ms and errorCount 2 sleeps 1600 ms;
            // with the default limit of 3 the third error does not sleep, because run will stop.
            final long delay = (int)Math.pow(4, errorCount) * 100L;
            Thread.sleep(delay);
        }
    }

    protected void pauseShortIfRetryNeeded() throws HttpClientException, InterruptedException {
        ++errorCount;
        if (errorCount < maxErrorCount) {
            // A fixed 60 second pause regardless of earlier errors, still counted toward
            // maxErrorCount.
            final long delay = 1000L * 60;
            Thread.sleep(delay);
        }
    }    

    /**
     * reads the input stream into a string
     * 
     * @param is
     *            the input stream to read
     * @return contents of the response
     * @exception IOException
     *                InputStream not read properly
     */
    protected String readStreamAsXML(InputStream is) throws IOException {
        if (is == null) return null;

        StringBuffer sb = new StringBuffer(1024);
        BufferedReader reader = null;
        try {
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            reader = new BufferedReader(isr);
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Lines are decoded as UTF-8 and rejoined with '\n', so CRLF endings become LF and
                // any non-empty result ends with a newline.
                sb.append(line).append('\n');
            }
            isr.close();
        } finally {
            if (reader != null) reader.close();
            is.close();
        }
        return sb.toString();
    }

    protected XMLElement afterError() throws IOException, HttpClientException {
        // The body is read and cached first, so responseAsXml stays available after the cleanup
        // below releases the connection.
        XMLElement error = extractErrorAsXml();
        cleanup(httpResponse);

        if (error == null) {
            XLog.onError(HTTP_ERROR_CODE + responseCode, LOG_CATEGORY);

        } else {
            String errCode = null;
            XMLElement item = error.getFirstBy(ELM_CODE, null, null);
            if (item != null) {
                errCode = item.getPCData();
            }
            // With a limit of 3, the first three timeouts raise the counter to 3 and return so run
            // can retry; the fourth throws with the raw response text.
            if (REQUEST_TIMEOUT.equals(errCode)) {
                if (timeoutErrorCount >= maxTimeoutErrorCount) {
                    throw new HttpClientException(responseAsXml);
                } else {
                    ++timeoutErrorCount;
                }
            } else if (REQUEST_TIME_TOO_SKEWED.equals(errCode)) {
                // On clock skew the client's adjustTime is called and afterError returns normally.
                httpClient.adjustTime();
            } else if (NO_SUCH_KEY.equals(errCode)) {
                // Forcing errorCount to the limit makes run stop after this attempt instead of
                // retrying a missing key.
                errorCount = maxErrorCount;
            } else {
                // Any other code goes to onUnknownError, which by default logs and throws.
                onUnknownError(errCode, error);
            }
        }
        return error;
    }

    /**
     * Extracts error message from the response
     * 
     * @return XMLElement with parsed error as XML document or null on error
     * 
     */
    protected XMLElement extractErrorAsXml() {
        XMLElement result = null;
        try {
            responseAsXml = getResponseAsXML();
            // Bodies shorter than 30 characters are not parsed and give null.
            if (responseAsXml == null || responseAsXml.length() < 30) return result;
            StringReader reader = new StringReader(responseAsXml);
            XMLData<XMLElement> data = new XMLData<XMLElement>();
            boolean isRead = data.read(reader);
            if (!isRead) {
                return result;
            }
            XMLElement root = data.getRoot();
            // Only a document whose root element is Error counts; any other XML gives null.
            if (root != null && "Error".equals(root.getElementName())) {
                result = root;
            }
        } catch (Exception e) {
            // Read or parse failures are logged and give null, so afterError falls back to logging
            // the HTTP code.
            XLog.onError(e, CAN_T_PARSE_RESPONSE_AS_XML_ERROR, LOG_CATEGORY);
        }
        return result;
    }

    /**
     * returns response as XML
     * 
     * @return string with response
     * @exception IOException
     *                InputStream not read properly
     */
    protected String getResponseAsXML() throws IOException {
        // Repeat calls return the cached body, because the entity stream can be read only once.
        if (responseAsXml != null) return responseAsXml;
        if (httpResponse != null && httpResponse.getEntity() != null) {
            try
            {
                InputStream is = httpResponse.getEntity().getContent();
                if (is != null) {
                    responseAsXml = readStreamAsXML(is);
                }
            }
            finally
            {
                // The entity is consumed even when reading fails, so the connection is released.
                cleanup(httpResponse);
            }
                
            
        }
        return responseAsXml;    
        
    }


    /**
     * Used to handle unknown error codes. Use
     * {@link AbstractRestTask#errorCount} and
     * {@link AbstractRestTask#maxErrorCount} to determine error tolerance <br>
     * By default the error message is logged and the request is terminated
     * 
     * @param errCode
     *            error code
     * @param error
     *            XMLElement with detailed error
     * @throws HttpClientException
     *             if unknown error occurred
     */
    protected void onUnknownError(String errCode, XMLElement error) throws HttpClientException {
        // unknown error code.
        // Extract the <Message> and terminate the request
        String errMesage = null;
        // The Message text is preferred over the code in both the log and the exception; without a
        // Message the code, possibly null, is used.
        XMLElement item = error.getFirstBy(ELM_MESSAGE, null, null);
        if (item != null) {
            errMesage = item.getPCData();
        }
        XLog.onError(ERROR + (errMesage != null ? errMesage : errCode), LOG_CATEGORY);
        throw new HttpClientException(ERROR + (errMesage != null ? errMesage : errCode));
    }

    /**
     * @param httpMethod
     *            - the HttpMethod to add the headers to
     * @param aParams
     *            - headers
     */
    protected void addHeaders(HttpUriRequest httpMethod, Map<String, String> aParams) {
        if (aParams == null) return;
        for (Map.Entry<String, String> entry : aParams.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            // Null keys and null values are skipped, since instanceof is false for null.
            if (key != null && (value instanceof String)) {
                httpMethod.addHeader(key, (String)value);
            }
        }
    }
}

package com.ixveria.cli.rest;

import static org.apache.http.HttpStatus.*;

import com.ixveria.cli.entity.SystemExitException;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.core.rest.AbstractRestTask;
import com.ixveria.core.rest.HttpClientException;
import com.ixveria.core.rest.RestDeleteMethod;
import com.ixveria.core.rest.RestGetMethod;
import com.ixveria.core.rest.RestHeadMethod;
import com.ixveria.core.rest.RestPostMethod;
import com.ixveria.core.rest.RestPutMethod;
import com.ixveria.core.rest.RestSigner;
import com.ixveria.xml.XMLData;
import com.ixveria.xml.XMLElement;
import com.ixveria.xml.xlog.XLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

/**
 * Responsible for server commands execution. Handles responses from maestro
 * server and reports the result of the command through the callback.
 */
public class CliTask extends AbstractRestTask {
	
	protected static final String TOO_MANY_REDIRECTS_ABORTING_REQUEST =
			"Too many redirects, aborting request.";

	protected static final String LOCATION = "location";
	
	protected static final String NO_RESPONSE_BODY_IS_PRESENT = 
			"No response body is present";
	
	protected static final String PARAMETER_DOES_NOT_EXIST = 
			" parameter does not exist!";
	
	protected static final String SIGNER_IS_NULL = 
			"Signer is null!";
	
	protected static final String ACTION = "action";
	
	protected static final String JSON = "json";
	
	private static final Logger logger = Logger.getLogger( CliTask.class
			.getName() );
	
	protected String method;

	protected String serverUrl;
	
	protected String action;
	
	protected Map<String, String> params;
	
	protected Map<String, String> headers;
	
	protected boolean serverOk;

	/**
	 * 405 is reported as maintenance only when the response is not XML.
	 */
	private static final List<Integer> MAINTENANCE_STATUS_CODES =
			Arrays.asList(SC_METHOD_NOT_ALLOWED);
	
	public CliTask() {}

	/**
	 * Constructs the task for the given server, HTTP method, action and
	 * parameters. Mandatory headers are taken out of the parameters.
	 */
	public CliTask(String serverUrl, String method, String action, 
			Map<String, String> params) {
		// createMandatoryHeaders() moves header values out of params, so params must be non-null
		// and mutable; a missing mandatory value exits the process.
		this.requestEntry = null;
		this.headers = null;
		this.method = method;
		this.action = action;
		this.params = params;
		this.serverUrl = serverUrl;
		createMandatoryHeaders();
	}

	/**
	 * Initializes HttpClient method.
	 * 
	 * Builds the request for the configured HTTP method unless it was
	 * already created. On failure the request stays null.
	 */
	@Override
	protected void setupMethod() {

		// The request is built once; retries and redirects reuse it.
		if( httpRequest == null ) {

			if( (method == null) ) {
				return;
			}

			try {
				// Any failure here, including a signer that is not a CliSigner, is caught below
				// and leaves httpRequest null, so run() returns without sending.
				CliSigner signer = (CliSigner)httpClient.getSigner();
				// A null resource name makes the URL use the signer's request mapping.
				String url = signer.createUrl(serverUrl, null);
				// 'action' is added here so addParamsToUrl() writes it first.
				params.put( ACTION, action );

				// ---- GET -------- GET -------------- GET --------
				if( "GET".equals( method ) ) {
					url = signer.addParamsToUrl( url, params );
					httpRequest = new RestGetMethod( url, maxRedirectCount,
							true );

					// ---- POST ------- POST ------------- POST --------
				} else if( "POST".equals( method ) ) {
					List<NameValuePair> postParams = 
							new LinkedList<NameValuePair>();
					Map<String, String> tempParams =
							new HashMap<String, String>(params);
					Map<String, String> hashParams = 
							new TreeMap<String, String>();
					// POST sends every parameter except 'format' and 'action' in the form body and
					// removes it from params, so only those two can reach the query string. All
					// parameters, including blank ones, go into the sorted hash map for the
					// signature.
					for( Map.Entry<String, String> oneParam: tempParams
							.entrySet() ) {
						String key = oneParam.getKey();
						if( !key.equals( "format" ) && !key.equals( ACTION ) ) {
							if( StringUtils.isNotBlank( oneParam
									.getValue() ) ) {
								postParams.add( new BasicNameValuePair( key,
										oneParam.getValue() ) );
							}
							params.remove( key );
						}
						hashParams.put( key, oneParam.getValue() );
					}
					tempParams.clear();
					tempParams = null;
					// The hash parameters are stored on the signer before performRequest() signs
					// the URL, so the signature covers the form values.
					url = signer.addParams( url, params, hashParams );
					httpRequest = new RestPostMethod( url,
							maxRedirectCount, true );
					((HttpPost)httpRequest).setEntity( new UrlEncodedFormEntity(postParams, "UTF-8") );
					postParams.clear();
					postParams = null;
					// ---- PUT -------- PUT ------------- PUT --------
				} else if( "PUT".equals( method ) ) {

					// PUT, HEAD and DELETE use the URL without any parameters.
					httpRequest = new RestPutMethod( url, maxRedirectCount,
							true );

					// ---- HEAD ------- HEAD ------------- HEAD --------
				} else if( "HEAD".equals( method ) ) {

					httpRequest = new RestHeadMethod( url, maxRedirectCount,
							true );

					// ---- DELETE ------- DELETE ------------- DELETE --------
				} else if( "DELETE".equals( method ) ) {

					httpRequest = new RestDeleteMethod( url, maxRedirectCount,
							true );
				}

			} catch( SystemExitException e ) {
				// Exit requests must propagate; every other failure leaves httpRequest null.
				throw e;
			} catch(Throwable e) {
				httpRequest = null;
			}
		}
	}
	
	/**
	 * Allows to configure some method specific parameters before execution:
	 * the expected response code, the PUT entity and the headers.
	 */
	@Override
	protected boolean beforeExecute() {

		// Reset on every call; DELETE expects 204 instead of 200.
		expectedResponseCode = HttpStatus.SC_OK;

		if( "PUT".equals( method ) ) {
			if( requestEntry != null ) {
				(( HttpPut)httpRequest ).setEntity( requestEntry );
			} else {
				// A PUT without an entity sends an explicit zero length.
				httpRequest.setHeader( "Content-Length",
						"0" );
			}
		} else if( "DELETE".equals( method ) ) {
			expectedResponseCode = HttpStatus.SC_NO_CONTENT;
		}
		if(headers != null) {
			addHeaders(httpRequest, headers);
		}
		// Returns true only when setupMethod() produced a request.
		return (httpRequest != null);
	}

	/**
	 * Allows to make some post-execute actions of HttpClient method, release
	 * connection, first of all.
	 */
	@Override
	protected void afterExecute() {

		if (httpResponse != null && httpResponse.getEntity() != null) {

			try {
				HttpEntity ent = httpResponse.getEntity();
				if( ent != null ) {
					contentLength = ent.getContentLength();
					InputStream is = ent.getContent();
					try {
						// Cleanup here happens only when the entity looks empty: no readable bytes
						// and a declared length of 0. An unknown length (-1) does not count as
						// empty.
						if (((is == null || 0 == is.available()) && 0 == contentLength)) {
							byte[] responseBody = EntityUtils.toByteArray(ent);
							if (null != responseBody && responseBody.length > 0) {
								logger.debug(NO_RESPONSE_BODY_IS_PRESENT);
							}
							cleanup(httpResponse);
						}
					} catch(IOException e) {
						;
					}
				}
			} catch( SystemExitException e ) {
				throw e;
			} catch( Exception e ) {
				logger.error( e.getMessage(), e );
			}
		}

		// PUT and DELETE responses are always released.
		if( "PUT".equals( method ) || "DELETE".equals( method ) ) {
			cleanup( httpResponse );
		}
	}

	/**
	 * Signs the HttpClient method and executes it.
	 * 
	 * @throws Exception
	 *             unpredictable
	 */
	@Override
	protected void performRequest() throws Exception {
		// The request is signed only on the first attempt. After a 307 the Location URI is sent
		// unsigned, and the flag is cleared so a later retry is signed again.
		if( !wasRedirected ) {
			httpClient.createSignedURL( httpRequest );
		} else {
			wasRedirected = false;
		}
		httpResponse = httpClient.executeMethod( httpRequest );
		responseCode = httpResponse.getStatusLine().getStatusCode();

		// False for 307, 420 and 504; the body is not read in those cases.
		if( !processResponseCode( responseCode ) )
			return;

		HttpEntity entity = httpResponse.getEntity();
		if( null != entity ) {
			contentLength = entity.getContentLength();
		}
		Header header = httpResponse.getFirstHeader( "Content-Type" );
		if( null != header ) {
			contentType = header.getValue();
		}
		// Any response that is not XML ends the process with code 135, and 405 is logged as
		// maintenance first.
		if( StringUtils.isBlank( contentType ) || 
				!contentType.startsWith("application/xml") ) {
			
			StatusLine statusLine = httpResponse.getStatusLine();
			if( MAINTENANCE_STATUS_CODES.contains( 
					statusLine.getStatusCode() ) ) {
				logger.error( "Maintenance is in progress" );
				SystemExitHandler.exit( 135 );
			}
			logger.error( "CLI client expects XML response format. " +
					"Received content type = " + contentType );
			SystemExitHandler.exit( 135 );
		}
		// Only responses marked not-ok by processResponseCode() (503 or an unlisted code) add to
		// errorCount here. Listed error codes have already set it to the limit.
		if( responseCode != expectedResponseCode ) {
			if( !serverOk ) {
				errorCount++;
				completed = false;
				afterError();
			}
		}
		
		String innerCode = null;
		String innerMessage = null;
		StringReader reader = null;
		try {
			responseAsXml = getResponseAsXML();
			if( null != responseAsXml && responseAsXml.length() > 0 ) {
				reader = new StringReader( responseAsXml );
				XMLData data = new XMLData();
				// A body of the form <Status code=".." message=".."> overrides the HTTP status.
				// For example, HTTP 200 with code="404" makes responseCode 404.
				if(data.read( reader ) ) {
					XMLElement root = data.getRoot();
					if(root != null && 
									"Status".equalsIgnoreCase(root.getElementName())) {
						innerCode = root.getAttrValue( 
								"Code".toLowerCase() );
						innerMessage = root.getAttrValue(
								"Message".toLowerCase() );
					}
				}
			}
		} finally {
			if(reader != null) {
				reader.close();
			}
		}

		// StringUtils.isNumeric(null) is false, so a missing code leaves the HTTP status
		// untouched.
		if( StringUtils.isNumeric( innerCode ) ) {
			responseCode = Integer.parseInt( innerCode );
			httpResponse.setStatusCode( responseCode );
			if( StringUtils.isNotBlank( innerMessage ) ) {
				httpResponse.setReasonPhrase( innerMessage );
			}
		}
		//release connection for new request once the body has been read
		if( !completed && !serverOk ) {
			cleanup( httpResponse );
		}
	}

	/**
	 * Implementation of Runnable interface.
	 * 
	 * It allows to implement Runnable interface dependent actions and lets
	 * executing the rest of logic through performRequest() method.
	 * The goal is to simplify post-request processing and exception
	 * handling, since now beforeExecute() - performRequest() -
	 * afterExecute() constructions can be used in the clean way.
	 */
	@Override
	public void run() {

		try {
			inProcess = true;
			startTime = System.currentTimeMillis();

			setupMethod();
			if( httpRequest == null ) {
				return;
			}

			if( !beforeExecute() ) {
				return;
			}
			try {
				// The loop stops once the attempt succeeds, errorCount reaches maxErrorCount, or
				// 33 attempts have run (i goes 1..32 after each of them).
				int i = 0;
				completed = false;
				do {
					performRequest();
				} while( (errorCount < maxErrorCount) && (++i <= 32)
						&& (!completed) );
			} catch( HttpHostConnectException ce ) {
				// Connection failures leave run() as MissingResourceException after afterExecute()
				// and the callback have run.
				throw new MissingResourceException("Cannot connect to the host: " +
						ce.getMessage(), null, null);
			} catch( UnknownHostException ce ) {
				throw new MissingResourceException("Unknown remote host: " + 
						ce.getMessage(), null, null);
			} catch( IOException ioe ) {
				throw new UnsupportedOperationException( ioe );
			} catch( SystemExitException e ) {
				throw e;
			} catch( Exception e ) {
				XLog.onError( e, "HTTP Error. Can't perform request", "REST" );
			} finally {
				afterExecute();
				if( callback != null ) {
					try {
						// onDone only for a completed attempt whose final status is OK; everything
						// else, including exceptions, goes to onError.
						if( completed && isStatusOk() ) {
							callback.onDone( this );
						} else {
							callback.onError( this );
						}
					} catch( SystemExitException e ) {
						throw e;
					} catch( Exception e ) {
						XLog.onError( e, "Can't process callback", "REST" );
					}
				}
			}
		} finally {
			// Runs even on the early returns above.
			done();
		}
	}
	
    /**
     * Process possible response code even if it is not expected at that concrete case.
     * It provides performRequest() from implementing possible response code cases and
     * let to put it in a separate place, so make maintenance easier.
     *
     * @param responseCode is a possible common response code
     * @return true if performRequest() should go on processing the response,
     * false if it should return and leave further handling to the next iteration
     * @throws InterruptedException 
     */
    protected boolean processResponseCode( int responseCode ) 
    		throws HttpClientException, InterruptedException {
        boolean processed;

        switch( responseCode ) {
	        case SC_OK:
	            serverOk = true;
	            completed = true;
	            processed = true;
	            break;
	
	        case SC_NO_CONTENT:
	        case SC_BAD_REQUEST:
	        case SC_UNAUTHORIZED:
	        case SC_FORBIDDEN:
	        case SC_NOT_FOUND:
	        case SC_METHOD_NOT_ALLOWED:
	        case SC_NOT_ACCEPTABLE:
	        case SC_PRECONDITION_FAILED:
	        case SC_EXPECTATION_FAILED:
	        case SC_INTERNAL_SERVER_ERROR:
	            //fail quickly on client mistake or server error
	            errorCount = maxErrorCount;
	            serverOk = true;
	            completed = true;
	            processed = true;
	            break;
	
	        // A 302 is treated as platform maintenance and exits with code 138.
	        case SC_MOVED_TEMPORARILY:
	            errorCount = maxErrorCount;
	            serverOk = true;
	            completed = true;
	            processed = true;
	            logger.error("Example Platform maintenance is in progress");
	            SystemExitHandler.exit(138);
	            break;
	
	        case SC_TEMPORARY_REDIRECT:
	            serverOk = false;
	            // The Location header is required for a 307; header lookup ignores case.
	            Header locationHeader = httpResponse.getFirstHeader(LOCATION);
	            //release connection for new request
	            cleanup(httpResponse);
	            URI uri = URI.create(locationHeader.getValue());
	            httpRequest.setURI(uri);
	            //set uncompleted state tp repeat it outside
	            completed = false;
	            //check redirects count
	            redirectCount++;
	            wasRedirected = true;
	            // Example: with maxRedirectCount 5, the fifth 307 throws. The counter is not reset
	            // here.
	            if( redirectCount >= maxRedirectCount ) {
	                throw new HttpClientException(
	                    TOO_MANY_REDIRECTS_ABORTING_REQUEST );
	            }
	            processed = false;
	            break;
	
	        // 420 stops retries and skips reading the body.
	        case 420:
	            errorCount = maxErrorCount;
	            serverOk = true;
	            completed = true;
	            processed = false;
	            logger.error("CLI actions and API calls to " + 
	            		getHostString() + " are not allowed");
	            break;
	            
	        // 503 is retried: the body is still parsed and counted as an error in
	        // performRequest().
	        case HttpStatus.SC_SERVICE_UNAVAILABLE:
	            serverOk = false;
	            //connection is released in performRequest() after the body is read
	            completed = false;
	            processed = true;
	            break;
	
	        case SC_GATEWAY_TIMEOUT:
	            serverOk = false;
	            // 504 aborts the connection and stops retries without reading the body.
	            httpRequest.abort();
	            errorCount = maxErrorCount;
	            completed = true;
	            processed = false;
	            break;
	
	        // Unlisted codes finish the attempt but count as an error because serverOk is false.
	        default:
	            serverOk = false;
	            completed = true;
	            processed = true;
        }
        return processed;
    }

	private String getHostString() {
		String host;
		if(serverUrl.startsWith("https://")) {
			host = serverUrl.substring(8);
		} else if(serverUrl.startsWith("http://")) {
			host = serverUrl.substring(7);
		} else {
			host = serverUrl;
		}
		int slashIndex = host.indexOf('/');
		// URL without a path has no slash after the host
		if(slashIndex < 0) {
			return host;
		}
		return host.substring(0, slashIndex);
	}

	private void createMandatoryHeaders() {
		if(headers == null) {
			// Case-insensitive keys, so "maestro-date" and "Maestro-date" are the same header.
			headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		}
		// Put 'Maestro-access-id'
		// If there is already 'Maestro-access-id' in header map, 
		// we don't get it from parameter map
		if( params.containsKey( "Maestro-access-id" ) ) {
			// A header that is already present wins over the parameter, but the parameter is
			// always removed so it never reaches the URL or body.
			if( !headers.containsKey("Maestro-access-id") ) {
				headers.put( "Maestro-access-id", 
						params.get( "Maestro-access-id" ) );
			}
			params.remove( "Maestro-access-id" );
		} else {
			logger.error( "Maestro-access-id" + PARAMETER_DOES_NOT_EXIST );
			// A missing access id exits with 22; missing version values exit with 135.
			SystemExitHandler.exit( 22 );
		}
		// Put 'Maestro-cli-version'
		// If there is already 'Maestro-cli-version' in header map, 
		// we don't get it from parameter map
		if( params.containsKey( "Maestro-cli-version" ) ) {
			if( !headers.containsKey("Maestro-cli-version") ) {
				headers.put( "Maestro-cli-version", 
						params.get( "Maestro-cli-version" ) );
			}
			params.remove( "Maestro-cli-version" );
		} else {
			logger.error( "Maestro-cli-version" + PARAMETER_DOES_NOT_EXIST );
			SystemExitHandler.exit( 135 );
		}
		// Put 'Maestro-api-version'
		// If there is already 'Maestro-api-version' in header map, 
		// we don't get it from parameter map
		if( params.containsKey( "Maestro-api-version" ) ) {
			if( !headers.containsKey("Maestro-api-version") ) {
				headers.put( "Maestro-api-version", 
						params.get( "Maestro-api-version" ) );
			}
			params.remove( "Maestro-api-version" );

		} else {
			logger.error( "Maestro-api-version" + PARAMETER_DOES_NOT_EXIST );
			SystemExitHandler.exit( 135 );
		}
		// Put 'Accept'
		if( params.containsKey( "format" ) ) {
			// 'Accept' is set only when 'format' is given; anything other than "json" selects XML.
			String format = params.get( "format" );
			params.remove( "format" );
			if( JSON.equalsIgnoreCase( format ) ) {
				headers.put( "Accept", "application/json" );
			} else {
				headers.put( "Accept", "application/xml" );
			}
		}
	}

	/**
	 * Add Maestro-date if it is not already in headers
	 */
	public void addMaestroDate() {
		if(headers == null) {
			headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		}
		// Add Maestro-date
		if(!headers.containsKey("Maestro-date")) {
			// Requires httpClient to be set; an existing date is never replaced.
			headers.put("Maestro-date", httpClient.getSigner().dateToRfc822(null));		
		}	
	}

	/**
	 * Initialize signer with 'Maestro-authorization' from the parameter map
	 * 
	 * If there is already 'Maestro-date' in header map
	 * it is appended to the secret key
	 * 
	 */
	public void initSigner() {
		RestSigner signer = httpClient.getSigner();
		if( signer != null ) {
			if( params.containsKey( "Maestro-authorization" ) ) {
				String secretKey = params.get( "Maestro-authorization" );
				// Removed so the secret never reaches the URL or the form body.
				params.remove( "Maestro-authorization" );
				if(headers.containsKey( "Maestro-date" ) ) {
					secretKey = secretKey.concat( headers.get( "Maestro-date" ) );
				}
				signer.setAccessKey( secretKey );
			} else {
				logger.error( "Maestro-authorization" + PARAMETER_DOES_NOT_EXIST );
				SystemExitHandler.exit( 22 );
			}
		} else {
			logger.error( SIGNER_IS_NULL );			
		}
	}
	
	/**
	 * Set action
	 * 
	 * @param value
	 */
	public void setAction( String value ) {
		this.action = value;
	}
	
	/**
	 * Set headers
	 * 
	 * @param value
	 */
	public void setHeaders( Map<String, String> value ) {
		// A map that is not case-insensitive makes the header lookups in this class
		// case-sensitive.
		this.headers = value;
	}
}

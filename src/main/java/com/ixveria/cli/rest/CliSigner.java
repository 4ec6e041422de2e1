/*
 * Builds request URLs and HMAC signatures for CLI requests. createUrl joins a host with a resource
 * path, falling back to the stored request mapping. addParamsToUrl appends query parameters with
 * 'action' placed first. addParams also keeps a hash-parameter map that getHashString later folds
 * into the canonical string signed by signCliRequest. setAccessKey must run before sign, and
 * addParams before signCliRequest, for the key and hash parameters to be used.
 */
package com.ixveria.cli.rest;

import com.ixveria.core.rest.HttpClientException;
import com.ixveria.core.rest.RestSigner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class CliSigner extends RestSigner {

	private static final Logger	logger	= Logger
			.getLogger( CliSigner.class.getName() );

	private static final String STR_DELIMITER = ":";

	private static final String SLASH = "/";
	
	private static final String ACTION = "action";

	/**
	 * Resource path that createUrl uses whenever it is given a blank resourceName.
	 */
	private String requestMapping;
	
	/**
	 * Only replaced by addParams when it receives a non-empty map, so an earlier map otherwise
	 * stays in effect for later signatures.
	 */
	private Map<String, String> hashParams;
	
	public CliSigner() {}
	
	public CliSigner(String requestMapping) {
		this.requestMapping = requestMapping;
	}

	@Override
	public void setAccessKey( String value ) {
		skey1 = null;
		skey256 = null;
		byte[] key = null;
		try {
			// If the encoding is unsupported, the error is only logged and key stays null when the
			// SecretKeySpec constructors below receive it.
			key = value.getBytes( fEncoding );
		} catch(UnsupportedEncodingException e) {
			logger.error( e.getMessage(), e );
		}
		skey1 = new SecretKeySpec( key, "HmacSHA1" );
		skey256 = new SecretKeySpec( key, "HmacSHA256" );
	}

	@Override
	public String sign(String data, boolean url_safe, String algorithm)
			throws Exception {
		Mac mac = Mac.getInstance( algorithm );
		// Only the exact name "HmacSHA256" selects skey256; any other algorithm uses skey1, which
		// holds the same key bytes.
		mac.init( ("HmacSHA256".equals(algorithm)) ? skey256 : skey1 );
		byte[] bytes = data.getBytes( fEncoding );
		byte[] signature = mac.doFinal( bytes );
		signature = Base64.encodeBase64( signature );
		String result = new String( signature );
		// The Base64 text is URL-encoded only on request, so for example '+' becomes "%2B" and '='
		// becomes "%3D".
		if( url_safe ) {
			result = URLEncoder.encode( result, fEncoding );
		}
		return result;
	}

	@Override
	public String createUrl( String hostname, String resourceName ) {
		if( StringUtils.isBlank( resourceName ) ) {
			resourceName = requestMapping;
		}
		StringBuilder resourceBuilder = new StringBuilder(256);
		if( StringUtils.isNotBlank( hostname ) ) {
			resourceBuilder.append( hostname );
		}
		if( StringUtils.isNotBlank( resourceName ) ) {
			if( hostname != null && hostname.endsWith(SLASH) && resourceName.startsWith(SLASH) ) {
				resourceBuilder.append( resourceName.substring(1) );
			} else if((hostname == null || !hostname.endsWith(SLASH)) && !resourceName.startsWith(SLASH)) {
				resourceBuilder.append( SLASH ).append( resourceName );
			} else {
				resourceBuilder.append( resourceName );
			}
		}
		return resourceBuilder.toString();
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String addParamsToUrl( String urlPath, Map params )
			throws HttpClientException {
		if( params != null ) {
			try {
				StringBuilder sb = new StringBuilder( 240 );
				sb.append( urlPath );
				// The first separator is '?' only when urlPath has no query yet; otherwise
				// parameters continue with '&'.
				boolean isFirst = (urlPath.indexOf( '?' ) < 0);
				// Always first parameter is 'action'
				if( params.containsKey( ACTION )) {
					sb.append( isFirst ? '?' : '&' );
                    sb.append( ACTION ).append('=');
                    sb.append( encodeUrlString( params.get( ACTION ).
                    		toString() ) );
                    isFirst = false;
                    // Remove 'action' parameter to not to add it twice
                    // anymore.
                    params.remove( ACTION );
				}
				// Iterating over a copy lets the loop remove entries from params without
				// invalidating the iterator.
				Map tempParams = new HashMap(params);
				for( Iterator itr = tempParams.entrySet().
						iterator(); itr.hasNext(); ) {
					Map.Entry entry = (Map.Entry)itr.next();
					Object key = entry.getKey();
					if( !isFirst ) {
						sb.append( '&' );
					} else {
						sb.append( '?' );
						isFirst = false;
					}
					Object value = entry.getValue();
					sb.append( encodeUrlString( key.toString() ) );

					// Keys with a null or empty value are written bare, as "&key", and stay in
					// params; keys with a value are removed from the caller's map.
					if( value != null ) {
						String sVal = value.toString();
						if( sVal.length() > 0 ) {
							sb.append( '=' ).
									append( encodeUrlString( sVal ) );
							params.remove( key );
						}
					}
				}
				tempParams = null;
				urlPath = sb.toString();
			} 
			catch(UnsupportedEncodingException e) {
				throw new HttpClientException( e );
			}
		}
		return urlPath;
	}

    /**
	 * Calculates the signature of the canonical string built from the
	 * method, the headers and the hash parameters.
	 * 
	 * @param method
	 * @param headersMap
	 * @param algorithm
	 * 
	 * return signature string
	 */
    public String signCliRequest( String method, Map headersMap, 
    		String algorithm ) throws Exception {
    	String canonicalString = getHashString( method, headersMap );
    	return sign( canonicalString, false, algorithm );
    }

    public String addParams(String urlPath, Map urlParams, 
    		Map hashParams) throws HttpClientException {
    	// A null or empty map keeps the previous hashParams rather than clearing them.
    	if(hashParams != null && hashParams.size() > 0) {
    		this.hashParams = hashParams;
    	}
    	return addParamsToUrl(urlPath, urlParams);
    }
    
	public Map<String, String> getHashParams() {
		return hashParams;
	}
	
	public void setRequestMapping( String value ) {
		requestMapping = value;
	}

	private String getHashString( String method, Map headersMap ) {
		StringBuilder result = new StringBuilder( 1024 );
		// For method "POST", access id "A", date "D" and hash parameters {x=1, y=""}, the result
		// is "POST:A:Dx" without the colon only if no parameters follow; here it is
		// "POST:A:D:x=1", because blank values are skipped. Entry order follows the map passed to
		// addParams.
		result.append( method ).append( STR_DELIMITER );
		if( headersMap.containsKey( "Maestro-access-id" ) ) {
			result.append( (String)headersMap.get( "Maestro-access-id" ) ).
				append( STR_DELIMITER );
		}
		if( headersMap.containsKey( "Maestro-date" ) ) {
			result.append( (String)headersMap.get( "Maestro-date" ) );
		}
		if(hashParams != null && hashParams.size() > 0) {
			for( Map.Entry<String, String> oneEntry: hashParams.entrySet() ) {
				if( StringUtils.isNotBlank( oneEntry.getValue() ) ) {
					result.append( STR_DELIMITER );
					result.append( oneEntry.getKey() ).
						append( "=" );
					result.append( oneEntry.getValue() );
				}
			}
		}
		return result.toString();
	}
}

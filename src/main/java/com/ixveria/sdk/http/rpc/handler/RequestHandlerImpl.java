/*
 * Adds authentication and metadata headers to each outgoing request. A single GMT timestamp is
 * taken first and used in both the HMAC signature and the date header, so the two always agree.
 * The request is signed only when both an id and a token are present. The signed text is the fixed
 * method, id, date and body text. The key is the token followed by the date. Any failure along the
 * way is rethrown as one "Unable to sign request." exception.
 */
package com.ixveria.sdk.http.rpc.handler;

import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.http.client.handler.RequestHandler;
import com.ixveria.sdk.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class RequestHandlerImpl implements RequestHandler {

  private static final String ALG_HMAC_SHA256 = "HmacSHA256";

  private static final String ENCODING = "UTF-8";

  private static final String STR_DELIMITER = ":";

  private static final String METHOD_POST = "POST";

  private static final String APPLICATION_JSON = "application/json";

  private static final String HEADER_MAESTRO_AUTHORIZATION = "Maestro-authorization";

  private static final String HEADER_MAESTRO_ACCESS_ID = "Maestro-access-id";

  private static final String HEADER_MAESTRO_API_VERSION = "Maestro-api-version";

  private static final String HEADER_MAESTRO_SDK_VERSION = "Maestro-sdk-version";

  private static final String HEADER_CONTENT_TYPE = "Content-Type";

  private static final String HEADER_MAESTRO_DATE = "Maestro-date";

  /**
   * Access id, sent as a header and included in the signed text.
   */
  private String id;

  /**
   * Secret used as the first part of the HMAC key, and never sent itself.
   */
  private String token;

  private String sdkVersion;

  /**
   * Optional settings keyed by header name, of which only the API version header is read.
   */
  private Map<String, String> params;

  public RequestHandlerImpl(String id,
                            String token,
                            String sdkVersion,
                            Map<String, String> params) {

    this.id = id;
    this.token = token;
    this.sdkVersion = sdkVersion;
    this.params = params;
  }

  @Override
  public void process(HttpRequest request, HttpContext context) throws Exception {

    try {

      // Taken once so the signature and the date header use the identical string.
      String date = getMaestroDateHeader();
      if (StringUtils.isNotBlank(id)
          && StringUtils.isNotBlank(token)) {

        // Assumes the request carries a body; a request without one fails the cast, which is
        // wrapped below.
        HttpEntity httpEntity = ((HttpEntityEnclosingRequest) request).getEntity();

        request.setHeader(HEADER_MAESTRO_AUTHORIZATION,
            getMaestroAuthorizationHeader(id,
                token,
                EntityUtils.toString(httpEntity),
                date));
        request.setHeader(HEADER_MAESTRO_ACCESS_ID, id);
      }

      // A null map or a blank version simply omits the API version header.
      if (params != null) {
        String apiVersion = params.get(HEADER_MAESTRO_API_VERSION);
        if (StringUtils.isNotBlank(apiVersion)) {
          request.setHeader(HEADER_MAESTRO_API_VERSION, apiVersion);
        }
      }

      request.setHeader(HEADER_MAESTRO_SDK_VERSION, sdkVersion);
      request.setHeader(HEADER_CONTENT_TYPE, APPLICATION_JSON);
      request.setHeader(HEADER_MAESTRO_DATE, date);

    } catch (Throwable e) {

      throw new MaestroApiException("Unable to sign request.", e);
    }

  }

  /**
   * Formats the current time in English abbreviations and the GMT zone, with a new formatter per
   * call because SimpleDateFormat is not thread-safe.
   */
  private String getMaestroDateHeader() {

    DateFormat result = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
    result.setTimeZone(new SimpleTimeZone(0, "GMT"));

    return result.format(new Date());
  }

  /**
   * Example: id "abc", body "{}" and date D sign the text "POST:abc:D:{}" with key token+D. The
   * 32-byte HMAC-SHA256 output becomes a 44-character Base64 string.
   */
  public String getMaestroAuthorizationHeader(String id,
                                              String token,
                                              String content,
                                              String date) throws Exception {

    String hashString = getHashString(id, content, date);

    SecretKeySpec authorizationKey = getAuthorizationKey(token,
        ALG_HMAC_SHA256,
        date);

    return sign(hashString,
        authorizationKey,
        ALG_HMAC_SHA256);
  }

  // The HMAC key is the token followed by the request date.
  private SecretKeySpec getAuthorizationKey(String token,
                                            String algorithm,
                                            String date)
      throws UnsupportedEncodingException {

    // Because the date is part of the key, the same body signed at different seconds gives
    // different signatures.
    byte[] key = token.concat(date).getBytes(ENCODING);

    return new SecretKeySpec(key, algorithm);
  }

  /**
   * The method part is always "POST", whatever the real HTTP method is.
   */
  private String getHashString(String id,
                               String content,
                               String date) {

    // The 256 is only an initial capacity, and the builder grows for larger bodies.
    StringBuilder builder = new StringBuilder(256);

    builder.append(METHOD_POST)
          .append(STR_DELIMITER)
          .append(id)
          .append(STR_DELIMITER)
          .append(date)
          .append(STR_DELIMITER)
          .append(content);

    return builder.toString();
  }

  private String sign(String data,
                      SecretKeySpec key,
                      String algorithm)
          throws NoSuchAlgorithmException,
                 InvalidKeyException,
                 UnsupportedEncodingException {

    // A fresh Mac per call keeps the handler usable from several threads without sharing Mac
    // state.
    Mac mac = Mac.getInstance(algorithm);
    mac.init(key);

    byte[] bytes = data.getBytes(ENCODING);
    byte[] signature = mac.doFinal(bytes);

    // The non-chunked encoder adds no line breaks, so the value fits in one header.
    signature = Base64.encodeBase64(signature);

    // Base64 output is plain ASCII, so decoding it with the platform charset leaves it unchanged.
    return new String(signature);
  }

}

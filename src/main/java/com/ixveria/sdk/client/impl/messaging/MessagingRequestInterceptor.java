/*
 * Signs every outgoing messaging request with three headers: the user id, the current time in
 * epoch milliseconds, and an HMAC-SHA256 signature. One Date instance feeds both the date header
 * and the signature, so the two refer to the same instant. The signature is built in three steps:
 * the Date is formatted as a GMT string in US locale, the key is token plus ":" plus that string,
 * and the signed data is that string followed by userId, project and region, joined with ":". The
 * result is Base64-encoded. All values come from the MessagingServiceAccessInfo given at
 * construction.
 */
package com.ixveria.sdk.client.impl.messaging;

import com.ixveria.sdk.http.client.handler.RequestHandler;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpRequest;
import org.apache.http.protocol.HttpContext;

public class MessagingRequestInterceptor implements RequestHandler {

    private static final String MESSAGING_HEADER_AUTHORIZATION = "Messaging-Authorization";
    private static final String MESSAGING_HEADER_DATE = "Messaging-Date";
    private static final String MESSAGING_HEADER_USERNAME = "Messaging-Username";

    private static final String ALGORITHM = "HmacSHA256";
    private static final String ENCODING = "UTF-8";
    private static final String DELIMITER = ":";
    private static final String DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss z";
    private static final String TIME_ZONE_ID = "GMT";

    private final MessagingServiceAccessInfo serviceAccessInfo;

    public MessagingRequestInterceptor(MessagingServiceAccessInfo serviceAccessInfo) {
        this.serviceAccessInfo = serviceAccessInfo;
    }

    @Override
    public void process(HttpRequest request, HttpContext context) throws Exception {
        // Captured once, so the header value and the signed date cannot differ, even by a second
        // boundary.
        Date date = new Date();
        request.setHeader(MESSAGING_HEADER_USERNAME, serviceAccessInfo.getUserId());
        // The header carries raw epoch milliseconds, while the signature uses the formatted form
        // of the same Date.
        request.setHeader(MESSAGING_HEADER_DATE, String.valueOf(date.getTime()));
        request.setHeader(MESSAGING_HEADER_AUTHORIZATION, getMessagingAuthorization(date));
    }

    private String getMessagingAuthorization(Date date) {
        String dateString = getFormattedDateString(date);
        String hashString = getHashString(dateString);
        // The key depends on the date string as well as the token, so the same token yields a
        // different key every second.
        SecretKeySpec authorizationKey = getAuthorizationKey(dateString);
        return sign(hashString, authorizationKey);
    }

    private SecretKeySpec getAuthorizationKey(String dateString) {
        try {
            // Key bytes are the token, ":", and the formatted date, encoded as UTF-8. A null token
            // would throw a NullPointerException here.
            byte[] key = serviceAccessInfo.getToken().concat(DELIMITER).concat(dateString).getBytes(ENCODING);
            return new SecretKeySpec(key, ALGORITHM);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * The signed data has the form date:userId:project:region. A null field is appended as the
     * text "null".
     */
    private String getHashString(String dateString) {
        StringBuilder builder = new StringBuilder();
        builder
                .append(dateString).append(DELIMITER)
                .append(serviceAccessInfo.getUserId()).append(DELIMITER)
                .append(serviceAccessInfo.getProject()).append(DELIMITER)
                .append(serviceAccessInfo.getRegion());
        return builder.toString();
    }

    private String getFormattedDateString(Date date) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. Locale.US
        // keeps day and month names in English whatever the JVM's default locale is, so the signed
        // text does not change with it.
        DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        // Offset 0 with the id GMT makes the z pattern print GMT and the clock fields show UTC
        // time.
        dateFormat.setTimeZone(new SimpleTimeZone(0, TIME_ZONE_ID));
        return dateFormat.format(date);
    }

    private String sign(String data, SecretKeySpec key) {
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(key);
            byte[] bytes = data.getBytes(ENCODING);
            byte[] signature = mac.doFinal(bytes);
            return Base64.encodeBase64String(signature);
        } catch (NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException e) {
            // Any failure of the algorithm lookup, the key, or the encoding becomes an unchecked
            // exception without a cause, so the request fails before it is sent.
            throw new RuntimeException("Unable to sign request.");
        }
    }

}

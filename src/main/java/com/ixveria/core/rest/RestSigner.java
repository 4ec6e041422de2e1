package com.ixveria.core.rest;

import com.ixveria.xml.xlog.XLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * Signs REST requests and builds request URLs and timestamps.
 */
public class RestSigner {

    public static final String ALG_HMAC_SHA1 = "HmacSHA1";
    public static final String ALG_HMAC_SHA256 = "HmacSHA256";

    /**
     * Secure port
     */
    public static final int PORT_SECURE = 443;

    /**
     * Insecure port
     */
    public static final int PORT_INSECURE = 80;
    public static final String PREFIX_HTTP = "http://";
    public static final String PREFIX_HTTPS = "https://";

    /**
     * Encoding format
     */
    protected String fEncoding;

    /**
     * Disable DNS bucket
     */
    protected boolean fDisableDnsBuckets = false;

    /**
     * Use HTTPS
     */
    protected boolean fUseHTTPS = false;

    /**
     * Access key
     */
    protected String fAccessKey;

    /**
     * Time offset
     */
    protected long fTimeOffset;

    /**
     * RFC 822 Format
     */
    protected static final ThreadLocal<DateFormat> rfc822FormatRef = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            // SimpleDateFormat is not thread-safe, so each thread keeps its own instance.
            // Locale.US keeps day and month names in English, and the zone is fixed to GMT.
            DateFormat result = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            result.setTimeZone(new SimpleTimeZone(0, "GMT"));
            return result;
        }
    };

    /**
     * ISO 8601 Format
     */
    protected static final ThreadLocal<DateFormat> iso8601FormatRef = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            // The 'Z' is a literal, which matches the output only because the zone is set to GMT
            // below.
            SimpleDateFormat result = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            result.setTimeZone(new SimpleTimeZone(0, "GMT"));
            return result;
        }
    };

    /**
     * skey1 and skey256 hold the same secret bytes; sign() picks one by algorithm name.
     */
    protected SecretKeySpec skey1;

    protected SecretKeySpec skey256;

    /**
     * Constructor
     */
    public RestSigner() {
        fEncoding = "UTF-8";
        fAccessKey = null;
    }

    /**
     * Get access key
     */
    public String getAccessKey() {
        return (fAccessKey);
    }

    public void setDisableDnsBuckets(boolean aValue) {
        fDisableDnsBuckets = aValue;
    }

    /**
     * Set use https
     * @param aValue
     */
    public void setUseHTTPS(boolean aValue) {
        fUseHTTPS = aValue;
    }

    /**
     * Set the combined key. The value starts with two hex digits that, OR'ed with 2,
     * give the end index of the access key; the access key follows and the rest is the secret key.
     */
    public void setAccessKey(String aValue) {
        fAccessKey = null;
        skey1 = null;
        int shift = 2;
        int keyEnd = shift;
        if (aValue != null) {
            // Input that is too short or has a non-hex prefix throws here and is ignored, leaving
            // fAccessKey null.
            try {
                // Example: prefix "05" gives keyEnd 5 | 2 = 7, so the access key is characters 2
                // to 6 and the secret is the rest. Prefix "0a" gives 10 | 2 = 10. The OR keeps
                // keyEnd at 2 or more.
                String s = aValue.substring(0, shift);
                keyEnd |= Integer.parseInt(s, 16);
                fAccessKey = aValue.substring(shift, keyEnd);
                s = aValue.substring(keyEnd);
                byte[] key = s.getBytes(fEncoding);
                skey1 = new SecretKeySpec(key, ALG_HMAC_SHA1);
                skey256 = new SecretKeySpec(key, ALG_HMAC_SHA256);
            } catch (Exception ex) {
                // Ignore
            }
        }
    }

    public String createUrl(String hostname, String resourcePath) {
        String result;
        if (fUseHTTPS) {
            result = PREFIX_HTTPS + hostname + ":" + PORT_SECURE + resourcePath;
        } else {
            result = PREFIX_HTTP + hostname + ":" + PORT_INSECURE + resourcePath;
        }
        return (result);
    }

    /**
     * Generates an HMAC for the passed in data using the stored secret key.
     *
     * @param data The data to sign.
     */
    public String sign(String data, boolean url_safe) throws Exception {
        return sign(data, url_safe, ALG_HMAC_SHA1);
    }

    public String sign(String data, boolean url_safe, String algorithm) throws Exception {
        Mac mac = Mac.getInstance(algorithm);
        // Only "HmacSHA256" selects skey256; every other algorithm name is initialised with skey1.
        mac.init(ALG_HMAC_SHA256.equals(algorithm) ? skey256 : skey1);
        byte[] bytes = data.getBytes(fEncoding);
        byte[] digest = mac.doFinal(bytes);
        // Base64 output can contain '+', '/' and '=', so url_safe percent-encodes it for use in a
        // URL.
        byte[] signedBytes = Base64.encodeBase64(digest);
        String result = new String(signedBytes);
        if (url_safe) {
            result = URLEncoder.encode(result, fEncoding);

        }
        return (result);
    }

    /**
     * Checks if the name is a valid DNS name for buckets, so it can be used as a
     * sub-domain in the 'host' header.
     * <p/>
     * The DNS name must:
     * <li> Be 3 to 63 characters in length.
     * <li> Lower case only, no underscores.
     * <li> Contain at least one letter.
     * <li> Separate labels with periods (.).
     * <li> start with alphanumeric; no label starts or ends with '-'.
     * <li> single '.' between labels (ie., "example-.bucket.com" is invalid)
     *
     * @return True if name can be used in the 'host' header for this bucket
     */
    public boolean isValidDnsName(String bucketName) {
        // Disabling DNS buckets makes every name invalid.
        if (fDisableDnsBuckets) {
            return false;
        } else {
            if ((bucketName == null)
                    || (bucketName.length() > 63)
                    || (bucketName.length() < 3)) {
                return false;

            } else {
                // Requires an alphanumeric first character and allows only lower case letters,
                // digits, '.' and '-' after it.
                if (Pattern.matches("^[a-z0-9][a-z0-9.-]+$", bucketName) == false) {
                    return false;

                } else if (Pattern.matches(".*[a-z].*", bucketName) == false) {
                    return false;

                } else {
                    // An empty label from ".." is caught by the "^$" check.
                    String[] fragments = bucketName.split("\\.");
                    for (int i = 0; i < fragments.length; i++) {
                        if (Pattern.matches("^-.*", fragments[i])
                                || Pattern.matches(".*-$", fragments[i])
                                || Pattern.matches("^$", fragments[i])) {
                            return false;
                        }
                    }
                }
                return true;
            }
        }
    }

    /**
     * Add parameters to url
     *
     * @param urlPath url path
     * @param params  HTTP parameters
     * @return url with the encoded parameters appended
     */
    public String addParamsToUrl(String urlPath, Map params)
            throws HttpClientException {
        if (params != null) {
            try {
                StringBuilder sb = new StringBuilder(240);

                sb.append(urlPath);
                Iterator itr = params.entrySet().iterator();
                // A '?' is written only if urlPath has no query yet. Example: "/a?x=1" with {b="c
                // d"} gives "/a?x=1&b=c%20d". Parameters follow the map's iteration order.
                boolean isFirst = (urlPath.indexOf('?') < 0);
                while (itr.hasNext()) {
                    Map.Entry entry = (Map.Entry) itr.next();
                    Object key = entry.getKey();
                    if (!isFirst) {
                        sb.append('&');
                    } else {
                        sb.append('?');
                        isFirst = false;
                    }
                    Object value = entry.getValue();
                    sb.append(encodeUrlString(key.toString()));
                    // A null or empty value yields the bare key with no '='.
                    if (value != null) {
                        String sVal = value.toString();
                        if (sVal.length() > 0) {
                            sb.append('=');
                            sb.append(encodeUrlString(sVal));
                        }
                    }
                }
                urlPath = sb.toString();
            } catch (UnsupportedEncodingException ex) {
                XLog.onError(ex, "Can't encode string", "HTTP");
                throw new HttpClientException(ex);
            }
        }
        return urlPath;
    }

    /**
     * Encode url path
     * @param path
     * @param delimiter
     * @return encoded path
     * @throws UnsupportedEncodingException
     */
    public String encodeUrl(String path, String delimiter) throws UnsupportedEncodingException {
        StringBuffer result = new StringBuffer(path.length());
        // delimiter is a regex for split but is appended literally. The limit -1 keeps trailing
        // empty tokens, so "a/b/" with "/" gives "a/b/".
        String[] tokens = path.split(delimiter, -1);
        for (int i = 0; i < tokens.length; i++) {
            String encodedPath = encodeUrlString(tokens[i]);
            result.append(encodedPath);
            if (i < tokens.length - 1) {
                result.append(delimiter);
            }
        }
        return (result.toString());
    }


    public String encodeUrlString(String aValue) throws UnsupportedEncodingException {
        // URLEncoder writes spaces as '+', and these are replaced with %20. A literal '+' in the
        // input is already %2B, so the replacement does not touch it.
        String result = URLEncoder.encode(aValue, fEncoding);
        if (result.indexOf('+') != -1) {
            result = result.replaceAll("\\+", "%20");
        }
        return result;
    }

    /**
     * Format the given date, or the current time adjusted by the time offset when the date is null.
     * @param date
     * @return RFC 822 formatted date
     */
    public String dateToRfc822(Date date) {
        // fTimeOffset is in milliseconds and shifts only the generated current time, never a date
        // passed in.
        if (date == null) {
            date = new Date(System.currentTimeMillis() + fTimeOffset);
        }
        return formatRfc822(date);
    }

    public String dateToIso8601(Date date) {
        if (date == null) {
            date = new Date(System.currentTimeMillis() + fTimeOffset);
        }
        return formatIso8601(date);
    }

    public String dateToIso8601(int timeOffsetInSec) {
        // The seconds are multiplied as long, so large offsets do not overflow.
        Date date = new Date(System.currentTimeMillis() + timeOffsetInSec * 1000L + fTimeOffset);
        return formatIso8601(date);
    }

    /**
     * Parse string in RFC822 format, and return the default value in case
     * of any error
     *
     * @param aValue String in RFC822 format
     * @return Date object
     */
    public static Date parseRfc822(String aValue, Date aDefValue) {
        // Returns aDefValue for null input, and also for unparseable text, which is logged.
        Date result = aDefValue;
        if (aValue != null) {
            try {
                result = rfc822FormatRef.get().parse(aValue);
            } catch (Exception ex) {
                XLog.onError(ex, "Can't convert String to RFC 822 DateTime. Value: " + aValue,
                        "HTTP");
            }
        }
        return result;
    }

    public String formatRfc822(Date aValue) {
        String result = null;
        // A null date gives null rather than an exception.
        if (aValue != null) {
            result = rfc822FormatRef.get().format(aValue);
        }
        return (result);
    }

    public String formatIso8601(Date aValue) {
        String result = null;
        if (aValue != null) {
            result = iso8601FormatRef.get().format(aValue);
        }
        return (result);
    }
}

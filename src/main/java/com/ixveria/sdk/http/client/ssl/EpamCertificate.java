package com.ixveria.sdk.http.client.ssl;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Certificates storage.
 */
public enum EpamCertificate {
    /**
     *  Network Solutions L.L.C. white wildcard Authority certificate
     */
    NETWORK_SOLUTION_LLC_FOR_EPAM("",
            "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    ""),
    /**
     * Issuing Root CA certificate
     */
    EPAM_ROOT_ISSUING_CA_CERTIFICATE("",
            "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    ""),
    /**
     * Issuing Root CA certificate till April 18, 2016
     */
    EPAM_ROOT_ISSUING_CA_CERTIFICATE_APRIL_18_2016("",
            "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    ""),
    /**
     * Issuing CA certificate
     */
    EPAM_ISSUING_CA_CERTIFICATE("",
            "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    ""),
    /**
     * Issuing CA certificate till April 18, 2016
     */
    EPAM_ISSUING_CA_CERTIFICATE_APRIL_18_2016("",
            "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    ""),
    /**
     * Docker Registry Certificate
     */
    DOCKER_REGISTRY_CERTIFICATE("",
            "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "");

    private static final String X509_CERTIFICATE_TYPE = "X.509";
    private final String name;
    private final String certificateString;

    EpamCertificate(final String name, final String certificateString) {
        this.name = name;
        this.certificateString = certificateString;
    }

    public String getName() {
        return name;
    }

    public X509Certificate getX509Certificate() {
        Certificate certificate = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance(X509_CERTIFICATE_TYPE);
            BufferedInputStream bis = null;
            try {
                InputStream is = new ByteArrayInputStream(certificateString.getBytes());
                bis = new BufferedInputStream(is);
                while (bis.available() > 0) {
                    certificate = cf.generateCertificate(bis);
                }
            } catch (IOException ignore) {
                certificate = null;
            } finally {
                close(bis);
            }
        } catch (CertificateException e) {
            certificate = null;
        }
        return (X509Certificate) certificate;
    }

    private void close(BufferedInputStream bis) {
        if (bis != null) {
            try {
                bis.close();
            } catch (IOException ignore) {
            }
        }
    }
}

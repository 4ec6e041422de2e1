/*
 * Decides whether a server certificate chain is trusted by checking only its first certificate.
 * The certificate must be in its validity period and carry no unsupported critical extension. Its
 * signature must also verify against one of four bundled CA certificates. Every failure, including
 * unexpected errors, is logged and returns false rather than throwing.
 */
package com.ixveria.sdk.http.client.ssl;

import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.conn.ssl.TrustStrategy;

public class TrustEpamStrategy implements TrustStrategy {

  private static final Log logger = LogFactory.getLog(TrustEpamStrategy.class);

  /**
   * Built once when the class loads and shared read-only by every call.
   */
  private static final X509Certificate[] CERTIFICATES;

  static {

    // The order here is the order tried during verification.
    CERTIFICATES = new X509Certificate[]{
          EpamCertificate.EPAM_ISSUING_CA_CERTIFICATE.getX509Certificate(),
          EpamCertificate.EPAM_ISSUING_CA_CERTIFICATE_APRIL_18_2016.getX509Certificate(),
          EpamCertificate.EPAM_ROOT_ISSUING_CA_CERTIFICATE.getX509Certificate(),
          EpamCertificate.EPAM_ROOT_ISSUING_CA_CERTIFICATE_APRIL_18_2016.getX509Certificate()
      };

  }

  @Override
  public boolean isTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    logger.debug("Validating certificate...");

    try {

      // An empty chain is declined before chain[0] is read, which would otherwise throw.
      if (chain.length < 1) {
        logger.error("Unexpected certificate chain length. Decline.");
        return false;

      }

      // Only the leaf is checked, and the rest of the chain is ignored, so a chain of any length
      // passes if its first entry is signed by a bundled CA.
      X509Certificate cert = chain[0];
      if (cert == null) {
        logger.error("Certificate is null. Decline.");
        return false;
      }

      try {

        // Checks against the current system time and throws one of the two exceptions caught below
        // when outside the window.
        cert.checkValidity();

      } catch (CertificateExpiredException cee) {
        logger.error("Certificate is expired. Decline.", cee);
        return false;

      } catch (CertificateNotYetValidException nyv) {
        logger.error("Certificate is not valid yet. Decline.", nyv);
        return false;
      }

      // Any critical extension the certificate implementation cannot process causes a decline.
      if (cert.hasUnsupportedCriticalExtension()) {
        logger.error("Certificate has unsupported critical extension. Decline.");
        return false;
      }

      return verifyByAnyCertificate(cert);

    } catch (Throwable e) {
      logger.error("Unexpected error. Decline.", e);
      return false;
    }
  }

  // Accepts the certificate if its signature verifies against any of the bundled CA keys.
  private boolean verifyByAnyCertificate(X509Certificate cert) {
    // Stops at the first CA whose public key verifies the signature.
    for (Certificate signerCert : CERTIFICATES) {

      try {
        // verify throws on a signature mismatch or unsupported key, which moves on to the next CA.
        cert.verify(signerCert.getPublicKey());
        return true;

      } catch (Exception e) {
        // These details are logged once for each CA that fails, so a fully rejected certificate
        // logs them four times.
        logger.debug("Certificate for: " + cert.getSubjectDN());
        logger.debug("Certificate issued by: " + cert.getIssuerDN());
        logger.debug("The certificate is valid from " + cert.getNotBefore()
            + " to " + cert.getNotAfter());
        logger.debug("Certificate SN# " + cert.getSerialNumber());
        logger.debug("Generated with " + cert.getSigAlgName());

        logger.debug("Certificate verification failed. Decline.", e);
      }

    }

    // Reached only when none of the bundled keys verified the signature.
    return false;
  }

}

/*
 * Builds an HTTPS socket factory whose SSL context consults TrustEpamStrategy for server
 * certificates and checks hostnames strictly.
 */
package com.ixveria.sdk.http.client.ssl;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLContexts;

public class EpamSSLSocketFactory {

  public static SSLConnectionSocketFactory getInstance()
      throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException {

    // With a null trust store, HttpClient falls back to the JVM's default trust managers, so a
    // chain the strategy rejects can still be accepted by the default checks.
    SSLContext sslContext = SSLContexts.custom()
        .loadTrustMaterial(null, new TrustEpamStrategy())
        .build();

    // The strict verifier rejects the connection when the server hostname does not match the
    // certificate, even when the chain is trusted.
    return new SSLConnectionSocketFactory(sslContext, SSLConnectionSocketFactory.STRICT_HOSTNAME_VERIFIER);
  }

}

package com.ixveria.security.helper;

import com.ixveria.security.constants.SecurityConstants;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.security.PrivateKey;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;

/**
 * Reads a private key from PEM text, either PKCS#1 ("RSA PRIVATE KEY") or PKCS#8 ("PRIVATE KEY").
 */
public final class SecurityHelper extends EnsureBouncyCastleHelper {

    private SecurityHelper() {
    }

    /**
     * Returns null when the text holds no PEM object or one that is not a private key.
     */
    public static PrivateKey loadPrivateKey(String pemContent) {
        return loadPrivateKey(new StringReader(pemContent));
    }

    /**
     * Reads the first PEM object and closes the reader. Returns null when it is not a private
     * key; malformed PEM data throws IllegalArgumentException.
     */
    public static PrivateKey loadPrivateKey(Reader reader) {
        try (PEMParser parser = new PEMParser(reader)) {
            Object pemObject = parser.readObject();
            JcaPEMKeyConverter converter = new JcaPEMKeyConverter().setProvider(SecurityConstants.BOUNCY_CASTLE_PROVIDER);
            if (pemObject instanceof PEMKeyPair) {
                return converter.getKeyPair((PEMKeyPair) pemObject).getPrivate();
            }
            if (pemObject instanceof PrivateKeyInfo) {
                return converter.getPrivateKey((PrivateKeyInfo) pemObject);
            }
            return null;
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to read private key: " + e.getMessage(), e);
        }
    }

}

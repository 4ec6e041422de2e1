/*
 * Wraps a single decrypted password String, which is fixed at construction and read-only
 * afterwards.
 */
package com.ixveria.sdk.client.bean.security;

public class AwsDecryptedPassword {
    private final String decrypted;

    public AwsDecryptedPassword(String decrypted) {
        this.decrypted = decrypted;
    }

    public String getDecrypted() {
        return decrypted;
    }
}

/*
 * Holds the reply carrying the imported key pair, exposed through a getter only.
 */
package com.ixveria.sdk.client.command.keypair;

import com.ixveria.sdk.client.bean.ApiKeyPair;

public class ImportKeyPairResult {

    private ApiKeyPair keyPair;

    public ApiKeyPair getKeyPair() {
        return keyPair;
    }

}

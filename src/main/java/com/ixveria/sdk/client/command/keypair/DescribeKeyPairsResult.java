/*
 * Holds the reply that lists key pairs, exposed through a getter only.
 */
package com.ixveria.sdk.client.command.keypair;

import com.ixveria.sdk.client.bean.ApiKeyPair;

import java.util.List;

public class DescribeKeyPairsResult {

    /**
     * No setter exists, so a newly constructed instance returns null here.
     */
    private List<ApiKeyPair> keyPairs;

    public List<ApiKeyPair> getKeyPairs() {
        return keyPairs;
    }

}

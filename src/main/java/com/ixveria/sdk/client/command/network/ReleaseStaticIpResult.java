/*
 * Holds one flag for a release response; as a primitive boolean it defaults to false.
 */
package com.ixveria.sdk.client.command.network;

public class ReleaseStaticIpResult {

    private boolean isReleased;

    public boolean isReleased() {
        return isReleased;
    }
}

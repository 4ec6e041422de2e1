package com.ixveria.security.constants;

import java.security.Provider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Security constants.
 */
public interface SecurityConstants {

    /**
     * One shared provider instance, named "BC".
     */
    Provider BOUNCY_CASTLE_PROVIDER = new BouncyCastleProvider();

}

/*
 * Registers a provider named "BC" with the JVM's security providers when this class is
 * initialized, if none is registered yet.
 */
package com.ixveria.security.helper;

import com.ixveria.security.constants.SecurityConstants;

import java.security.Security;

public abstract class EnsureBouncyCastleHelper {

	static {
		// Inserting at position 1 gives the provider top preference when an algorithm is requested
		// without naming a provider. An existing BC registration is left unchanged.
		if (Security.getProvider("BC") == null) {
			Security.insertProviderAt(SecurityConstants.BOUNCY_CASTLE_PROVIDER, 1);
		}
	}	
	
}

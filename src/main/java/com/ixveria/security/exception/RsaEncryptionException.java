/*
 * Checked exception that carries only a message, with no cause.
 */
package com.ixveria.security.exception;

public class RsaEncryptionException extends Exception {

	public RsaEncryptionException(String message) {
		super(message);
	}
}

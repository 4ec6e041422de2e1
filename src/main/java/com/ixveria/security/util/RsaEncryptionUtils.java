/*
 * Provides two static RSA operations on a private key, both with Base64 text on the outside.
 * encrypt computes a signature over the UTF-8 bytes of the message and returns it Base64-encoded.
 * decrypt Base64-decodes its input and deciphers it with PKCS#1 padding. Failures surface as
 * RsaEncryptionException built from a fixed message alone.
 */
package com.ixveria.security.util;

import com.ixveria.security.exception.RsaEncryptionException;
import com.ixveria.security.helper.EnsureBouncyCastleHelper;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.util.encoders.Base64;

public final class RsaEncryptionUtils extends EnsureBouncyCastleHelper {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "RSA";

    public static String encrypt(PrivateKey rsaPrivateKey, String messageToEncrypt) throws
            RsaEncryptionException {
        byte[] result;
        try {
            // A Signature is used here, not a Cipher, so the result is an RSA signature of the
            // message rather than ciphertext. Any exception in the block becomes the same
            // RsaEncryptionException, including one from a null key or message.
            Signature instance = Signature.getInstance(TRANSFORMATION);
            instance.initSign(rsaPrivateKey);
            instance.update(messageToEncrypt.getBytes(UTF_8));
            final byte[] signature = instance.sign();
            result = Base64.encode(signature);
        } catch (Exception e) {
            throw new RsaEncryptionException("Failed to encrypt message");
        }
        return new String(result);
    }

    public static String decrypt(PrivateKey rsaPrivateKey, String messageToDecrypt) throws RsaEncryptionException {
        try {
            final Cipher cipher = initializeAndGetCipher(rsaPrivateKey);
            final byte[] base64DecodedMessage = Base64.decode(messageToDecrypt);
            final byte[] decodedMessageBytes = cipher.doFinal(base64DecodedMessage);
            return new String(decodedMessageBytes, UTF_8);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
            throw new RsaEncryptionException("Failed to decrypt message.");
        } catch (InvalidKeyException e) {
            throw new RsaEncryptionException("Invalid private key provided.");
        }
    }

    private static Cipher initializeAndGetCipher(PrivateKey rsaPrivateKey) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException {
        // The padding is named, because the "RSA" cipher of the provider registered first has none.
        final Cipher cipher = Cipher.getInstance(TRANSFORMATION + "/ECB/PKCS1Padding");
        // A new Cipher is built on every call, so decrypt keeps no cipher state between calls.
        cipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey);
        return cipher;
    }

}

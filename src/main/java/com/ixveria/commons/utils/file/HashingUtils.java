package com.ixveria.commons.utils.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashingUtils {
    // Default MD5 reading buffer size in bytes
    public static final int DEF_MD5_BUFFER_SIZE = 8192;
    /**
     * Maps one nibble (0..15) to its lowercase hex digit.
     */
    private static final char[] byteToHex =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Calculate MD5 for the file passed
     *
     * @param file file to calc MD5 for
     * @return MD5 bytes as quoted hex-encoded string or {@code null} if the file is null, not readable or not a file
     * @throws IOException              when file IO error occur
     * @throws NoSuchAlgorithmException if there is problems with MD5 digest
     */
    public static String calcMD5(File file) throws IOException, NoSuchAlgorithmException {
        String result = null;

        // A null, unreadable or non-regular file (such as a directory) gives null rather than an
        // exception.
        if (file != null && file.canRead() && file.isFile()) {
            byte[] md5 = null;
            // The stream is opened before the try, so the finally block only runs once it exists.
            // A failure in getInstance still closes it.
            InputStream is = new FileInputStream(file);
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[DEF_MD5_BUFFER_SIZE];
                int count = -1;
                while ((count = is.read(buffer)) != -1) {
                    if (messageDigest != null) {
                        messageDigest.update(buffer, 0, count);
                    }
                }
                if (messageDigest != null) {
                    md5 = messageDigest.digest();
                }
            } finally {
                is.close();
            }

            result = getHexString(md5, true);
            if (result != null) {
                // The hex is wrapped in double quotes. A 16-byte MD5 gives 32 hex characters, or
                // 34 with the quotes.
                result = "\"" + result + "\"";
            }
        }

        return result;
    }

    /**
     * Convert byte array into "high[0]low[0]high[1]low[1]...high[N]low[N]" string
     *
     * @param aValue    byte array
     * @param highFirst output first high bits followed with low bits
     * @return converted string
     */
    public static String getHexString(byte[] aValue, boolean highFirst) {
        if (aValue == null) {
            return null;
        }
        int iPos = 0;
        int iLen = aValue.length;

        // Two characters per byte. An empty array gives an empty string.
        char[] buffer = new char[iLen * 2];

        if (highFirst) {
            for (int i = 0; i < iLen; i++) {
                // Bytes are signed, so val can be negative. Masking before the shift keeps both
                // indexes within 0..15. For 0xAB (-85) the high nibble is 0xA and the low is 0xB.
                int val = aValue[i];
                buffer[iPos] = byteToHex[(val & 0xF0) >> 4];
                iPos++;
                buffer[iPos] = byteToHex[val & 0x0F];
                iPos++;
            }
        } else {
            // Low nibble first, so 0xAB becomes "ba" here instead of "ab".
            for (int i = 0; i < iLen; i++) {
                int val = aValue[i];
                buffer[iPos] = byteToHex[val & 0x0F];
                iPos++;
                buffer[iPos] = byteToHex[(val & 0xF0) >> 4];
                iPos++;
            }
        }
        return new String(buffer);
    }
}

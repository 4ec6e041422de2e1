package com.ixveria.cli.util;

import com.ixveria.sdk.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.CodeSource;

public class CliUtils {

    private static final String SLASH = "/";
    private static final String BACK_SLASH = "\\";
    private static final String WINDOWS_PATH_REGEXP = "^file:/[a-zA-Z]\\:.+$";
    private static final String FILE_SLASH = "file:/";

    /**
     * <p><code>String</code> is not empty and not null.</p>
     * <p>
     * <pre>
     * StringUtils.isNotBlank(null)      = false
     * StringUtils.isNotBlank(&quot;&quot;)        = false
     * StringUtils.isNotBlank(&quot; &quot;)       = false
     * StringUtils.isNotBlank(&quot;bob&quot;)     = true
     * StringUtils.isNotBlank(&quot;  bob  &quot;) = true
     * </pre>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is not empty and not null
     */
    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * <p><code>String</code> is empty or null.</p>
     * <p>
     * <pre>
     * StringUtils.isBlank(null)      = true
     * StringUtils.isBlank(&quot;&quot;)        = true
     * StringUtils.isBlank(&quot; &quot;)       = true
     * StringUtils.isBlank(&quot;bob&quot;)     = false
     * StringUtils.isBlank(&quot;  bob  &quot;) = false
     * </pre>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is null, empty or whitespace
     */
    public static boolean isBlank(String str) {
        int strLen;
        // The length is captured inside the condition, and only when str is not null.
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Resolves file with specified name and creates it if it does not exist.
     *
     * @param filename file name to be resolved
     * @return resolved path including file name.
     */
    public static String resolveAndCreateFile(String filename) {
        // A failure to create the file is only printed. The path is still returned, even if no
        // file exists there.
        String fullPath = resolveFilePath(filename);

        File file = new File(fullPath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                System.out.println(e.getMessage());
            }
        }

        return fullPath;
    }

    /**
     * Resolves path for specified file. File should be located in jar direcotry.
     *
     * @param filename name of the file to be resolved.
     * @return full file path.
     */
    public static String resolveFilePath(String filename) {
        // The file is placed in the directory that holds the running jar or classes.
        String baseDir = null;
        File jarFile = new File(resolveJarLocation());
        if (jarFile != null) {
            baseDir = jarFile.getParent();
        }
        return resolveFilePath(baseDir, filename);
    }

    /**
     * Resolves path from provided base path and file name.
     * Could be run from different OS (Win, Linux, Unix etc.)
     * As result will return path containing only slashes (without double back slashes as in windows by default)
     *
     * @param baseDir  base directory.
     * @param filename name of file.
     * @return resolved full path to the file.
     */
    public static String resolveFilePath(String baseDir, String filename) {

        StringBuilder path = new StringBuilder(128);

        // A blank base gives a root-relative path such as "/name".
        if (StringUtils.isNotBlank(baseDir)) {
            path.append(baseDir);
        }

        path.append(SLASH)
                .append(filename);

        // Example: "C:\app" with "cfg" gives "C:/app/cfg".
        return path.toString().replace(BACK_SLASH, SLASH);
    }

    /**
     * Resolves path to jar by using protection domain. Has some specific behavior for resolving paths from windows OS.
     *
     * @return resolved path to jar.
     */
    public static String resolveJarLocation() {
        CodeSource src = CliUtils.class.getProtectionDomain().getCodeSource();
        String localJarLocation = src.getLocation().toString();
        // Slashes are normalised first so the prefix and regex checks see forward slashes only.
        localJarLocation = localJarLocation.replace(BACK_SLASH, SLASH);

        String result;
        if (localJarLocation.startsWith(FILE_SLASH)) {

            // "file:/C:/dir/app.jar" drops six characters to give "C:/dir/app.jar".
            // "file:/opt/app.jar" drops five and keeps the leading slash as "/opt/app.jar".
            if (localJarLocation.matches(WINDOWS_PATH_REGEXP)) {
                //Windows case
                result = localJarLocation.substring(6);
            } else {
                result = localJarLocation.substring(5);
            }
        } else {
            result = localJarLocation;
        }
        // Percent escapes are decoded as UTF-8. A literal '+' stays a '+'.
        try {
            return URLDecoder.decode(result.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return result.replace("%20", " ");
        }
    }

    /**
     * This only hex-encodes the given bytes and does no hashing. Adding 0x100 forces three digits,
     * and substring(1) keeps the last two, so 0x0A becomes "10a" and then "0a".
     */
    public static String getMD5ChecksumString(byte[] bytes) throws Exception {
        StringBuilder builder = new StringBuilder(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            //noinspection MagicNumber
            builder.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
        }

        return builder.toString();
    }

    /**
     * Returns description
     *
     * @return description.
     */
    public static String getDescription(String description) {
        // Returns null for a blank description, so callers must handle null.
        if(isNotBlank(description)) {
            StringBuilder builder = new StringBuilder(512);
            builder.append("-----------------------------------------------------------\n")
                    .append("Description:\n")
                    .append(description)
                    .append("\n-----------------------------------------------------------\n");
            return builder.toString();
        }
        return null;
    }
}

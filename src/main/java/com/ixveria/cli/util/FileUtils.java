package com.ixveria.cli.util;

import com.ixveria.core.util.ZipUtils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class FileUtils {

    /**
     * Unzip specified zip file by provided path.
     *
     * @param from source zip archive file.
     * @param to target directory.
     * @param logger log4j logger.
     * @return operations status. <code>true</code> is returned if operation finished with success and <code>false</code> if some errors occurred.
     */
    public static boolean unZip(String from, String to, Logger logger) {
        boolean result;
        try {
            File fileFrom = new File(from);
            File fileTo = new File(to);
            // Only IOException is caught, logged with its stack trace and turned into false. Other
            // exceptions propagate.
            result = ZipUtils.unzipArchive(fileFrom, fileTo);
        } catch (IOException e) {
            result = false;
            logger.error(e.getMessage(), e);
        }

        return result;
    }

    /**
     * Removes file by provided path.
     *
     * @param path full path to be removed
     * @return status of operation.
     */
    public static boolean remove(String path, Logger logger) {
        boolean result = false;
        // A blank path returns false without logging anything.
        if (StringUtils.isNotBlank(path)) {
            logger.info("Deleting " + path);
            try {
                File updateFile = new File(path);
                // A missing or read-only file fails this check and returns false without an error
                // log.
                if (updateFile.canWrite()) {
                    result = updateFile.delete();
                } else {
                    result = false;
                }
            } catch (SecurityException se) {
                result = false;
                logger.error(se.getMessage());
            }
        }
        // "Done" is logged only when the delete succeeds.
        if (result) {
            logger.info("Done");
        }
        return result;
    }
}

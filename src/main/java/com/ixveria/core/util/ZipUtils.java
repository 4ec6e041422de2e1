package com.ixveria.core.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;

/**
 * Zip archive helpers.
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Extracts every entry of a zip archive into a folder, creating the folder and the entries'
     * sub-folders as needed and replacing files that already exist.
     *
     * @param from the zip archive
     * @param to the target folder
     * @return true when the archive was extracted
     * @throws IOException if the archive cannot be read, is not a zip, or a file cannot be written
     */
    public static boolean unzipArchive(File from, File to) throws IOException {
        try (ZipFile zip = new ZipFile(from)) {
            FileUtils.forceMkdir(to);
            String root = to.getCanonicalPath();
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(to, entry.getName());
                String path = target.getCanonicalPath();
                if (!path.equals(root) && !path.startsWith(root + File.separator)) {
                    throw new IOException("Zip entry is outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    FileUtils.forceMkdir(target);
                } else {
                    try (InputStream in = zip.getInputStream(entry)) {
                        FileUtils.copyInputStreamToFile(in, target);
                    }
                }
            }
        }
        return true;
    }
}

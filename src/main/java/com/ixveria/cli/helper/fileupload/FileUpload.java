/*
 * Reads a local file as UTF-8 text and packages its text, file name and MIME type into a FileInfo.
 * The path is normalized, then checked for an existing readable regular file and against a
 * kilobyte size limit. The result is rejected if any of the three fields is blank. Failures leave
 * upload as a FileUploadException or its size subclass, except SystemExitException, which passes
 * through unchanged.
 */
package com.ixveria.cli.helper.fileupload;

import com.ixveria.cli.entity.SystemExitException;

import java.io.File;
import java.io.FileInputStream;

import javax.activation.MimetypesFileTypeMap;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

public class FileUpload {

    public static final int FILE_MAX_SIZE_KB = 300;

    public static FileInfo upload(String path, int maxSizeKb) throws FileUploadException {

        String name = StringUtils.EMPTY;
        String content = StringUtils.EMPTY;
        String mimeType;
        try {
            Assert.hasText(path, "Path can't be null or empty");

            // FilenameUtils.normalize returns null for a path that climbs above its root, such as
            // "../a.txt". new File(null) then throws NullPointerException, which the last catch
            // turns into the generic upload error.
            File file = new File(normalizePath(path));

            if (!file.exists() || !file.isFile() || !file.canRead()) {
                throw new FileUploadException("Can't read local file " + path);
            }

            checkSize(file, maxSizeKb);

            FileInputStream inputStream = new FileInputStream(file);

            mimeType = new MimetypesFileTypeMap().getContentType(file);

            try {
                content = IOUtils.toString(inputStream, Charsets.UTF_8);
                name = file.getName();
            } finally {
                inputStream.close();
            }

        } catch (FileUploadSizeException e) {
            throw e;
        } catch (FileUploadException e) {
            throw e;
        } catch (SystemExitException sysEx) {
            throw sysEx;
        } catch (Throwable th) {
            throw new FileUploadException("Unable to upload local file.");
        }

        return checkFile(new FileInfo(content, name, mimeType));
    }

    private static void checkSize(File file, int maxSizeKb) throws FileUploadSizeException {
        Assert.notNull(file, "File can't be null");

        // The division is done on longs before widening, so the size is rounded down. With a limit
        // of 300, a 308,223-byte file gives 300 and passes, while 308,224 bytes gives 301 and is
        // rejected.
        double fileSize = file.length() / 1024;
        if (fileSize > maxSizeKb) {
            throw new FileUploadSizeException("Unable to upload file. Max size: " + maxSizeKb + " Kb.");
        }
    }

    private static FileInfo checkFile(FileInfo fileInfo) throws FileUploadException {
        // isBlank also rejects content made only of whitespace, so an empty file or one holding
        // just spaces and newlines fails here.
        if (StringUtils.isBlank(fileInfo.getContent())) {
            throw new FileUploadException("Unable to upload file correctly. No content.");
        }
        if (StringUtils.isBlank(fileInfo.getMimeType())) {
            throw new FileUploadException("Unable to upload file correctly. Failed to determine mime type.");
        }
        if (StringUtils.isBlank(fileInfo.getName())) {
            throw new FileUploadException("Unable to upload file correctly. File name is empty.");
        }
        return fileInfo;
    }

    private static String normalizePath(String path) {
        return FilenameUtils.normalize(path);
    }

}

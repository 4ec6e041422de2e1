package com.ixveria.cli.helper.fileupload;

/**
 * Checked failure of reading a local file for upload. Subclasses such as FileUploadSizeException
 * name a more specific cause.
 */
public class FileUploadException extends Exception {

    public FileUploadException() {}

    public FileUploadException(String message) {
        super(message);
    }

    public FileUploadException(String message, Throwable cause) {
        super(message, cause);
    }

    public FileUploadException(Throwable cause) {
        super(cause);
    }

}

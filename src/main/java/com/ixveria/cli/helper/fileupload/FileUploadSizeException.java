/*
 * Signals that a file exceeded the upload size limit; as a FileUploadException subtype, handlers
 * for that type also catch it.
 */
package com.ixveria.cli.helper.fileupload;

public class FileUploadSizeException extends FileUploadException {

    public FileUploadSizeException() {}

    public FileUploadSizeException(String message) {
        super(message);
    }

    public FileUploadSizeException(String message, Throwable cause) {
        super(message, cause);
    }

    public FileUploadSizeException(Throwable cause) {
        super(cause);
    }

}

package com.ixveria.cli.helper.fileupload;

/**
 * Text content of an uploaded local file together with its name and MIME type.
 */
public class FileInfo {

    private final String content;
    private final String name;
    private final String mimeType;

    public FileInfo(String content, String name, String mimeType) {
        this.content = content;
        this.name = name;
        this.mimeType = mimeType;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }
}

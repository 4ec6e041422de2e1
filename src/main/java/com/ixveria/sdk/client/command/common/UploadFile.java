/*
 * Command object for uploadFile. The type, name, description and mime type are fixed at
 * construction, while the content and project are set afterwards. The type is the display name of
 * the given FileType, and the setter checks the content's size before storing it.
 */
package com.ixveria.sdk.client.command.common;

import com.ixveria.sdk.client.bean.FileType;
import com.ixveria.sdk.client.command.BaseCommand;
import com.ixveria.sdk.utils.StringUtils;

import java.nio.charset.Charset;

/**
 * UploadFile command object representing a call to Upload File operation.
 *
 */
public class UploadFile extends BaseCommand<UploadFileResult> {

    /**
     * Upload limit in kilobytes. setContent compares the UTF-8 byte length against 300 * 1024 =
     * 307200 bytes.
     */
    private final static int FILE_MAX_SIZE_KB = 300;

    public static final String API_METHOD_NAME = "uploadFile";

    private final String type;
    private final String description;
    private final String name;
    private final String mimeType;
    private String content;
    private String project;

    public UploadFile( FileType fileType, String name, String description, String mimeType ) {
        super( UploadFileResult.class );

        if ( fileType != null ) {
            this.type = fileType.getDisplayName();
        } else {
            this.type = null;
        }

        // This check rejects a null fileType and also a FileType whose display name is null.
        if ( this.type == null ) {
            throw new IllegalArgumentException( "Invalid file type provided!" );
        }

        this.name = name;
        this.description = description;
        this.mimeType = mimeType;
    }

    public void setContent( String content ) {
        // The limit counts UTF-8 bytes, not characters, and the comparison is inclusive: 307200
        // bytes is rejected and 307199 is accepted. For example, 153600 two-byte characters make
        // 307200 bytes and fail. Content that StringUtils.isNotBlank rejects skips the check and
        // is stored as given.
        if ( StringUtils.isNotBlank( content ) && content.getBytes( Charset.forName( "UTF-8" ) ).length >= FILE_MAX_SIZE_KB *
                1024 ) {
            throw new IllegalArgumentException( "Provided content exceeds maximum allowed file size! Maximum file size is " +
                    FILE_MAX_SIZE_KB + " kB." );
        }

        // On rejection this assignment is never reached, so the previously set content is kept.
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setProject( String project ) {
        this.project = project;
    }

    public String getProject() {
        return project;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

/*
 * Command object for deleteFile that names a file by its type's display name and its name, with an
 * optional project. Construction fails unless it is given a file type whose display name is not
 * null.
 */
package com.ixveria.sdk.client.command.common;

import com.ixveria.sdk.client.bean.FileType;
import com.ixveria.sdk.client.command.BaseCommand;

/**
 * DeleteFile command object representing a call to Delete operation.
 *
 */
public class DeleteFile extends BaseCommand<DeleteFileResult> {

    public static final String API_METHOD_NAME = "deleteFile";

    private final String type;
    private final String name;
    private String project;

    public DeleteFile( FileType fileType, String name ) {
        super( DeleteFileResult.class );

        if ( fileType != null ) {
            this.type = fileType.getDisplayName();
        } else {
            this.type = null;
        }

        // This check catches both a null fileType and a FileType whose display name is null. The
        // name is not checked and may be null.
        if ( this.type == null ) {
            throw new IllegalArgumentException( "Invalid file type provided!" );
        }

        this.name = name;
    }

    public void setProject( String project ) {
        this.project = project;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

    public String getProject() {
        return project;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}

package com.ixveria.sdk.client.command.common;

import com.ixveria.sdk.client.bean.FileType;
import com.ixveria.sdk.client.command.BaseCommand;

/**
 * Lists the uploaded files of one type, optionally by name and project.
 */
public class DescribeFiles extends BaseCommand<DescribeFilesResult> {

    public static final String API_METHOD_NAME = "describeFiles";

    private final String type;
    private String name;
    private String project;

    public DescribeFiles(FileType fileType) {
        super(DescribeFilesResult.class);
        // Holds the display name of the FileType, as DeleteFile does.
        this.type = fileType.getDisplayName();
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

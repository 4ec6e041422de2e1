package com.ixveria.sdk.client.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Logging summary for an instance: the logged instance id, a server instance id, a list of log
 * file names, the server availability text and a message count. The five-argument constructor
 * delegates to the four-argument one and then sets messageCount, so instances built with the
 * shorter form keep a count of 0.
 */
public class ApiLoggingInfo {
    
    private String loggedInstanceId;
    private String graylogServerInstanceId;
    private List<String> logFiles = new ArrayList<String>();
    private String graylogServerAvailability;
    
    /**
     * Primitive long that defaults to 0 when the four-argument constructor is used.
     */
    private long messageCount;

    public ApiLoggingInfo(String loggedInstanceId, String graylogServerInstanceId, List<String> logFiles,
            String graylogServerAvailability) {
        this.logFiles.add("system");
        this.loggedInstanceId = loggedInstanceId;
        this.graylogServerInstanceId = graylogServerInstanceId;
        this.logFiles = logFiles;
        this.graylogServerAvailability = graylogServerAvailability;
    }
    
    public ApiLoggingInfo(String loggedInstanceId, String graylogServerInstanceId, List<String> logFiles,
            String graylogServerAvailability, long messageCount) {
        // Must be the first statement, so all shared fields are set before the count is added.
        this(loggedInstanceId,graylogServerInstanceId, logFiles, graylogServerAvailability);
        this.messageCount = messageCount;
    }

    public String getLoggedInstanceId() {
        return loggedInstanceId;
    }

    public String getGraylogServerInstanceId() {
        return graylogServerInstanceId;
    }

    public String getGraylogServerAvailability() {
        return graylogServerAvailability;
    }

    /**
     * Returns the list passed to the constructor, the same object the caller supplied.
     */
    public List<String> getLogFiles() {
        return logFiles;
    }

    public long getMessageCount() {
        return messageCount;
    }    
    
}

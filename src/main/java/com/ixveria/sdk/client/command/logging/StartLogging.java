/*
 * Command that starts logging on one instance, named by zone, project and instance id, with an
 * optional set of log file paths. setLogFiles escapes and splits the paths into an internal list,
 * and getLogFiles hands that same list back directly.
 */
package com.ixveria.sdk.client.command.logging;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StartLogging extends BaseCommand<StartLoggingResult> {

    public static final String API_METHOD_NAME = "startLogging";

    private final String zone;
    private final String project;
    private final String instanceId;
    
    /**
     * Starts empty rather than null, so getLogFiles gives an empty list when setLogFiles was never
     * called or was called with null.
     */
    private List<String> logFiles = new ArrayList<>();

    public StartLogging(String region, String project, String instanceId) {
        super(StartLoggingResult.class);
        // The region argument is stored as zone and comes back from getZone.
        this.zone = region;
        this.project = project;
        this.instanceId = instanceId;
    }

    /**
     * Appends to the existing list rather than replacing it. For example, "C:\a+C:\b" adds "C:\\a"
     * and "C:\\b". String.split drops trailing empty pieces, so "x+" adds only "x".
     */
    public void setLogFiles(List<String> logFiles) {
        if (logFiles == null) {
            return;
        }
        // Backslashes are escaped; an entry joined with '+' holds several paths.
        for(String logFile: logFiles) {
        	logFile = logFile.replace("\\", "\\\\");
        	if(logFile.contains("+")) {
        		String[] logs = logFile.split("\\+");
        		this.logFiles.addAll(Arrays.asList(logs));
        	}else {
        		this.logFiles.add(logFile);
        	}        	
        }        
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public List<String> getLogFiles() {
        return logFiles;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}

package com.ixveria.cli.helper;

import com.ixveria.sdk.client.bean.ApiServiceEntryPointComponentInfo;
import com.ixveria.sdk.client.bean.ApiServiceEntryPointInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Saves service entry points into the default.properties file that ParameterParsingHelper reads,
 * one key per component: "<service>.<project>.<region>.access", all lower case, e.g.
 * "messaging.p1.eu-west.access=http://host:port#token". Other keys of the file are kept.
 */
public class CustomEntryPointWriter {

    private static final Logger logger = Logger.getLogger(CustomEntryPointWriter.class);

    /**
     * Components without project, region or access are skipped. A write failure is only logged.
     */
    public static void addOrUpdateEntryPointInfo(ApiServiceEntryPointInfo entryPointInfo) {
        Properties properties = ParameterParsingHelper.loadDefaultProperties();
        for (ApiServiceEntryPointComponentInfo component : entryPointInfo.getComponents()) {
            if (StringUtils.isBlank(component.getProject()) || StringUtils.isBlank(component.getRegion())
                    || StringUtils.isBlank(component.getAccess())) {
                logger.warn("Incomplete entry point information received, it is not saved.");
                continue;
            }
            String key = StringUtils.join(new String[]{entryPointInfo.getServiceName(), component.getProject(),
                    component.getRegion(), "access"}, ".").toLowerCase();
            properties.setProperty(key, component.getAccess());
        }

        File file = ParameterParsingHelper.resolveDefaultPropertiesFile();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
            logger.debug("Entry point information saved to " + file);
        } catch (IOException e) {
            logger.warn("Failed to save entry point information to " + file + ": " + e.getMessage());
        }
    }
}

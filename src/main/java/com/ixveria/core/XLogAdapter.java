/*
 * Forwards xlog messages to Commons Logging. A message's category picks a Log, which is cached per
 * category in a shared concurrent map. Its numeric type picks the level. Its description becomes
 * the logged text, with any exception text appended when no Throwable is attached.
 */
package com.ixveria.core;

import com.ixveria.xml.xlog.IMessage;
import com.ixveria.xml.xlog.IMessageListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XLogAdapter implements IMessageListener{

    static final Map<String, Log> loggers = new ConcurrentHashMap<String, Log>();

    private static Log getLogger(String category) {
        // A null category uses this class's own logger, which is kept out of the map because
        // ConcurrentHashMap rejects null keys.
        if (category == null) {
            return LogFactory.getLog(XLogAdapter.class);
        }

        Log logger = loggers.get(category);
        if (logger != null) {
            return logger;
        } else {
            logger = LogFactory.getLog(category);
            if (logger != null) loggers.put(category, logger);
            return logger;
        }
    }

    public void processMessage(IMessage message) {
        Log log4j = getLogger(message.getCategory());
        if (log4j == null) return;
        Throwable exception = message.getException();
        String messageText = getLogMessage(message, exception);
        // message types: 0 - trace, 1 - info, 2 - warning, 3 - error, 4 - fatal
        switch (message.getType()) {
            // Trace maps to debug; type values outside 0 to 4 match no case and are not logged.
            case 0:
                log4j.debug(messageText, exception);
                break;
            case 1:
                log4j.info(messageText, exception);
                break;
            case 2:
                log4j.warn(messageText, exception);
                break;
            case 3:
                log4j.error(messageText, exception);
                break;
            case 4:
                log4j.fatal(messageText, exception);
        }
    }

    public void cleanUp() {
    }

    public void setLogLevel(int logLevel) {
    }

    private static String getLogMessage(IMessage aMessage, Throwable exception) {
        String exceptionText = aMessage.getExeptionText();
        String log4jMessage = aMessage.getDescription();
        // The text is appended only when there is no Throwable to log instead, e.g. "Disk full"
        // becomes "Disk full, exception: IOException".
        if (exception == null && exceptionText != null) {
            log4jMessage = log4jMessage + ", exception: " + exceptionText;
        }
        return log4jMessage;
    }
}

package com.ixveria.xml.xlog;

/**
 * Receives the messages posted through {@link XLog}.
 */
public interface IMessageListener {

    /**
     * Handles one message.
     *
     * @param aMessage the message
     */
    void processMessage(IMessage aMessage);

    /**
     * Releases the listener's resources; called when it is removed from {@link XLog}.
     */
    void cleanUp();

    /**
     * Sets the listener's own log level.
     *
     * @param aLogLevel the level
     */
    void setLogLevel(int aLogLevel);
}

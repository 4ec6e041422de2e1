package com.ixveria.xml.xlog;

/**
 * One log message passed by {@link XLog} to its listeners.
 */
public interface IMessage {

    /**
     * @return category (logger name) of the message; may be null.
     */
    String getCategory();

    /**
     * @return the exception attached to the message, or null.
     */
    Throwable getException();

    /**
     * @return message type: 0 - trace, 1 - info, 2 - warning, 3 - error, 4 - fatal.
     */
    int getType();

    /**
     * @return text of the attached exception, or null when there is none.
     */
    String getExeptionText();

    /**
     * @return message text.
     */
    String getDescription();
}

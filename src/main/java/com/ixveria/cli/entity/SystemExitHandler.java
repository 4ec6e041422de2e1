/*
 * Ends the program with a status code: by default it throws SystemExitException carrying the code
 * and message, which a caller may catch, and after setThrowException(false) it calls System.exit
 * instead. A non-null message is logged at error level first.
 */
package com.ixveria.cli.entity;

import org.apache.log4j.Logger;

public class SystemExitHandler {

    private static final Logger logger = Logger.getLogger(SystemExitHandler.class);

    /**
     * Starts as true, so the process exits only after setThrowException(false).
     */
    private static boolean throwException = true;

    public static void exit(int code, String message) {
        if (message != null) {
            logger.error(message);
        }
        if (throwException) {
            throw new SystemExitException(code, message);
        } else {
            System.exit(code);
        }
    }

    public static void exit(int code) {
        SystemExitHandler.exit(code, null);
    }

    public static boolean isThrowException() {
        return throwException;
    }

    public static void setThrowException(boolean throwException) {
        SystemExitHandler.throwException = throwException;
    }
}

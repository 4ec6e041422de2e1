/*
 * Checked exception that carries an optional message and adds nothing to Exception.
 */
package com.ixveria.xml;

public class UnknownElementException extends Exception {
    public UnknownElementException() {
        super();
    }
    public UnknownElementException(String s) {
        super(s);
    }
}

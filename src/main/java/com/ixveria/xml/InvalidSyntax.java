package com.ixveria.xml;

import java.io.IOException;

/**
 * Thrown when a serialized document does not follow the expected format.
 */
public class InvalidSyntax extends IOException {

    private static final long serialVersionUID = 1L;

    public InvalidSyntax(String aMessage) {
        super(aMessage);
    }
}

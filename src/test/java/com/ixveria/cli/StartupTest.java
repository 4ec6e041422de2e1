package com.ixveria.cli;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The "test" self-check: a signed request with the fixed test credentials that the stand-in
 * server accepts (a refused signature would end with 13, no server with 111).
 */
public class StartupTest {

    @Test
    public void testCommandIsAcceptedByServer() {
        CliTestSupport.run("test");
        assertEquals(0, CliTestSupport.exitCode());
    }
}

/*
 * Lets a command report whether verification is wanted, and run it.
 */
package com.ixveria.cli.command;

public interface IVerifyOption {

    boolean isNeedVerify();

    void verify();
}

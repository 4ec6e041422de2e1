/*
 * Marks a command that exposes a CustomParameters object to callers.
 */
package com.ixveria.cli.command;

import com.ixveria.cli.support.CustomParameters;

public interface HasCustomParameters {

    CustomParameters getCustomParameters();

}

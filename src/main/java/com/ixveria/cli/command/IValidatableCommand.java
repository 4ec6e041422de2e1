/*
 * A Command that can also validate its parsed parameters.
 */
package com.ixveria.cli.command;

public interface IValidatableCommand extends Command {

    void validateParameters();
}

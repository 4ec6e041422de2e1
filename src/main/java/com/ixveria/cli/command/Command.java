/*
 * Contract for a CLI command: name and aliases, execution, help and description, and associated
 * API command names.
 */
package com.ixveria.cli.command;

import java.util.List;

public interface Command {

    void execute();

    String getCommandName();

    String[] getAliases();
    void addAlias(String alias);
    void setAliasesList(List<String> aliases);

    boolean needHelp();

    void showDescription();

    String getDescription();

    String[] getApiAssociatedCommands();


}

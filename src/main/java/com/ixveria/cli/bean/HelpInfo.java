/*
 * Immutable triple of command, alias and description for one help entry. Each field is set once in
 * the constructor.
 */
package com.ixveria.cli.bean;

/**
 * Help Information representation class
 */
public class HelpInfo {
    private final String command;
    private final String alias;
    private final String description;

    public HelpInfo(String command, String alias, String description) {
        this.command = command;
        this.alias = alias;
        this.description = description;
    }

    public String getCommand() {
        return command;
    }

    public String getAlias() {
        return alias;
    }

    public String getDescription() {
        return description;
    }
}

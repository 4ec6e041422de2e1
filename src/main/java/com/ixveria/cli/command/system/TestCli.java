/*
 * Sends one POST to the "test-cli" endpoint with two fixed header-style entries and ignores the
 * reply. The Command methods for aliases, help and description are all no-ops or return empty
 * values. The command always answers to the single name "test".
 */
package com.ixveria.cli.command.system;

import com.ixveria.cli.command.Command;
import com.ixveria.cli.service.CliExecutionService;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This command exists only for test purposes.
 * This command is used for testing command passing between CLI and API.
 */
public class TestCli implements Command {
    private static final String TEST = "test";

    /**
     * Keys are compared ignoring case, so "maestro-access-id" and "Maestro-access-id" would refer
     * to the same entry.
     */
    protected Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

    protected CliExecutionService service;

    /**
     * This constructor leaves service null, so setService must be called before execute.
     */
    public TestCli() {
    }

    public TestCli(CliExecutionService service) {
        setService(service);
    }

    @Override
    public void execute() {
        params.put("Maestro-access-id", "id");
        params.put("Maestro-authorization", "token");
        // The returned result is not stored or printed.
        service.execute("POST", "test-cli", params);
    }

    @Override
    public String getCommandName() {
        return TEST;
    }

    @Override
    public String[] getAliases() {
        return new String[] {TEST};
    }

    @Override
    public void addAlias(String value) {

    }

    @Override
    public void setAliasesList(List<String> value) {
    }

    @Override
    public boolean needHelp() {
        return false;
    }

    @Override
    public void showDescription() {

    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[0];
    }

    /**
     * Sets CliExecutionService
     *
     * @param service - CLIExecutionService
     */
    public void setService(CliExecutionService service) {
        this.service = service;
    }
}

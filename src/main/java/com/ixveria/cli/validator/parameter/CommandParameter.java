/*
 * Pairs a value, which may be null, with one or more names; the constructor rejects a null or
 * empty names array, so names[0] always exists for toString.
 */
package com.ixveria.cli.validator.parameter;

import org.springframework.util.Assert;

public class CommandParameter<T> {

    private final String[] names;
    private final T value;

    public CommandParameter(String[] names, T value) {
        Assert.notNull(names, "names array cannot be null.");
        Assert.isTrue(names.length > 0, "names array length should be greater than 0.");

        // Stores the caller's array itself, so later changes to that array show through getNames.
        this.names = names;
        this.value = value;
    }

    public String[] getNames() {
        return names;
    }

    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // Example: names {"-p", "--project"} give "-p" ("--project"); a single name gives just
        // "-p".
        builder.append("\"").append(names[0]).append("\"");
        if (names.length > 1) {
            builder.append(" (");
            String delimiter = "";
            for (int i = 1; i < names.length; i++) {
                builder.append(delimiter).append("\"").append(names[i]).append("\"");
                delimiter = ", ";
            }
            builder.append(")");
        }

        return builder.toString();
    }

}

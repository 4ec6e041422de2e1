/*
 * Shared character-whitelist check used by the validators. A string passes when it is non-empty,
 * no longer than a maximum (256 unless one is given), starts with a letter, digit or allowed first
 * character, and consists only of letters, digits and the allowed extra characters. The shorter
 * overloads fill in a null first-character list and/or the default length, then reach the
 * four-argument method.
 */
package com.ixveria.commons.cli.validator;

public class StringValueValidators {

    private static final int VALID_LENGTH = 256;

    public static boolean isValid(String str, char[] specificAllowedCharacters, int maxLength) {
        return isValid(str, specificAllowedCharacters, null, maxLength);
    }

    public static boolean isValid(String str, char[] specificAllowedCharacters) {
        return isValid(str, specificAllowedCharacters, (char[]) null);
    }

    public static boolean isValid(String str, char[] specificAllowedCharacters, char[] allowedSpecificFirstCharacters) {
        return isValid(str, specificAllowedCharacters, allowedSpecificFirstCharacters, VALID_LENGTH);
    }

    /**
     * Example: with extras {'-'} and no first-character list, "a-b" passes but "-ab" fails on its
     * first character. The loop also rechecks index 0, so a character allowed only as a first
     * character, not among the extras, is still rejected.
     */
    public static boolean isValid(String str, char[] specificAllowedCharacters, char[] allowedSpecificFirstCharacters, int validLength) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        final int sz = str.length();

        // Length counts UTF-16 chars, so a character outside the Basic Multilingual Plane uses two
        // of the limit.
        if (sz > validLength) {
            return false;
        }

        if (sz > 0) {
            final char firstCh = str.charAt(0);
            if (!isAllowedFirstCharacter(firstCh, allowedSpecificFirstCharacters)) {
                return false;
            }

            for (int i = 0; i < sz; i++) {
                final char ch = str.charAt(i);
                if (!Character.isLetterOrDigit(ch) && !isSpecificCharacter(ch, specificAllowedCharacters)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * specificCharacters must not be null; the for-each has no null guard, unlike
     * isAllowedFirstCharacter.
     */
    public static boolean isSpecificCharacter(char value, char[] specificCharacters) {
        for (char character : specificCharacters) {
            if (character == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null or empty list allows only letters and digits as the first character.
     */
    public static boolean isAllowedFirstCharacter(char value, char[] allowedSpecificFirstCharacters) {
        if (Character.isLetterOrDigit(value)) {
            return true;
        }
        //check if value is among allowed specific first characters
        if (allowedSpecificFirstCharacters != null && allowedSpecificFirstCharacters.length > 0) {
            for (char character : allowedSpecificFirstCharacters) {
                if (character == value) {
                    return true;
                }
            }
        }
        return false;
    }
}

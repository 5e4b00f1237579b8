/*
 * Reads a localizable flag from the text "true" or "false", matched case-insensitively against the
 * constant names. Any other text, such as "yes" or null, is rejected by isParameterValueAllowed
 * and maps to FALSE in fromParameterValue.
 */
package com.cyrinor.component.pmc.internal.migration.cms.parameters;

public enum Localizable {
    TRUE(true), FALSE(false);

    private static final Localizable DEFAULT = FALSE;

    private boolean flagState;

    Localizable(boolean flagState) {
        this.flagState = flagState;
    }

    public boolean toFlag() {
        return this.flagState;
    }

    public static boolean isParameterValueAllowed(final String parameterValue) {
        for (final Localizable booleanParameter : Localizable.values()) {
            // Matching uses name(), so only the constant spellings count.
            if (booleanParameter.name().equalsIgnoreCase(parameterValue)) {
                return true;
            }
        }

        return false;
    }

    public static Localizable fromParameterValue(final String parameterValue) {
        for (final Localizable booleanParameter : Localizable.values()) {
            if (booleanParameter.name().equalsIgnoreCase(parameterValue)) {
                return booleanParameter;
            }
        }
        return DEFAULT;
    }
}

/*
 * Translates a configuration parameter's text value, "multiple" or "single" in any letter case,
 * into an integer attribute type. fromParameterValue never fails and falls back to SINGLE for
 * unknown text, so callers use isParameterValueAllowed to tell real input from that fallback.
 */
package com.cyrinor.component.pmc.internal.migration.cms.parameters;

public enum ConfigurationParameterType {
    MULTILPE(6, "multiple"),
    SINGLE(3, "single");

    private static final ConfigurationParameterType DEFAULT = SINGLE;

    private int attributeType;
    private String parameterValue;

    ConfigurationParameterType(int type, String parameterValue) {
        this.attributeType = type;
        this.parameterValue = parameterValue;
    }

    public int toAttributeType() {
        return this.attributeType;
    }

    /**
     * A null argument never matches, because equalsIgnoreCase returns false for null, so null is
     * not allowed.
     */
    public static boolean isParameterValueAllowed(final String parameterValue) {
        for (final ConfigurationParameterType configurationParameterType : ConfigurationParameterType.values()) {
            if (configurationParameterType.parameterValue.equalsIgnoreCase(parameterValue)) {
                return true;
            }
        }

        return false;
    }

    public static ConfigurationParameterType fromParameterValue(final String parameterValue) {
        for (final ConfigurationParameterType configurationParameterType : ConfigurationParameterType.values()) {
            if (configurationParameterType.parameterValue.equalsIgnoreCase(parameterValue)) {
                return configurationParameterType;
            }
        }
        // For example "Multiple" returns MULTILPE with attribute type 6, while "list" or null
        // reaches this line and yields SINGLE with 3.
        return DEFAULT;
    }
}

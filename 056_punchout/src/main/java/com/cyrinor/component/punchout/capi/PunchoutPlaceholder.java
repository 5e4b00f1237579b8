package com.cyrinor.component.punchout.capi;

import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationContext;

import java.util.regex.Pattern;

/**
 * <p>
 * Replace a value from source {@link PunchoutConfigurationContext} according the configuration.
 * </p>
 *
 * <strong>Format pattern:</strong> The identifier must comply with the following regular expression
 * ({@link PunchoutPlaceholder#VALID_ID_PATTERN}): <br/>
 * [\p{Alnum}-_]* <br/>
 *
 * Placeholders are found in configuration values by {@link PunchoutPlaceholder#PLACEHOLDER_PATTERN}, in the
 * form {id}.
 */
public interface PunchoutPlaceholder
{

    /**
     * An empty string also matches, since the pattern allows zero characters.
     */
    public static final Pattern VALID_ID_PATTERN = Pattern.compile("[\\p{Alnum}-_]*");

    /**
     * Group 1 captures everything between the braces, so "{ a }" yields " a " and callers must
     * trim; nested braces are not supported.
     */
    public static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\{([^}]*)\\}");

    /**
     * Return formatted value to configuration.
     *
     * @param context
     *            - containing all data to extract the demanded value from.
     * @return formatted value according to configuration which is initialized for PunchoutFormatter. Null
     *         if configuration or value is null or something has gone wrong
     */
    String getValue(PunchoutConfigurationContext context);

    /**
     * Returns the identifier of the punchout placeholder, to access it during configuration.
     *
     * @return the identifier where to register it
     */
    String getId();

}

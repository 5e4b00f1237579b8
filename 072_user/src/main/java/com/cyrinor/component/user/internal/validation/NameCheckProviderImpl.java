/*
 * Checks names against a regular expression read once from configuration when the class loads,
 * falling back to the default expression; the whole input must match.
 */
package com.cyrinor.component.user.internal.validation;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.component.user.capi.validation.NameCheckProvider;

import java.util.regex.Pattern;

/**
 * see {@link NameCheckProvider}
 * 
 */
public class NameCheckProviderImpl implements NameCheckProvider
{
    private static final String CONFIGURED_VALID_NAME_EXPRESSION = ConfigurationMgr.getString(CYRINOR_FORBIDDENSYMBOLS_NAME_REGEXP,
                    DEFAULT_FORBIDDENSYMBOLS_REG_EXP);

    private static final Pattern VALID_NAME_PATTERN = Pattern.compile(CONFIGURED_VALID_NAME_EXPRESSION);

    @Override
    public boolean verifyName(String input)
    {
        // A null input always fails.
        if (input == null || CONFIGURED_VALID_NAME_EXPRESSION == null)
        {
            return false;
        }
        // Under the default expression, one forbidden character anywhere fails the name, while an
        // empty string passes.
        return VALID_NAME_PATTERN.matcher(input).matches();
    }
}

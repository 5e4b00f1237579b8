package com.cyrinor.component.foundation.capi.search;

import java.util.regex.Pattern;

/**
 * A parsed search expression: a pattern that a whole value must match, ignoring case. See
 * {@link SearchExpressionParser} for the syntax.
 */
public class SearchExpression
{
    private final String text;
    private final Pattern pattern;

    SearchExpression(String text, Pattern pattern)
    {
        this.text = text;
        this.pattern = pattern;
    }

    /**
     * Tells whether the value matches the expression; a null value matches nothing.
     */
    public boolean matches(String value)
    {
        // The value is trimmed first and must match as a whole, so " Bergland " matches "berg*"
        // but "Oberland" does not.
        return value != null && pattern.matcher(value.trim()).matches();
    }

    @Override
    public String toString()
    {
        return text;
    }
}

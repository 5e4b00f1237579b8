package com.cyrinor.component.foundation.capi.search;

import java.util.regex.Pattern;

/**
 * Parses the search text a user enters into a {@link SearchExpression}. The text is matched against a whole
 * value, ignoring case: outside of double quotes '*' stands for any characters, '?' for one character, and a
 * run of blanks for any blanks; text within double quotes is taken as it is.
 */
public class SearchExpressionParser
{
    /**
     * Parses the search text.
     *
     * @throws SearchExpressionParsingException for an empty text or an unclosed quote
     */
    public SearchExpression parse(String text) throws SearchExpressionParsingException
    {
        // A null text is treated like an empty one and gets the same exception.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty())
        {
            throw new SearchExpressionParsingException("Empty search expression");
        }
        StringBuilder regex = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < trimmed.length(); i++)
        {
            char c = trimmed.charAt(i);
            if (c == '"')
            {
                // Quote characters never reach the pattern. The text "\"\"" therefore gives an
                // empty pattern that matches only an empty trimmed value.
                quoted = !quoted;
            }
            else if (!quoted && c == '*')
            {
                regex.append(".*");
            }
            else if (!quoted && c == '?')
            {
                regex.append('.');
            }
            else if (!quoted && Character.isWhitespace(c))
            {
                // Skips the rest of a run of blanks so that "a  b" and "a b" both become a\s+b.
                // Blanks inside quotes are kept one for one.
                while (i + 1 < trimmed.length() && Character.isWhitespace(trimmed.charAt(i + 1)))
                {
                    i++;
                }
                regex.append("\\s+");
            }
            else
            {
                // Each character is quoted on its own, so regex characters such as '.', '(' or '\'
                // match only themselves.
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        if (quoted)
        {
            throw new SearchExpressionParsingException("Unclosed quote in search expression: " + trimmed);
        }
        // UNICODE_CASE makes case folding work beyond ASCII as well. For example "berg*" becomes
        // the four quoted letters followed by .*.
        return new SearchExpression(trimmed, Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE));
    }
}

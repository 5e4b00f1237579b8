package com.cyrinor.component.foundation.capi.common;

import java.util.regex.Pattern;

/**
 * Splits a text at a separator into at most the given number of parts, e.g. a key "ID@DomainID" at "@" into
 * 2 parts: its begin is the first part and its end is the last one.
 */
public class StringSplitter
{
    private final String separator;
    private final int limit;

    public StringSplitter(String separator, int limit)
    {
        this.separator = separator;
        this.limit = limit;
    }

    private String[] split(String text)
    {
        // Quoted, so a separator such as "." is taken literally. With limit 2, "a@b@c" gives "a"
        // and "b@c".
        return text.split(Pattern.quote(separator), limit);
    }

    public String getBegin(String text)
    {
        return split(text)[0];
    }

    public String getEnd(String text)
    {
        String[] parts = split(text);
        // A text without the separator is one part, so it is both the begin and the end.
        return parts[parts.length - 1];
    }
}

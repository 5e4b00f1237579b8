/* Stand-in of the host's string helpers. */
package com.cyrinor.beehive.foundation.util;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class StringUtil
{
    private StringUtil()
    {
    }

    /** The elements joined by the separator. */
    public static String iterator2String(Iterator<?> elements, String separator)
    {
        StringBuilder result = new StringBuilder();
        while (elements.hasNext())
        {
            result.append(elements.next());
            if (elements.hasNext())
            {
                result.append(separator);
            }
        }
        return result.toString();
    }

    /** The union of two separated lists: those of the first, then the others of the second, each once. */
    public static String merge(String first, String second, String separator)
    {
        Set<String> merged = new LinkedHashSet<>();
        for (String list : new String[] { first, second })
        {
            if (list != null)
            {
                for (String element : list.split(java.util.regex.Pattern.quote(separator)))
                {
                    if (!element.trim().isEmpty())
                    {
                        merged.add(element.trim());
                    }
                }
            }
        }
        return String.join(separator, merged);
    }

    /** The parts of the text between matches of the regular expression, trimmed if asked, without the empty
        ones if asked; none for no text. */
    public static Iterator<String> string2Iterator(String text, String regex, boolean trim, boolean skipEmpty)
    {
        java.util.List<String> parts = new java.util.ArrayList<>();
        for (String part : text == null ? new String[0] : text.split(regex))
        {
            String value = trim ? part.trim() : part;
            if (!skipEmpty || !value.isEmpty())
            {
                parts.add(value);
            }
        }
        return parts.iterator();
    }

    public static String toCommaSeparatedString(java.util.Collection<String> values)
    {
        return String.join(",", values);
    }
}

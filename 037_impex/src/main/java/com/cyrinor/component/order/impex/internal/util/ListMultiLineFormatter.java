package com.cyrinor.component.order.impex.internal.util;

import com.cyrinor.beehive.core.capi.webform.Formatter;
import com.cyrinor.beehive.core.capi.webform.FormatterContext;

import java.util.Collection;
import java.util.Iterator;

/**
 * <p>
 * This formatter joins a collection of strings into a multi-line text value, one line for each string. This formatter is meant to be
 * used to display collection form parameters in a multi-line text field.
 * </p>
 * <p>
 * This formatter has no specific configuration.
 * </p>
 */
public class ListMultiLineFormatter implements Formatter
{
    /**
     * Creates a new formatter
     */
    public ListMultiLineFormatter()
    {
        // no initialization needed
    }

    @Override
    public String format(FormatterContext context)
    {
        @SuppressWarnings("unchecked")
        Collection<String> list = (Collection<String>) context.getTarget().getValue();
        // Iterating a null value would throw, so an empty text field is shown instead.
        if (list == null)
        {
            return "";
        }

        StringBuilder result = new StringBuilder();
        Iterator<String> it = list.iterator();
        while (it.hasNext())
        {
            result.append(it.next());
            // The separator goes only between elements, so ["a", "b"] gives "a\nb" with no
            // trailing newline, and an empty collection gives "".
            if (it.hasNext())
            {
                result.append('\n');
            }
        }
        return result.toString();
    }

}

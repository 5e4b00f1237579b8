package com.cyrinor.component.punchout.internal.formatters;

import com.cyrinor.component.punchout.capi.PunchoutFormatter;

/**
 * Trims a String.
 */
public class PunchoutTrimFormatterImpl implements PunchoutFormatter
{
    /**
     * The unique id of this formatter.
     */
    public static final String ID = "Trim";

    @Override
    public String format(String in)
    {
        // Removes leading and trailing characters up to and including space; a null input throws
        // NullPointerException.
        return in.trim();
    }

    @Override
    public String getId()
    {
        return ID;
    }
}

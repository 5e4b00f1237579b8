package com.cyrinor.component.punchout.internal.formatters;

import com.cyrinor.component.punchout.capi.PunchoutFormatter;

/**
 * Converts {@link String} to lower case.
 */
public class PunchoutLowerCaseFormatterImpl implements PunchoutFormatter
{
    /**
     * The unique id of this formatter.
     */
    public static final String ID = "LowerCase";

    @Override
    public String format(String in)
    {
        // Uses the default locale, so the result can differ between locales; a null input throws
        // NullPointerException.
        return in.toLowerCase();
    }

    @Override
    public String getId()
    {
        return ID;
    }
}

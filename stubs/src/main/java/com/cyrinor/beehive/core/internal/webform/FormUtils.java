/* Stand-in of the host server's web form helpers: numbers of submitted texts (null if the text is no number). */
package com.cyrinor.beehive.core.internal.webform;

public final class FormUtils
{
    private FormUtils()
    {
    }

    public static Double parseDouble(String text)
    {
        try
        {
            return text == null ? null : Double.valueOf(text.trim());
        }
        catch(NumberFormatException e)
        {
            return null;
        }
    }

    public static Integer parseInteger(String text)
    {
        try
        {
            return text == null ? null : Integer.valueOf(text.trim());
        }
        catch(NumberFormatException e)
        {
            return null;
        }
    }
}

/* Stand-in of the host's failure to read a preference. */
package com.cyrinor.beehive.core.capi.preference;

public class PreferenceException extends Exception
{
    private static final long serialVersionUID = 1L;

    public PreferenceException(String message)
    {
        super(message);
    }
}

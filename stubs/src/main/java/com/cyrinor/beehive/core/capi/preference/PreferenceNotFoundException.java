/* Stand-in of the host server's exception for a preference that is not set. */
package com.cyrinor.beehive.core.capi.preference;

public class PreferenceNotFoundException extends Exception
{
    private static final long serialVersionUID = 1L;

    public PreferenceNotFoundException(String message)
    {
        super(message);
    }
}

/* Stand-in of the host server's exception for a preference that a domain does not hold. */
package com.cyrinor.beehive.core.capi.preference;

public class PreferenceNotFoundException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public PreferenceNotFoundException(String message)
    {
        super(message);
    }
}

/* Stand-in of the host server's exception for a preference value of the wrong type. */
package com.cyrinor.beehive.core.capi.preference;

public class ValueTypeViolationException extends PreferenceException
{
    private static final long serialVersionUID = 1L;

    public ValueTypeViolationException(String message)
    {
        super(message);
    }
}

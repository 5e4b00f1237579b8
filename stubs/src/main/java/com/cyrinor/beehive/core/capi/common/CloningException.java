/* Stand-in of the host server's exception of an object that cannot be copied. */
package com.cyrinor.beehive.core.capi.common;

public class CloningException extends Exception
{
    private static final long serialVersionUID = 1L;

    public CloningException(String message)
    {
        super(message);
    }
}

/* Stand-in of the host's exception for an extension that a business object needs and does not have. */
package com.cyrinor.beehive.businessobject.capi;

public class MissingExtensionException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public MissingExtensionException(String message)
    {
        super(message);
    }
}

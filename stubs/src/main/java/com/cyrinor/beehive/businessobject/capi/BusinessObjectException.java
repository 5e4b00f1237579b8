/* Stand-in of the host's unchecked exception of business objects. */
package com.cyrinor.beehive.businessobject.capi;

public class BusinessObjectException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public BusinessObjectException(String message, Throwable cause)
    {
        super(message, cause);
    }
}

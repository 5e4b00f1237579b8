/* Stand-in of the host ORM's exception of a failed persistence operation. */
package com.cyrinor.beehive.orm.capi.common;

public class ORMException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public ORMException(String message)
    {
        super(message);
    }
}

/* Stand-in of the host server's exception of a query that could not be run on its parameters. */
package com.cyrinor.beehive.core.capi.query.processor;

public class QueryRejectedException extends Exception
{
    private static final long serialVersionUID = 1L;

    public QueryRejectedException(String message)
    {
        super(message);
    }

    public QueryRejectedException(String message, Throwable cause)
    {
        super(message, cause);
    }
}

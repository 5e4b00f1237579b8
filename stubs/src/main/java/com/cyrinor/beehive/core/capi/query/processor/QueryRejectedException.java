/* Stand-in of the host server's exception of a query that could not be run on its parameters. */
package com.cyrinor.beehive.core.capi.query.processor;

public class QueryRejectedException extends Exception
{
    private static final long serialVersionUID = 1L;

    public QueryRejectedException(String message)
    {
        super(message);
    }

    /** The code of the error: the exception's message. */
    public String getErrorCode()
    {
        return getMessage();
    }

    public QueryRejectedException(String message, Throwable cause)
    {
        super(message, cause);
    }
}

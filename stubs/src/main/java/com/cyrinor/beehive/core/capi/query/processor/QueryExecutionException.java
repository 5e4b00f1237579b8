/* Stand-in of the host server's (unchecked) exception of a query or lookup that could not be run. */
package com.cyrinor.beehive.core.capi.query.processor;

public class QueryExecutionException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public QueryExecutionException(String message)
    {
        super(message);
    }
}

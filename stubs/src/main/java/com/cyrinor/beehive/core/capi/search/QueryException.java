/* Stand-in of the host server's exception of a search query that cannot run. */
package com.cyrinor.beehive.core.capi.search;

public class QueryException extends Exception
{
    private static final long serialVersionUID = 1L;

    public QueryException(String message, Throwable cause)
    {
        super(message, cause);
    }
}

/* Stand-in of the host server's exception of a named query that could not be loaded. */
package com.cyrinor.beehive.core.internal.query.definition.loader;

public class QueryLoadingException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public QueryLoadingException(String message)
    {
        super(message);
    }
}

package com.cyrinor.component.customer.capi.handlerchain;

/**
 * Gives the query executor handler of a named query.
 */
public interface QueryExecutorHandlerProvider
{
    /**
     * Each call gives a new handler whose parameters start out empty.
     */
    QueryExecutorHandler get(String queryName);
}

package com.cyrinor.component.customer.capi.handlerchain;

/**
 * Runs one named update query for the handlers of the customer deletion chain.
 */
public interface QueryExecutorHandler
{
    /** Sets a parameter of the query for the runs that follow. */
    void setParameter(String name, Object value);

    /** Runs the query with the parameters set and this one; returns the number of objects it changed. */
    int executeUpdateQuery(String name, Object value);
}

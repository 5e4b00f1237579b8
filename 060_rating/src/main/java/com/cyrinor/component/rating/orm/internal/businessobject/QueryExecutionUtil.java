package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryExecutor;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;

import java.util.Iterator;
import java.util.Map;

/**
 * Query execution utility
 * 
 */
public class QueryExecutionUtil
{

    private final QueryExecutor executor;

    /**
     * Create a new QueryExecutionUtil
     * 
     * @param context - the business object context providing the query executor
     */
    public QueryExecutionUtil(BusinessObjectContext context)
    {
        // The executor is fetched once per instance and reused for every query.
        executor = (QueryExecutor)context.getVariable(QueryExecutor.NAME);
        if (executor == null)
        {
            throw new IllegalStateException("Query executor is not available in business object context.");
        }
    }

    /**
     * Returns the Iterator for the queryName with the parameter map
     * 
     * @param queryName - the name of the query
     * @param parameters - must not be null; use an empty map if no parameters are used
     * @return an iterator if the query was successfully executed
     */
    @SuppressWarnings("unchecked")
    public <T> Iterator<T> executeQuery(String queryName, Map<String, Object> parameters)
    {
        // Arguments are checked before the executor is called so that a null name or map fails
        // with a clear message.
        if (queryName == null)
        {
            throw new IllegalArgumentException("The query name was null.");
        }
        if (parameters == null)
        {
            throw new IllegalArgumentException("Parameter map for query '" + queryName + "' was null. Use an empty map if there are no parameters.");
        }

        try
        {
            // The cast is unchecked; the caller's element type must match what the named query
            // returns, or a ClassCastException surfaces while iterating.
            Iterator<?> searchResult = executor.executeObjectsQuery(queryName, parameters, new QueryContext());
            return (Iterator<T>)searchResult;
        }
        catch (QueryRejectedException e)
        {
            // The checked rejection is rethrown unchecked, with the query name in the message and
            // the cause kept.
            throw new RuntimeException("Couldn't execute query '" + queryName + "'.", e);
        }
    }

}

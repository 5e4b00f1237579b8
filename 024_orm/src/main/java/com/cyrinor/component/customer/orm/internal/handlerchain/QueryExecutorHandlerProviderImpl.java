/*
 * Hands out handlers, one per call of get, that collect parameters and run a named update query.
 * Each handler has its own parameter map, filled by setParameter and by the pair passed to
 * executeUpdateQuery. Each run loads the query again for the current application, sets every
 * collected parameter on it, and returns the result of the update.
 */
package com.cyrinor.component.customer.orm.internal.handlerchain;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.internal.query.definition.loader.QueryLoadingException;
import com.cyrinor.component.customer.capi.handlerchain.QueryExecutorHandler;
import com.cyrinor.component.customer.capi.handlerchain.QueryExecutorHandlerProvider;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Gives handlers that run a named update query of the current application's site with the parameters set.
 */
public class QueryExecutorHandlerProviderImpl implements QueryExecutorHandlerProvider
{
    @Inject
    private QueryMgr queryMgr;

    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    @Override
    public QueryExecutorHandler get(String queryName)
    {
        // Each handler gets its own map, so one handler's parameters never reach another. The map
        // is kept between runs, so a later run also sends the values set before an earlier one.
        Map<String, Object> parameters = new HashMap<>();
        return new QueryExecutorHandler()
        {
            @Override
            public void setParameter(String name, Object value)
            {
                parameters.put(name, value);
            }

            @Override
            public int executeUpdateQuery(String name, Object value)
            {
                parameters.put(name, value);
                try
                {
                    // If loading fails, the QueryLoadingException becomes an IllegalStateException
                    // that names the query, so callers do not have to handle the checked
                    // exception.
                    Query query = queryMgr.loadQuery((Application)currentApplicationProvider.get(), queryName);
                    parameters.forEach(query::setParameter);
                    return queryMgr.executeUpdateQuery(query, new QueryContext());
                }
                catch(QueryLoadingException e)
                {
                    throw new IllegalStateException("No query " + queryName, e);
                }
            }
        };
    }
}

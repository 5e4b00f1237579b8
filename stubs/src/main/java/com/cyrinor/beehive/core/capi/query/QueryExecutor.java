/* Stand-in of the host server's query executor of an application: runs the named queries of QueryMgr in the
   application's site. */
package com.cyrinor.beehive.core.capi.query;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.internal.query.definition.loader.QueryLoadingException;

import java.util.Iterator;
import java.util.Map;

public class QueryExecutor
{
    public static final String NAME = "QueryExecutor";

    private final Application application;

    public QueryExecutor(Application application)
    {
        this.application = application;
    }

    public Application getApplication()
    {
        return application;
    }

    /** Runs the named query with the parameters and returns the objects it finds. */
    public <T> Iterator<T> executeObjectsQuery(String queryName, Map<String, Object> parameters, QueryContext context)
                    throws QueryRejectedException
    {
        QueryMgr queryMgr = NamingMgr.getManager(QueryMgr.class);
        Query query;
        try
        {
            query = queryMgr.loadQuery(application.getSite(), queryName);
        }
        catch(QueryLoadingException e)
        {
            throw new QueryRejectedException(e.getMessage(), e);
        }
        parameters.forEach(query::setParameter);
        return queryMgr.executeObjectsQuery(query, context);
    }
}

/* Stand-in of the host server's query executor of an application: runs the named queries of QueryMgr in the
   application's site. */
package com.cyrinor.beehive.core.capi.query;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.internal.query.definition.loader.QueryLoadingException;

import java.util.ArrayList;
import java.util.Collection;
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

    /** An executor outside of any application. */
    public static QueryExecutor create()
    {
        return new QueryExecutor(null);
    }

    /** The objects that the named query (see QueryMgr) finds with these parameters. */
    public <T> Collection<T> getCollection(String queryName, Map<String, Object> parameters)
    {
        QueryMgr mgr = NamingMgr.getManager(QueryMgr.class);
        try
        {
            Query query = mgr.loadQuery(application == null ? null : application.getSite(), queryName);
            parameters.forEach(query::setParameter);
            Collection<T> result = new ArrayList<>();
            for (Iterator<T> it = mgr.executeObjectsQuery(query, new QueryContext()); it.hasNext();)
            {
                result.add(it.next());
            }
            return result;
        }
        catch(QueryRejectedException | QueryLoadingException e)
        {
            throw new IllegalStateException("Query " + queryName + " failed", e);
        }
    }

    /** The first object that the named query finds with these parameters (of a row, its first value), or null. */
    @SuppressWarnings("unchecked")
    public <T> T getObject(String queryName, Map<String, Object> parameters)
    {
        Collection<Object> result = getCollection(queryName, parameters);
        Object first = result.isEmpty() ? null : result.iterator().next();
        return (T)(first instanceof Row ? ((Row)first).getFirst() : first);
    }

    /** Runs the named query with the parameters and returns the objects it finds. */
    public <T> Iterator<T> executeObjectsQuery(String queryName, Map<String, Object> parameters, QueryContext context)
                    throws QueryRejectedException
    {
        QueryMgr queryMgr = NamingMgr.getManager(QueryMgr.class);
        Query query;
        try
        {
            query = queryMgr.loadQuery(application == null ? null : application.getSite(), queryName);
        }
        catch(QueryLoadingException e)
        {
            throw new QueryRejectedException(e.getMessage(), e);
        }
        parameters.forEach(query::setParameter);
        return queryMgr.executeObjectsQuery(query, context);
    }

    /** Runs the named query with the parameters; the objects it finds as one page. */
    public <T> com.cyrinor.beehive.core.capi.paging.PageableIterator<T> executePageableQuery(String queryName,
                    Map<String, Object> parameters, QueryContext context) throws QueryRejectedException
    {
        Collection<T> result = com.cyrinor.beehive.foundation.util.Iterators.createCollection(
                        this.<T> executeObjectsQuery(queryName, parameters, context));
        return com.cyrinor.beehive.foundation.util.Iterators.createPageableIterator(result, Math.max(result.size(), 1));
    }

    /** Runs the named query with the parameters in a new query context; the objects it finds as one page. */
    public <T> com.cyrinor.beehive.core.capi.paging.PageableIterator<T> executePageableQuery(String queryName,
                    Map<String, Object> parameters) throws QueryRejectedException
    {
        return executePageableQuery(queryName, parameters, new QueryContext());
    }
}

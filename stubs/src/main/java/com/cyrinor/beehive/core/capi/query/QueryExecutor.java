/* Stand-in of the host server's query executor of an application; named queries are not part of this
   stand-in yet. */
package com.cyrinor.beehive.core.capi.query;

import com.cyrinor.beehive.core.capi.domain.Application;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;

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
            Query query = mgr.loadQuery(queryName);
            parameters.forEach(query::setParameter);
            Collection<T> result = new ArrayList<>();
            for (Iterator<T> it = mgr.executeObjectsQuery(query, new QueryContext()); it.hasNext();)
            {
                result.add(it.next());
            }
            return result;
        }
        catch(QueryRejectedException e)
        {
            throw new IllegalStateException("Query " + queryName + " failed", e);
        }
    }
}

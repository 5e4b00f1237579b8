/*
 * Runs a named query with the given parameters on the ORM engine's current JDBC connection and
 * returns the resulting objects. A query rejection or SQL failure becomes a logged error and an
 * empty iterator.
 */
package com.cyrinor.component.marketing.internal.promotion;

import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.foundation.util.Iterators;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;

public final class QueryHelper
{
    private QueryHelper()
    {

    }

    /**
     * get object from internal database by the query name and the parameter.
     *
     * @param queryName The id of the query used
     * @param params params contains the parameter for the query
     * @return Iterator of the objects
     */
    public static Iterator<?> getObjectsByQuery(String queryName, Map<String, Object> params)
    {
        QueryMgr queryMgr = (QueryMgr)NamingMgr.getManager(QueryMgr.class);

        Query query = queryMgr.loadQuery(queryName);

        // params must not be null, and each entry becomes a named query parameter.
        for (Map.Entry<String, Object> entry : params.entrySet())
        {
            query.setParameter(entry.getKey(), entry.getValue());
        }

        // This is the default result, returned unchanged when execution fails.
        Iterator<?> results = Iterators.createEmptyIterator();
        try
        {
            QueryContext context = new QueryContext();
            // Binding the current connection makes the query run on the same connection the ORM
            // layer is using.
            context.setJDBCConnection(((ORMMgr)NamingMgr.getManager(ORMMgr.class)).getORMEngine().getJDBCManager().getCurrentConnection());

            results = queryMgr.executeObjectsQuery(query, context);
        }
        catch (QueryRejectedException e)
        {
            // Errors are logged and swallowed, so callers cannot tell a failure from an empty
            // result.
            Logger.error("QueryHelper", e.getMessage(), e);
        }
        catch (SQLException sqlEx)
        {
            Logger.error("QueryHelper", sqlEx.getMessage(), sqlEx);
        }

        return results;
    }
}

/*
 * Runs a named query for the domain's site and returns a registered pageable iterator over its
 * results. getAllPageable gets the query, ORM and paging managers, loads the query, and copies
 * every map entry onto it as a parameter. It then runs the query on the ORM engine's current JDBC
 * connection, sets the page size, and registers the iterator with the paging manager before
 * returning it. A SQLException raised on the way is rethrown as QueryRejectedException, keeping
 * only its message.
 */
package com.cyrinor.component.shipping.internal.freightclass;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.paging.PagingMgr;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

/**
 * The Class FreightClassInquirerImpl.
 */
public class FreightClassInquirerImpl implements FreightClassInquirer
{

    private static final String PAGEABLE_QUERY = "freightclass/GetFreightClassesByParameter";

    private Domain domain;

    /**
     * Instantiates a new FreightClass query server.
     * 
     * @param domain The domain.
     */
    public FreightClassInquirerImpl(Domain domain)
    {
        this.domain = domain;
    }

    @Override
    public PageableIterator getAllPageable(Map<String, Object> parameters, int pageCount) throws QueryRejectedException
    {
        QueryMgr queryMgr = (QueryMgr) NamingMgr.getManager(QueryMgr.class);
        ORMMgr ormMgr = (ORMMgr) NamingMgr.getManager(ORMMgr.class);
        PagingMgr pagingMgr = (PagingMgr) NamingMgr.getManager(PagingMgr.class);

        try
        {
            Domain site = domain.getSite();
            Query query = queryMgr.loadQuery(site, PAGEABLE_QUERY);
            mapQueryParameters(query, parameters);
            Connection connection = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();
            QueryContext context = new QueryContext();
            context.setJDBCConnection(connection);
            PageableIterator pageable = queryMgr.executePageableQuery(query, context);
            // A pageCount of zero or less sets the page size to the total element count, so all
            // results fit on one page; for example, pageCount 0 with 37 elements gives one page of
            // 37.
            pageable.setPageSize(pageCount > 0 ? pageCount : pageable.getElementCount());
            pagingMgr.registerPageable(pageable.getID(), pageable);
            return pageable;
        }
        catch (SQLException e)
        {
            throw new QueryRejectedException(e.getMessage());
        }

    }

    private void mapQueryParameters(Query query, Map<String, Object> parameters)
    {
        // Each map entry becomes a query parameter under the same key; an empty map sets no
        // parameters.
        for (String key : parameters.keySet())
        {
            query.setParameter(key, parameters.get(key));
        }
    }
}

package com.cyrinor.component.orderprocess.capi.pipelet;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.organization.capi.Organization;

import java.util.Iterator;

/**
 * This pipelet retrieves the latest orders from the database, which belongs to the given <code>User</code> and
 * <code>Organization</code> object. It will return the number of orders given by config parameter <tt>Limit</tt>.
 * This pipelet requires a <tt>CurrentUser</tt> and a
 * <tt>Organization</tt> object, which defines the context folder for the user. In addition it requires a
 * <tt>CurrentApplication</tt> parameter.
 */
public class GetLatestOrders extends Pipelet
{
    /**
     * The query manager is injected by Guice dependency injection framework.
     */
    @Inject
    private QueryMgr queryMgr;

    /**
     * Contains the limit of loaded orders.
     */
    private Integer limit;

    @Override
    public void init() throws PipelineInitializationException
    {
        super.init();

        // The "Limit" configuration value is parsed once, at initialisation. If it is missing or
        // not a number, Integer.valueOf throws, so the pipelet fails to initialise rather than
        // failing per request.
        limit = Integer.valueOf((String)getConfiguration().get("Limit"));
    }

    /**
     * Loads the "order/OrderSearch" query from the current application and runs it for the given
     * buyer and the organization's owning domain. The result is stored as "Orders", an iterator
     * that can be walked only once.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Application application = (Application)dict.getRequired("CurrentApplication");
        User user = (User)dict.getRequired("CurrentUser");
        Organization organization = (Organization)dict.getRequired("Organization");

        // The query is resolved through the application, so its definition depends on the current
        // application's cartridges.
        Query ordersQuery = queryMgr.loadQuery(application, "order/OrderSearch");

        // The buying user
        ordersQuery.setParameter("Buyer", user);
        // The limit of loaded orders
        ordersQuery.setParameter("Limit", this.limit);
        // The context domain
        ordersQuery.setParameter("OrderDomain", organization.getOwningDomain());
        // return only "normal" orders, not auction orders.
        ordersQuery.setParameter("SearchForAuctionOrders", Boolean.FALSE);

        try
        {
            // A fresh QueryContext is used for each call, so no query state is shared between
            // executions.
            Iterator<OrderBO> orders = queryMgr.executeObjectsQuery(ordersQuery, new QueryContext());
            dict.put("Orders", orders);
            return PIPELET_NEXT;
        }
        catch (QueryRejectedException e)
        {
            // A rejected query is turned into an unchecked exception instead of an error exit, so
            // the pipeline aborts instead of branching.
            throw new IllegalStateException(e);
        }
    }
}

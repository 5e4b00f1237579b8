package com.cyrinor.component.requisition.pipelet.orderprocess;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.FulfillmentMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.IllegalOrderRefFormatException;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.OrderRef;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.util.Iterators;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Pipelet, which retrieves {@link Order} instances by given record IDs. The record ID may be
 * either a persistent ID or the string form of an {@link OrderRef} instance.
 * <P>
 *
 * <P>
 * <B>order process flow</B>
 * <UL>
 * <LI>successor =&gt; next - if no error occurs and an order could be found.</LI>
 * <LI>error =&gt; 2 - if no order could be found.</LI>
 * </UL>
 * <BR>
 * <BR>
 */

public class GetOrderByID extends Pipelet
{
    /** Pipeline dictionary output parameter of the retrieved Order. */
    public static final String          IO_ORDER_NAME             = "Order";

    /**
     * Output for the multi-ID lookups, as an iterator over the orders found.
     */
    public static final String          IO_ORDERS_NAME            = "Orders";

    /**
     * Input array of OrderRef strings, read as a String[] from the dictionary.
     */
    public static final String          IO_ORDERREFIDS_NAME       = "OrderRefIDs";

    /**
     * Input read through getFormValues, unlike the other inputs, which come from plain dictionary
     * entries.
     */
    public static final String          IO_ORDERIDS_NAME          = "OrderIDs";

    /** Pipeline dictionary input parameter of order-reference. */
    public static final String          IO_ORDERREFID_NAME        = "OrderRefID";

    /** Pipeline dictionary input parameter of order-id. */
    public static final String          IO_ORDERID_NAME           = "OrderID";

    /**
     * Name of the pipeline dictionary parameter which references the {@link Domain} the orders
     * looked up by persistent ID must belong to.
     */
    public static final String          DOMAIN                    = "Domain";

    /**
     * Injected rather than looked up in init, so this pipelet needs no init of its own.
     */
    @Inject
    private FulfillmentMgr fulfillmentMgr;

    /**
     * Retrieves the {@link Order} instance or instances for the record IDs from the pipeline
     * dictionary. The record ID may be a persistent ORM ID or the string form of an {@link OrderRef}.
     *
     * @param dict IO
     * @throws IllegalArgumentException if an order reference has an illegal format
     * @throws SystemException if a system error occurs
     * @return next if the operation is successful or PIPELET_ERROR if no record
     * could be found.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Every input is optional. Domain is needed only for the lookups by persistent ID.
        Domain dom = (Domain)dict.getOptional(DOMAIN);
        String orderID = (String)dict.getOptional(IO_ORDERID_NAME);
        String orderRefID = (String)dict.getOptional(IO_ORDERREFID_NAME);
        String[] orderIDs = dict.getFormValues(IO_ORDERIDS_NAME);
        String[] orderRefIDs = (String[])dict.getOptional(IO_ORDERREFIDS_NAME);

        // Order of precedence: OrderID, then OrderRefID, then OrderIDs, then OrderRefIDs. The
        // first present input decides, even when it finds nothing.
        if(orderID != null)
        {
            return getByID(dict, dom, orderID);
        }
        if(orderRefID != null)
        {
            return getByRefID(dict, orderRefID);
        }
        if(orderIDs != null)
        {
            return getByIDs(dict, dom, orderIDs);
        }
        if(orderRefIDs != null)
        {
            return getOrderByRefIDs(dict, orderRefIDs);
        }
        // No ID input of any kind was present.
        return PIPELET_ERROR;
    }

    private int getOrderByRefIDs(PipelineDictionary dict, String[] orderRefIDs)
    {
        Collection<Order> orders = new ArrayList<Order>();
        // References with no matching order are skipped. A single malformed reference aborts the
        // whole lookup and nothing is put.
        for(final String refID : orderRefIDs)
        {
            try
            {
                OrderRef ref = OrderRef.fromString(refID);
                Order order = fulfillmentMgr.getOrder(ref);
                if(order != null)
                {
                    orders.add(order);
                }
            }
            catch(IllegalOrderRefFormatException io)
            {
                Logger.error(this, io.getMessage(), io);
                throw new IllegalArgumentException(io);
            }
        }
        // An empty array, or no matching orders at all, takes the error exit.
        if(!orders.isEmpty())
        {
            dict.put(IO_ORDERS_NAME, Iterators.createIterator(orders));
            return PIPELET_NEXT;
        }
        return PIPELET_ERROR;
    }

    private int getByIDs(PipelineDictionary dict, Domain dom, String[] orderIDs)
    {
        // Without a Domain, lookup by persistent ID always takes the error exit, even for existing
        // orders.
        if(dom != null)
        {
            Collection<Order> orders = new ArrayList<Order>();
            for(final String orderID : orderIDs)
            {
                Order order = fulfillmentMgr.resolveOrderFromID(orderID);
                // Orders from another domain are dropped silently, just like IDs that resolve to
                // nothing.
                if(order != null && order.getDomain().equals(dom))
                {
                    orders.add(order);
                }
            }

            if(!orders.isEmpty())
            {
                dict.put(IO_ORDERS_NAME, Iterators.createIterator(orders));
                return PIPELET_NEXT;
            }
        }

        return PIPELET_ERROR;
    }

    /**
     * Lookup by reference takes no Domain input; the reference string itself carries a domain
     * name.
     */
    private int getByRefID(PipelineDictionary dict, String orderRefID)
    {
        try
        {
            OrderRef ref = OrderRef.fromString(orderRefID);
            Order order = fulfillmentMgr.getOrder(ref);
            if(order != null)
            {
                dict.put(IO_ORDER_NAME, order);
                return PIPELET_NEXT;
            }
        }
        catch(IllegalOrderRefFormatException ie)
        {
            Logger.error(this, ie.getMessage(), ie);
            // A format error is rethrown unchecked instead of being mapped to the error exit.
            throw new IllegalArgumentException(ie);
        }

        return PIPELET_ERROR;
    }

    private int getByID(PipelineDictionary dict, Domain dom, String orderID)
    {
        // Same domain rule as the multi-ID lookup: without a Domain this returns the error exit.
        if(dom != null)
        {
            Order order = fulfillmentMgr.resolveOrderFromID(orderID);
            // check if the access to the order is permitted:
            if(order != null && order.getDomain().equals(dom))
            {
                dict.put(IO_ORDER_NAME, order);
                return PIPELET_NEXT;
            }
        }
        return PIPELET_ERROR;
    }
}

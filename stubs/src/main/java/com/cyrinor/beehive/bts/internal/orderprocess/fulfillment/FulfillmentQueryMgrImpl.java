/* Stand-in of the host's query manager of orders: a scan of the orders in the in-memory ORM. */
package com.cyrinor.beehive.bts.internal.orderprocess.fulfillment;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.FulfillmentQueryMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FulfillmentQueryMgrImpl implements FulfillmentQueryMgr
{
    @Override
    public Iterator<Order> queryForOrders(String documentNo, int orderType, Domain domain)
    {
        List<Order> result = new ArrayList<>();
        for (Object o : NamingMgr.getInstance().lookupFactory(com.cyrinor.beehive.bts.internal.orderprocess.OrderPO.class).getAllObjects())
        {
            Order order = (Order)o;
            if (documentNo.equals(order.getDocumentNo()) && order.getOrderType() == orderType && domain.getUUID().equals(order.getDomainID()))
            {
                result.add(order);
            }
        }
        return result.iterator();
    }
}

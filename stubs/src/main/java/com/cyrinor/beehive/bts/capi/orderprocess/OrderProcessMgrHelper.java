/* Stand-in of the host's helper that finds the order process manager of a line item container: the
   fulfillment manager for an order, else the basket manager. */
package com.cyrinor.beehive.bts.capi.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.FulfillmentMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;

public final class OrderProcessMgrHelper
{
    private OrderProcessMgrHelper()
    {
    }

    public static OrderProcessMgr getOrderProcessMgr(LineItemCtnr lineItemCtnr)
    {
        return lineItemCtnr instanceof Order ? (OrderProcessMgr)NamingMgr.getManager(FulfillmentMgr.class) : NamingMgr.getManager(BasketMgr.class);
    }
}

/* Stand-in of the host's query manager of orders (the manager "FulfillmentQueryMgr"). */
package com.cyrinor.beehive.bts.capi.orderprocess.fulfillment;

import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.Iterator;

public interface FulfillmentQueryMgr
{
    /** The orders of the domain with the document number and order type. */
    Iterator<Order> queryForOrders(String documentNo, int orderType, Domain domain);
}

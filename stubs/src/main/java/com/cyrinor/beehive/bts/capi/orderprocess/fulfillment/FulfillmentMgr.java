/* Stand-in of the host's fulfillment manager (the manager "FulfillmentMgr"): makes orders of baskets and of
   orders, one an order of each line item selection that a selection handler hands out, consolidates line items
   into orders, finds orders by UUID, by order reference and by document number, order type and domain, and
   removes orders. 038_orderorm's FulfillmentMgrImpl implements it (bound by BcOrderOrmNamingModule). */
package com.cyrinor.beehive.bts.capi.orderprocess.fulfillment;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemSelectionHandler;
import com.cyrinor.beehive.bts.capi.orderprocess.StaticAddress;
import com.cyrinor.beehive.bts.capi.orderprocess.TargetedLineItemSelectionHandler;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.user.User;

import java.util.Iterator;

public interface FulfillmentMgr
{
    Order createOrder(Domain domain, User user, int orderType) throws CreateException;

    Order createOrder(Basket basket, int orderType) throws CreateException;

    /** The orders of the selections, of the order type. */
    Iterator<Order> createOrders(Basket baseBasket, int orderType, LineItemSelectionHandler handler) throws CreateException;

    /** The child orders of the selections of a parent order. */
    Iterator<Order> createOrders(Order parentOrder, int orderType, LineItemSelectionHandler handler) throws CreateException;

    Iterator<LineItemCtnr> consolidateOrders(TargetedLineItemSelectionHandler handler) throws CreateException;

    Order resolveOrderFromID(String uuid);

    /** The order of the domain with the document number and order type that the reference names, or null. */
    Order getOrder(OrderRef ref);

    Order getOrder(String documentNo, int orderType, Domain domain);

    void removeOrder(Order order) throws RemoveException;

    StaticAddress resolveStaticAddressFromID(String uuid);
}

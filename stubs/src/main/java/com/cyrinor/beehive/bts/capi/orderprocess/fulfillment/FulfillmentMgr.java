/* Stand-in of the host's fulfillment manager: makes orders (persistent objects of the in-memory ORM) of the
   line item selections that a selection handler hands out, one an order of the selection's domain, and finds
   orders by UUID and by order reference. An order takes the base basket's UUID, user, currencies and addresses; its
   line items are copies of the selected ones (a product line item with the selected quantity), each knowing
   the line item it was made from (origin ID); it gets the next document number of its domain's orders. The
   product line items of an order start in the status New (NEW_LINE_ITEM). */
package com.cyrinor.beehive.bts.capi.orderprocess.fulfillment;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemSelection;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemSelectionHandler;
import com.cyrinor.beehive.bts.capi.orderprocess.OrderProcessMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.internal.orderprocess.LineItemPO;
import com.cyrinor.beehive.bts.internal.orderprocess.OrderPO;
import com.cyrinor.beehive.bts.internal.orderprocess.OrderPOFactory;
import com.cyrinor.beehive.bts.internal.orderprocess.ProductLineItemPO;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
public class FulfillmentMgr extends OrderProcessMgr
{
    /** The status of an order's new product line items: "New" of the state group LineItemStatus. */
    public static final int NEW_LINE_ITEM = 10;

    /** The orders of the selections, of the order type. */
    public Iterator<Order> createOrders(Basket baseBasket, int orderType, LineItemSelectionHandler handler)
    {
        List<Order> orders = new ArrayList<>();
        while (handler.hasMoreSelections())
        {
            orders.add(createOrder(baseBasket, orderType, handler.nextSelection()));
        }
        return orders.iterator();
    }

    private Order createOrder(Basket baseBasket, int orderType, LineItemSelection selection)
    {
        Domain domain = selection.getDomain() != null ? selection.getDomain() : baseBasket.getDomain();
        OrderPO order = this.<OrderPOFactory> factory(OrderPO.class).create(domain);
        order.setOrderType(orderType);
        order.setBasketID(baseBasket.getUUID());
        order.setUser(baseBasket.getUser());
        order.setPurchaseCurrencyCode(baseBasket.getPurchaseCurrencyCode());
        order.setLeadCurrencyCode(baseBasket.getLeadCurrencyCode());
        order.setBuyerNo(baseBasket.getBuyerNo());
        order.setShipToAddress(baseBasket.getShipToAddress());
        order.setInvoiceToAddress(baseBasket.getInvoiceToAddress());
        order.setDocumentNo(String.format("%08d", count(domain)));
        for (Iterator<ProductLineItem> it = selection.createSelectedProductLineItemsIterator(); it.hasNext();)
        {
            ProductLineItem source = it.next();
            ProductLineItem copy = createProductLineItem(order, source.getName());
            copyAttributes(source, copy);
            copy.setQuantity(selection.getQuantity(source));
            copy.setSelectedQuantity(null);
            ((ProductLineItemPO)copy).setOriginID(source.getUUID());
            copy.setStatus(NEW_LINE_ITEM);
        }
        for (Iterator<ServiceLineItem> it = selection.createSelectedServiceLineItemsIterator(); it.hasNext();)
        {
            ServiceLineItem source = it.next();
            copyAttributes(source, createServiceLineItem(order, source.getName()));
        }
        return order;
    }

    /** Copies the line item's fields (but its identity, container and position) and custom attributes. */
    private static void copyAttributes(LineItem source, LineItem copy)
    {
        for (Map.Entry<String, Object> e : ((LineItemPO)source).getAttributeValueMap().entrySet())
        {
            if (!List.of("UUID", "domainID", "lineItemCtnrID", "position", "status", "status2").contains(e.getKey()))
            {
                ((LineItemPO)copy).setAttributeValue(((LineItemPO)copy).getFactory().getClassDescription().getAttributeDescription(e.getKey()),
                                e.getValue());
            }
        }
        for (Iterator<AttributeValue> it = source.createAttributeValuesIterator(); it.hasNext();)
        {
            copy.putAttributeValue(it.next());
        }
    }

    private static int count(Domain domain)
    {
        int count = 0;
        for (Object o : NamingMgr.getInstance().lookupFactory(OrderPO.class).getAllObjects())
        {
            count += domain.getUUID().equals(((OrderPO)o).getDomainID()) ? 1 : 0;
        }
        return count;
    }

    public Order resolveOrderFromID(String uuid)
    {
        return uuid == null ? null
                        : (Order)NamingMgr.getInstance().lookupFactory(OrderPO.class).getObjectByPrimaryKeyObject(new ExtensibleObjectPOKey(uuid));
    }

    /** The order of the domain with the document number and order type that the reference names, or null. */
    public Order getOrder(OrderRef ref)
    {
        for (Object object : NamingMgr.getInstance().lookupFactory(OrderPO.class).getAllObjects())
        {
            ORMObject o = (ORMObject)object;
            Order order = (Order)o;
            if (ref.getDocumentNo().equals(order.getDocumentNo()) && ref.getOrderTypeName().equals(order.getOrderTypeStateName())
                            && order.getDomain() != null && ref.getDomainName().equals(order.getDomain().getDomainName()))
            {
                return order;
            }
        }
        return null;
    }
}

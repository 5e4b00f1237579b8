/* Stand-in of the database's stored procedures: the procedures that the host's schema holds, run over the
   objects of the in-memory ORM engine. A call is "<name>(?, ...)" with its values.
     sp_deleteOrders(domain UUID, excluded status IDs ("3,8", or null: none), maximum number (null: all)) deletes
     the orders of the domain marked to be deleted (attribute toBeDeleted, see 038_orderorm's query
     order/SetCustomerOrdersToBeDeleted), oldest first, whose status is not excluded, with their line items, static
     addresses and payment transactions; it prints how many it deleted. */
package com.cyrinor.standin;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
import com.cyrinor.beehive.bts.internal.orderprocess.OrderPO;
import com.cyrinor.beehive.core.capi.jdbc.StoredProcedureCallResult;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public final class StoredProcedures
{
    private StoredProcedures()
    {
    }

    public static StoredProcedureCallResult call(ORMEngine engine, String procedureCall, Object[] values)
    {
        String name = procedureCall.replaceFirst("\\s*\\(.*", "").trim();
        switch (name)
        {
            case "sp_deleteOrders":
                return deleteOrders(engine, (String)values[0], (String)values[1], (Integer)values[2]);
            default:
                return new StoredProcedureCallResult(false, "No stored procedure " + name);
        }
    }

    private static StoredProcedureCallResult deleteOrders(ORMEngine engine, String domainID, String excludedStatusIDs, Integer maxNumber)
    {
        List<Integer> excluded = excludedStatusIDs == null ? List.of()
                        : Arrays.stream(excludedStatusIDs.split(",")).map(String::trim).map(Integer::valueOf).collect(Collectors.toList());
        List<OrderPO> orders = new ArrayList<>();
        for (Object o : engine.getFactory(OrderPO.class).getAllObjects())
        {
            OrderPO order = (OrderPO)o;
            if (domainID.equals(order.getDomainID()) && Boolean.TRUE.equals(order.getAttributeValueByName("toBeDeleted"))
                            && !excluded.contains(order.getStatus()))
            {
                orders.add(order);
            }
        }
        orders.sort(Comparator.comparing(Order::getCreationDate));
        List<OrderPO> deleted = maxNumber == null ? orders : orders.subList(0, Math.min(maxNumber, orders.size()));
        for (OrderPO order : new ArrayList<>(deleted))
        {
            for (Iterator<PaymentTransaction> it = order.createPaymentTransactionIterator(); it.hasNext();)
            {
                ((ORMObject)it.next()).remove();
            }
            order.remove();
        }
        Logger.info(StoredProcedures.class, "sp_deleteOrders: " + deleted.size() + " orders deleted");
        return new StoredProcedureCallResult(true, null);
    }
}

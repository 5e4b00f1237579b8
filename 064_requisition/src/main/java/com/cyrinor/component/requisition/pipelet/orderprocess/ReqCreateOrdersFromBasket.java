/*
 * Creates supplier orders from a single basket through the fulfillment manager and puts the
 * resulting iterator into the dictionary as `Orders`. The basket and the line item selection
 * handler are mandatory inputs. The fulfillment manager, the state definition manager and the
 * `SupplierOrder` order-type definition are looked up on each call; if any is missing a
 * `PipeletExecutionException` is thrown. A `CreateException` from order creation maps to
 * `PIPELET_ERROR`.
 */
package com.cyrinor.component.requisition.pipelet.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemSelectionHandler;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.FulfillmentMgr;
import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.beehive.bts.capi.state.StateDefinitionMgr;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.util.Iterators;

import java.util.Iterator;

public class ReqCreateOrdersFromBasket extends Pipelet
{
    public static final String    IO_BASKET_NAME = "Basket";
    public static final String    IO_HANDLER_NAME = "Handler";
    public static final String    IO_ORDERS_NAME = "Orders";

    private static final String SUPPLIER_ORDER = "SupplierOrder";

    public void init() throws PipelineInitializationException, SystemException
    {}

    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Unlike the consolidating variant, there is no fallback basket, so a missing entry is an
        // error.
        Basket basket = (Basket)dict.get(IO_BASKET_NAME);
        if (basket == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_BASKET_NAME +
                                                "' not available in pipeline dictionary.");
        }

        Object     handler = dict.get(IO_HANDLER_NAME);
        if (handler == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_HANDLER_NAME +
                                                "' not available in pipeline dictionary.");
        }

        // Cast only after the null check; a non-handler entry fails with a `ClassCastException`.
        LineItemSelectionHandler selectionHandler = (LineItemSelectionHandler)handler;

        // now alle the managers that we'll need to do the work
        FulfillmentMgr fulfillmentMgr = (FulfillmentMgr)NamingMgr.getInstance().lookupManager("FulfillmentMgr");
        if (fulfillmentMgr == null)
        {
            throw new PipeletExecutionException("FulfillmentMgr not found!");
        }

        StateDefinitionMgr stateDefinitionMgr = (StateDefinitionMgr)NamingMgr.getInstance().lookupManager("StateDefinitionMgr");
        if (stateDefinitionMgr == null)
        {
            throw new PipeletExecutionException("StateDefinitionMgr not found!");
        }

        // Both the group `OrderType` and the state name must resolve; a null result means the
        // order type is not configured.
        StateDefinition stateDefinition= stateDefinitionMgr.getStateDefinition("OrderType", SUPPLIER_ORDER);
        if (stateDefinition == null)
        {
            throw new PipeletExecutionException("Illegal order type definition: " + SUPPLIER_ORDER);
        }

        // do the actual work and set the output values
        Iterator orders = Iterators.createEmptyIterator();
        try
        {
            // The state ID selects the order type, and the handler chooses which line items of the
            // basket end up in the new orders.
            orders = fulfillmentMgr.createOrders(basket, stateDefinition.getStateId(), selectionHandler);
        }
        catch ( CreateException cex )
        {
            // Returns before the put, so on failure `Orders` is not set and the empty default
            // iterator is never published.
            return PIPELET_ERROR;
        }

        // Set only on success; it holds whatever iterator `createOrders` returned.
        dict.put(IO_ORDERS_NAME, orders);

        return PIPELET_NEXT;
    }
}

/*
 * Creates supplier orders from a base basket through the fulfillment manager, returning them as
 * `ConsolidatedOrders`. `Baskets` and `Handler` are mandatory, and both managers and the
 * `SupplierOrder` order-type state definition must be found, or a `PipeletExecutionException` is
 * thrown. When no base basket is given, the first entry of `Baskets` becomes the base. Only that
 * one basket and the handler reach `createOrders`. An empty `Baskets` with no base basket ends
 * with `PIPELET_NEXT` and no output, and a `CreateException` ends with `PIPELET_ERROR`.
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
import com.cyrinor.beehive.foundation.util.ResettableIterator;

import java.util.Iterator;

public class ReqConsolidateBasketsIntoNewOrders extends Pipelet
{
    public static final String IO_BASEBASKET_NAME = "BaseBasket";
    public static final String    IO_BASKETS_NAME = "Baskets";
    public static final String    IO_HANDLER_NAME = "Handler";
    public static final String IO_CONSOLIDATEDORDERS_NAME = "ConsolidatedOrders";

    /**
     * State name looked up under the `OrderType` definition group; its state ID tells
     * `createOrders` which order type to create.
     */
    private static final String SUPPLIER_ORDER = "SupplierOrder";

    public void init() throws PipelineInitializationException, SystemException
    {}


    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // get the input stuff first
        Basket baseBasket = (Basket)dict.get(IO_BASEBASKET_NAME);
        Iterator baskets = (Iterator)dict.get(IO_BASKETS_NAME);
        // Required even when `BaseBasket` is given; in that case the iterator is only checked for
        // presence and never read.
        if (baskets == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_BASKETS_NAME +
                                                "' not available in pipeline dictionary.");
        }
        Object     handler = dict.get(IO_HANDLER_NAME);
        if (handler == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_HANDLER_NAME +
                                                "' not available in pipeline dictionary.");
        }

        // Cast only after the null check; an entry of another type fails here with a
        // `ClassCastException`.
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

        // Checked before the base basket is chosen, so a missing definition fails even when there
        // is nothing to consolidate.
        StateDefinition stateDefinition= stateDefinitionMgr.getStateDefinition("OrderType", SUPPLIER_ORDER);
        if (stateDefinition == null)
        {
            throw new PipeletExecutionException("Illegal order type definition: " + SUPPLIER_ORDER);
        }

        // if we have no base basket, we'll have to pick one from the list of baskets
        if (baseBasket == null)
        {
            // Wrapped so the first basket can be read as the base and the wrapper then rewound
            // with `reset`.
            ResettableIterator rBaskets = Iterators.createResettableIterator(baskets);

            // No base basket and no baskets: returns `PIPELET_NEXT` without putting
            // `ConsolidatedOrders`, so later steps must handle a missing entry.
            if (rBaskets.hasNext() == false)
            {
                // the only thing we can do is to return
                return PIPELET_NEXT;
            }
            baseBasket = (Basket)rBaskets.next();
            rBaskets.reset();
        }

        // do the actual work and set the output values
        Iterator consolidatedOrders = Iterators.createEmptyIterator();
        try
        {
            // Only the base basket is passed; the handler decides which line items go into the
            // orders of the supplier order type.
            consolidatedOrders = fulfillmentMgr.createOrders(baseBasket, stateDefinition.getStateId(), selectionHandler);
        }
        catch ( CreateException cex )
        {
            // On failure the dictionary is left untouched, so no `ConsolidatedOrders` entry
            // appears and the empty default iterator is discarded.
            return PIPELET_ERROR;
        }

        dict.put(IO_CONSOLIDATEDORDERS_NAME, consolidatedOrders);

        return PIPELET_NEXT;
    }
}

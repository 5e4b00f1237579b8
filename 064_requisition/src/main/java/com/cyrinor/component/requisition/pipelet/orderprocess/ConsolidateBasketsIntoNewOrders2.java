package com.cyrinor.component.requisition.pipelet.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.FulfillmentMgr;
import com.cyrinor.beehive.bts.pipelet.orderprocess.order.CloneLineItemCtnr;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.foundation.util.ResettableIterator;
import com.cyrinor.component.requisition.capi.orderprocess.LineItemSelectionHandlerImpl2;

import java.util.Iterator;

/**
 * This pipelet consolidates the ProductLineItems of specified Baskets into new Orders. The
 * ProductLineItems are first grouped by attributes defined by the enumeration attribute
 * split. Depending on the enumeration attribute selectionMode all ProductLineItems will be
 * consolidated or only those selected by the PLIselector.
 * <P>
 * <B>order process flow</B>
 * <UL>
 *  <LI>successor =&gt; next</LI>
 * </UL><BR><BR>
 *
 *
 * <TABLE BORDER="0" CELLSPACING="0" CELLPADDING="5" WIDTH="100%">
 * 	<TR><TD COLSPAN="3"><TT><B>[IOs]</B></TT></TD></TR>
 * 		<TR VALIGN="top">
 * 				<!-- [Start IO-Table] -->
 * 				<TD NOWRAP><TT><B>in </B></TT></TD>
 * 				<TD NOWRAP><TT>BaseBasket</TT></TD>
 * 				<TD><TT> [object]</TT></TD>
 * 			</TR>
 * 		<TR VALIGN="top">
 * 				<!-- [Start IO-Table] -->
 * 				<TD NOWRAP><TT><B>in </B></TT></TD>
 * 				<TD NOWRAP><TT>Baskets</TT></TD>
 * 				<TD><TT> [objectIterator]</TT></TD>
 * 			</TR>
 * 		<TR VALIGN="top">
 * 				<!-- [Start IO-Table] -->
 * 				<TD NOWRAP><TT><B>out </B></TT></TD>
 * 				<TD NOWRAP><TT>ConsolidatedOrders</TT></TD>
 * 				<TD><TT> [objectIterator]</TT></TD>
 * 			</TR>
 *
 * 	</TABLE>
 */


public class ConsolidateBasketsIntoNewOrders2 extends CloneLineItemCtnr
{
    /** pipeline dictionary input base basket the orders are created from */
    public static final String IO_BASEBASKET_NAME         = "BaseBasket";

    /** pipeline dictionary input iterator of baskets to be consolidated */
    public static final String IO_BASKETS_NAME         = "Baskets";

    /** pipeline dictionary output iterator of created orders */
    public static final String IO_CONSOLIDATEDORDERS_NAME        = "ConsolidatedOrders";

    /**
     * Looked up once in init and shared by every execute call of this pipelet instance.
     */
    private FulfillmentMgr fulfillmentMgr;

    /*
    * (non-Javadoc)
    *
    * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
    */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        super.init();

        // init the fullfillment manager
        NamingMgr mngr = NamingMgr.getInstance();
        // Lookup by the manager name FulfillmentMgr; the cast assumes that the registered manager
        // implements FulfillmentMgr.
        fulfillmentMgr = (FulfillmentMgr)mngr.lookupManager("FulfillmentMgr");
    }


    /**
     * This method splits the ProductLineItems in the given baskets according to the
     * configured splitMode, selectionMode and the fullfillment manager.
     * All shipping and payment information as well as the ProductLineItems
     * to order split will be copied to new orders.

     * @throws PipeletExecutionException if no basket iterator is given
     * @param dict PipelineDictionary to receive all requested values. All input parameter which
     *              can be read are listed above. The created orders are put as ConsolidatedOrders.
     */
    @SuppressWarnings("unchecked")
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // A missing iterator is a hard failure. An empty one is only logged further down, and only
        // when no BaseBasket was given.
        Iterator basketsIter = (Iterator)dict.get(IO_BASKETS_NAME);
        if (basketsIter == null)
        {
            throw new PipeletExecutionException("No Basket iterator specified as input");
        }

        Basket baseBasket = (Basket)dict.get(IO_BASEBASKET_NAME);

        // If BaseBasket is not specified - get it from the first basket in the collection
        if ( baseBasket == null )
        {
            // A plain Iterator can be walked only once. Wrapping it lets the first basket be read
            // as the base basket and the iterator then be rewound for consolidation.
            ResettableIterator rBasketsIter = Iterators.createResettableIterator(basketsIter);
            if ( ! rBasketsIter.hasNext() )
            {
                Logger.log(LogScope.DEBUG, "bts", this, "bts.Debug",
                            "Empty Basket iterator specified as input - nothing to consolidate");
                // Empty input with no BaseBasket leaves ConsolidatedOrders unset but still exits
                // with next.
                return PIPELET_NEXT;
            }
            baseBasket = (Basket)rBasketsIter.next();
            // Without the reset, the first basket would already be consumed and its line items
            // would be missing from the consolidated orders.
            rBasketsIter.reset();
            // From here on the handler sees the rewound iterator, so the first basket is
            // consolidated like all others.
            basketsIter = rBasketsIter;
        }


        Iterator ordersIter = null;
        try
        {
            // The handler walks the basket iterator itself. It should not be read elsewhere before
            // createOrders runs.
            LineItemSelectionHandlerImpl2 lineItemSelectionHandler =
                    new LineItemSelectionHandlerImpl2(
                                    basketsIter,
                                    this.getSplitMode(),
                                    this.getSelectionMode()
            );
            // Goes through getFulfillmentMgr() rather than the field, so a subclass can supply
            // another manager.
            ordersIter =
                getFulfillmentMgr().createOrders( baseBasket, getOrderType(), lineItemSelectionHandler );
        }
        catch( CreateException createEx )
        {
            // A CreateException does not change the exit: the pipelet still returns next.
            Logger.log(LogScope.ERROR, "bts", this, "bts.Exception", createEx);
            ordersIter = null;
        }

        // After a CreateException this puts null, so callers must check ConsolidatedOrders itself
        // rather than the exit.
        dict.put(IO_CONSOLIDATEDORDERS_NAME, ordersIter);

        return PIPELET_NEXT;
    }

    /**
     * @return Returns the fulfillmentMgr.
     */
    protected FulfillmentMgr getFulfillmentMgr()
    {
        return fulfillmentMgr;
    }
}

package com.cyrinor.component.requisition.pipelet.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.FulfillmentMgr;
import com.cyrinor.beehive.bts.pipelet.orderprocess.order.CloneLineItemCtnr;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.requisition.capi.orderprocess.LineItemSelectionHandlerImpl2;

import java.util.Iterator;

/**
 * This pipelet creates orders from the ProductLineItems of a specified {@link Basket}.
 * <P>
 * The ProductLineItems are split into orders according to the fullfillment assigned to each product as well as
 * according to the configured split and selection mode. The created orders are put in the dictionary under the name "Orders".
 * <P>
 * <B>order process flow</B>
 * <UL>
 * <LI>next=orders have been created successfully and stored in the dictionary under the name {@value #DN_ORDERS_ITERATOR}</LI>
 * <LI>2=the orders creation failed for some reason</LI>
 * </UL>
 * <BR>
 * <BR>
 *
 * <TABLE BORDER="0" CELLSPACING="0" CELLPADDING="5" WIDTH="100%">
 * <TR>
 * <TD COLSPAN="3"><TT><B>[IOs]</B> </TT></TD>
 * </TR>
 * <TR VALIGN="top">
 * <!-- [Start IO-Table] -->
 * <TD NOWRAP><TT><B>in </B> </TT></TD>
 * <TD NOWRAP><TT>Basket </TT></TD>
 * <TD><TT>[object]</TT></TD>
 * </TR>
 * <TR VALIGN="top">
 * <!-- [Start IO-Table] -->
 * <TD NOWRAP><TT><B>out </B> </TT></TD>
 * <TD NOWRAP><TT>Orders </TT></TD>
 * <TD><TT>[objectIterator]</TT></TD>
 * </TR>
 * </TABLE>
 * <BR>
 * <BR>
 *
 */

public class CreateOrdersFromBasket2 extends CloneLineItemCtnr
{
    /**
     * Looked up once in init and reused by every execute call.
     */
    private FulfillmentMgr fulfillmentMgr;

    /** Input basket the orders are created from */
    public static final String DN_BASKET = "Basket";

    /** Output iterator over the created orders */
    public static final String DN_ORDERS_ITERATOR = "Orders";

    /**
     * This is an optional input parameter. It is handed over to the line item selection handler.
     */
    public static final String DN_ORDER_DOMAIN = "OrderDomain";

    public CreateOrdersFromBasket2()
    {
    }

    /**
     * Initialize pipelet, calls super and retrieves managers.
     */
    @Override
    public void init() throws PipelineInitializationException
    {
        // The inherited initialization runs first; the manager lookup follows.
        super.init();
        NamingMgr mngr = NamingMgr.getInstance();
        fulfillmentMgr = (FulfillmentMgr)mngr.lookupManager("FulfillmentMgr");
    }

    /**
     * Creates the orders from the given basket and stores the current ORM transaction.
     *
     * @param dict pipeline dictionary. This pipelet expects the pipeline dictionary to have the following entries:
     * <UL>
     * <li>Basket object representing the basket the orders are created from</li>
     * <li>OrderDomain optional Domain object handed over to the line item selection handler</li>
     * </ul>
     * <p>
     *
     * @throws PipeletExecutionException if no basket is given
     * @return PIPELET_NEXT if the orders have been created or PIPELET_ERROR if the order creation failed.
     */
    @Override
    public int execute(PipelineDictionary dict) throws SystemException, PipeletExecutionException
    {
        int retval = PIPELET_NEXT;

        Basket basket = (Basket)dict.get(DN_BASKET);

        // A missing basket throws instead of taking the error exit, which is kept for failed order
        // creation.
        if(basket == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'Basket' not available in pipeline dictionary.");
        }

        // optional order domain, handed over to the line item selection handler
        Domain orderDomain = (Domain)dict.get(CreateOrdersFromBasket2.DN_ORDER_DOMAIN);

        try
        {
            // OrderDomain may be null and is handed to the handler as is.
            LineItemSelectionHandlerImpl2 lineItemSelectionHandler =
                new LineItemSelectionHandlerImpl2(basket, getSplitMode(), getSelectionMode(), orderDomain);

            // If createOrders throws a CreateException, the transaction store and the dictionary
            // put below are both skipped.
            Iterator orders = fulfillmentMgr.createOrders(basket, getOrderType(), lineItemSelectionHandler);
            // store the current orm transaction
            ORMMgr ormManager = (ORMMgr)NamingMgr.getInstance().lookupManager("ORMMgr");
            // Assumes that a current ORM transaction exists; the ORMMgr lookup is repeated on
            // every call.
            Transaction currentTransaction = ormManager.getORMEngine().getTransactionManager().getCurrentTransaction();
            // The store comes after order creation and before the orders are exposed under Orders.
            currentTransaction.store();

            dict.put(DN_ORDERS_ITERATOR, orders);

            retval = PIPELET_NEXT;
        }
        catch(CreateException createEx)
        {
            Logger.log(LogScope.ERROR, "bts", this, "bts.Exception", createEx);
            // Only CreateException maps to the error exit. Other exceptions propagate to the
            // caller.
            retval = PIPELET_ERROR;
        }

        return retval;
    }
}

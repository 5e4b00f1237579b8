package com.cyrinor.component.requisition.pipelet.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.orderprocess.RequisitionLineItemSelectionHandlerImpl;

import java.util.Iterator;

/**
 * This pipelet creates a LineItemSelectionHandler for specified ProductLineItems. This pipelet
 * is used to transfer a subset of all ProductLineItems of a {@link Basket} to an Order.
 * <P>
 * <B>order process flow</B>
 * <UL>
 *  <LI>successor =&gt; next</LI>
 *  <LI>error =&gt; 2</LI>
 * </UL><BR><BR>
 *
 * <B>pipeline Conditions</B>
 * <UL>
 *  <LI>none</UL>
 *  </LI>
 * </UL><BR><BR>
 *
 * <TABLE BORDER="0" CELLSPACING="0" CELLPADDING="5" WIDTH="100%">
 * 	<TR><TD COLSPAN="3"><TT><B>[Configuration Parameter]</B></TT></TD></TR>
 * 		<TR VALIGN="top">
 * 				<!-- [Start Conf-Table] -->
 * 				<TD NOWRAP><TT>SelectionMode</TT></TD>
 * 				<TD><TT>Mandatory</TT></TD>
 * 				<TD><TT> [enumeration(OnlySelected,IgnoreSelected)]</TT></TD>
 * 			</TR>
 *
 * 	</TABLE><BR>
 *
 * 	<TABLE BORDER="0" CELLSPACING="0" CELLPADDING="5" WIDTH="100%">
 * 	<TR><TD COLSPAN="3"><TT><B>[IOs]</B></TT></TD></TR>
 * 		<TR VALIGN="top">
 * 				<!-- [Start IO-Table] -->
 * 				<TD NOWRAP><TT><B>in </B></TT></TD>
 * 				<TD NOWRAP><TT>Basket</TT></TD>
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
 * 				<TD NOWRAP><TT>Handler</TT></TD>
 * 				<TD><TT> [object]</TT></TD>
 * 			</TR>
 *
 * 	</TABLE><BR>
 *
 */


public class CreateLineItemSelectionHandler extends Pipelet
{
    /** pipeline dictionary input basket */
    public static final String IO_BASKET_NAME = "Basket";

    /** pipeline dictionary input iterator of baskets */
    public static final String IO_BASKETS_NAME = "Baskets";

    /** selection mode for initialization of the outbound Handler */
    private String cfg_selectionMode;
    /**
     * Only these two exact, case-sensitive values pass init. Any other value fails initialization.
     */
    private static final String CONFIG_IGNORE_SELECTED = "IgnoreSelected";
    private static final String CONFIG_ONLY_SELECTED = "OnlySelected";

    /** pipeline dictionary output line item selection handler */
    public static final String  IO_HANDLER_NAME = "Handler";

    // 0 = no filtering, 1 = only selected line items
    private int selectionMode = 0;

    /**
     * Reads the basket and basketIterator from the given dictionary and tries to
     * create the {@link RequisitionLineItemSelectionHandlerImpl} with the configured selection mode.
     *
     * @throws com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException exception
     * @param dict
     *            PipelineDictionary to receive all requested values.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Each input is optional on its own, but at least one of Basket or Baskets must be
        // present.
        Basket basket = (Basket)dict.get(IO_BASKET_NAME);
        Iterator basketIterator = (Iterator)dict.get(IO_BASKETS_NAME);

        RequisitionLineItemSelectionHandlerImpl handler = null;

        Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "Before handler initialization.");
        //If a basket instance has been specified use it
        //      to create the handler
        if ( basket != null )
        {
            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "Basket: " + basket);
            // The numeric mode set in init is passed on: 0 for IgnoreSelected, 1 for OnlySelected.
            handler = new RequisitionLineItemSelectionHandlerImpl(basket, selectionMode);
        }

        //Otherwise use the basket iterator, if one has been given
        else if ( basketIterator != null )
        {
            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "Baskets: " + basketIterator);
            handler = new RequisitionLineItemSelectionHandlerImpl(basketIterator, selectionMode);
        }

        Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "Handler: " + handler);

        // Neither input was present, so the error exit is taken and no Handler is put into the
        // dictionary.
        if ( handler == null )
        {
            return PIPELET_ERROR;
        }

        dict.put(IO_HANDLER_NAME, handler);

        return PIPELET_NEXT;
    }

    /**
     * Reads and validates the configuration of this pipelet.
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        // The raw value is kept in cfg_selectionMode before validation, so it holds even a value
        // that init then rejects.
        String selectionModeConf = (String)getConfiguration().get("SelectionMode");
        this.cfg_selectionMode = selectionModeConf;

        // check configuration
        if ( selectionModeConf == null || selectionModeConf.trim().length() == 0 )
        {
            // Null, empty and whitespace-only values all fail here.
            throw new PipelineInitializationException(
                            "Mandatory attribute 'SelectionMode' was not found in pipelet configuration.");
        }
        // set selection mode for handler
        if ( selectionModeConf.equals(CONFIG_IGNORE_SELECTED) )
        {
            // IgnoreSelected maps to 0, which the field comment describes as no filtering.
            selectionMode = 0;
        }
        // set selection mode for handler
        else if ( selectionModeConf.equals(CONFIG_ONLY_SELECTED) )
        {
            // OnlySelected maps to 1, so only selected line items are handled.
            selectionMode = 1;
        }
        // unknown option was found in configuration
        else
        {
            // Matching is exact and untrimmed. For example, " OnlySelected" with a leading space
            // passes the blank check but ends up here.
            throw new PipelineInitializationException(
                            "Usupported value for attribute 'SelectionMode' was found in pipelet configuration.");
        }
    }
}

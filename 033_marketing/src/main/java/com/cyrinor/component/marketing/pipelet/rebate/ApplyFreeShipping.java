package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.util.Iterator;

/**
 * This pipelet applies free shipping on a given {@link Basket}.
 * <p>
 * <strong>Input Dictionary Entries</strong>
 * </p>
 * <table class="infotable">
 * <tr>
 * <td class="infoheading">Name</td>
 * <td class="infoheading">Type</td>
 * <td class="infoheading">Default value</td>
 * <td class="infoheading">Mandatory</td>
 * <td class="infoheading">Description</td>
 * </tr>
 * <tr>
 * <td>Requisition</td>
 * <td>{@link Basket}</td>
 * <td>-</td>
 * <td>yes</td>
 * <td>The Basket of the promotion.</td>
 * </tr>
 * </table>
 */
public class ApplyFreeShipping extends Pipelet
{
    /**
     * Dictionary name key for the Basket as param which is passed to this pipelet.
     */
    public static final String DN_REQUISITION = "Requisition";

    /**
     * Applies the free shipping to the base of a basket.
     *
     * @param dict
     *            Pipeline dictionary
     * @return {@linkplain com.cyrinor.beehive.core.capi.pipeline.Pipelet#NEXT}
     * @throws PipeletExecutionException
     *          if input parameters are not available
     * @throws SystemException
     *          general system errors
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        Basket requisition = (Basket) dict.get(DN_REQUISITION);
        
        if (null == requisition)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_REQUISITION + "' not available in pipeline dictionary.");
        }
        
        // The zero amount uses the basket's purchase currency, so every shipping item receives the
        // same currency.
        Money zero = Money.getZeroMoney(requisition.getPurchaseCurrencyCode());
        
        // All service items are scanned, and every item named Shipping is zeroed, not just the
        // first one.
        for ( Iterator i = requisition.createServiceLineItemsIterator(); i.hasNext();)
        {
            final ServiceLineItem shippingItem = (ServiceLineItem) i.next();
            
            // Be sure to get shipping price here
            if ("Shipping".equals(shippingItem.getName()))
            {
                // Only the base price is set to zero; any other shipping amounts on the item are
                // left for later recalculation.
                shippingItem.setBasePricePC(zero);
            }
        }
        
        return PIPELET_NEXT;
    }
}

/*
 * Copies header data of a DOrder onto a Basket taken from the pipeline dictionary. The data covers
 * buyer and document numbers, creation and requested delivery dates, grand totals, currency codes,
 * and every custom attribute as a named string entry. A missing Basket or DOrder throws
 * PipeletExecutionException. Otherwise the method returns 1, since no path in it returns 2.
 * Addresses and line items are not touched here.
 */
package com.cyrinor.component.requisition.pipelet.orderinjection;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.rapi.common.DCustomAttribute;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrder;

import java.util.Iterator;

/**
 * Copies attributes (other than addresses) from a DOrder to the Basket.
 * <br>
 * <strong>Input:</strong>
 * <ul>
 * <li>Basket</li>
 * <li>DOrder</li>
 * </ul>
 * <strong>Returns:</strong>
 * <ul>
 * <li><em>next</em></li>
 * </ul>
 */
public class CopyDOrderAttributesToBasket extends Pipelet
{
    /**
     * Name of basket pipeline dictionary entry (input).
     */
    public static final String IO_BASKET_NAME = "Basket";

    /**
     * Name of domain order pipeline dictionary entry (input).
     */
    public static final String IO_DORDER_NAME = "DOrder";

    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
    }

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        Basket basket = (Basket)dict.get(IO_BASKET_NAME);
        // The basket is checked before the order, so when both are missing the message names
        // "Basket".
        if (basket == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + IO_BASKET_NAME + "' not available in pipeline dictionary.");
        }

        DOrder dOrder = (DOrder)dict.get(IO_DORDER_NAME);
        if (dOrder == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + IO_DORDER_NAME + "' not available in pipeline dictionary.");
        }

        // Each value passes straight from getter to setter with no null check or conversion.
        basket.setBuyerNo(dOrder.getBuyerNo());
        basket.setCreationDate(dOrder.getCreationDate());
        basket.setDocumentNo(dOrder.getDocumentNo());
        // Gross totals are copied in three variants (LC, PC, PTC); net and tax totals are copied
        // in two (LC, PC).
        basket.setGrandTotalGrossPriceLC(dOrder.getGrandTotalGrossPriceLC());
        basket.setGrandTotalGrossPricePC(dOrder.getGrandTotalGrossPricePC());
        basket.setGrandTotalGrossPricePTC(dOrder.getGrandTotalGrossPricePTC());
        basket.setGrandTotalNetPriceLC(dOrder.getGrandTotalNetPriceLC());
        basket.setGrandTotalNetPricePC(dOrder.getGrandTotalNetPricePC());
        basket.setGrandTotalTaxLC(dOrder.getGrandTotalTaxLC());
        basket.setGrandTotalTaxPC(dOrder.getGrandTotalTaxPC());
        basket.setLeadCurrencyCode(dOrder.getLeadCurrencyCode());
        basket.setPurchaseCurrencyCode(dOrder.getPurchaseCurrencyCode());
        basket.setRequestedDeliveryDate(dOrder.getRequestedDeliveryDate());

        // Each custom attribute goes to putString with its name and value, in the order the
        // iterator yields them. An order without custom attributes skips the loop, and no string
        // entry is written.
        Iterator attrList = dOrder.createCustomAttributesIterator();
        while (attrList.hasNext())
        {
            DCustomAttribute attr = (DCustomAttribute)attrList.next();
            basket.putString(attr.getName(), attr.getValue());
        }
        // This is the only return path in the method; failures surface as exceptions.
        return 1; // PIPELET_NEXT
    }
}

/*
 * Adds a service line to a Basket from the DServiceLineItem stored under "SourceSLI". A missing
 * source or basket throws PipeletExecutionException. The BasketMgr, looked up by name, creates a
 * ServiceLineItem for the basket under the source's name. The code then copies pricing, tax and
 * base-price data and every custom attribute onto it, and stores it under "CreatedSLI". A
 * CreateException is logged at debug level and returns 2; otherwise the method returns 1.
 */
package com.cyrinor.component.requisition.pipelet.orderinjection;

import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.rapi.common.DCustomAttribute;
import com.cyrinor.component.requisition.rapi.orderprocess.DServiceLineItem;

import java.util.Iterator;

/**
 * Copies a <em>DServiceLineItem</em> to a <em>ServiceLineItem</em>.<br>
 * <br>
 * <strong>Input:</strong>
 * <ul>
 * <li>DServiceLineItem</li>
 * <li>Basket</li>
 * </ul>
 * <strong>Output:</strong>
 * <ul>
 * <li>ServiceLineItem</li>
 * </ul>
 * <strong>Returns:</strong>
 * <ul>
 * <li>next</li>
 * <li>error</li>
 * </ul>
 * 
 */
public class CopyDServiceLineItemIntoBasket extends Pipelet
{
    /**
     * Name of source service line item pipeline dictionary entry (input).
     */
    public static final String IO_SOURCESLI_NAME = "SourceSLI";

    /**
     * Name of created service line item pipeline dictionary entry (output).
     */
    public static final String IO_CREATEDSLI_NAME = "CreatedSLI";

    /**
     * Name of basket pipeline dictionary entry.
     */
    public static final String IO_BASKET_NAME = "Basket";

    /**
     * Name of current domain pipeline dictionary entry.
     */
    public static final String IO_CURRENTDOMAIN_NAME = "CurrentDomain";

    /**
     * Initialize the Pipelet.
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
    }

    /**
     * ENTRY POINT.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // The dictionary key is "SourceSLI", as held in IO_SOURCESLI_NAME.
        DServiceLineItem sourceSLI = (DServiceLineItem)dict.get(IO_SOURCESLI_NAME);
        if (sourceSLI == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + IO_SOURCESLI_NAME + "' not available in pipeline dictionary.");
        }

        Basket basket = (Basket)dict.get(IO_BASKET_NAME);
        if (basket == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + IO_BASKET_NAME + "' not available in pipeline dictionary.");
        }

        final BasketMgr mgr = (BasketMgr)NamingMgr.getInstance().lookupManager("BasketMgr");
        try
        {
            // The line is created from the source's name alone. No quantity is involved for
            // service lines.
            final ServiceLineItem sli = mgr.createServiceLineItem(basket, sourceSLI.getName());
            // The copied prices replace whatever the line had at creation; nothing is recalculated
            // here.
            sli.setGrossPricePC(sourceSLI.getGrossPricePC());
            sli.setNetPriceLC(sourceSLI.getNetPriceLC());
            sli.setNetPricePC(sourceSLI.getNetPricePC());
            sli.setTaxClassCode(sourceSLI.getTaxClassCode());
            sli.setTaxPC(sourceSLI.getTaxPC());
            sli.setTaxRate(sourceSLI.getTaxRate());
            sli.setBasedOnNetPrice(sourceSLI.isBasedOnNetPrice());
            sli.setBasePriceFixed(sourceSLI.isBasePriceFixed());
            // Unlike the product-line copy, the PC base price is copied directly.
            sli.setBasePricePC(sourceSLI.getBasePricePC());
            // Copy attributes
            Iterator attrList = sourceSLI.createCustomAttributesIterator();
            // Each custom attribute becomes a string entry on the new line, by name and in
            // iteration order; a source without attributes writes none.
            while (attrList.hasNext())
            {
                DCustomAttribute attr = (DCustomAttribute)attrList.next();
                sli.putString(attr.getName(), attr.getValue());
            }
            // The output is put only after all copying finishes, so the error exit leaves
            // "CreatedSLI" unset by this call.
            dict.put(IO_CREATEDSLI_NAME, sli);
        }
        catch (CreateException cex)
        {
            // Only CreateException is caught; a SystemException propagates out of execute.
            Logger.log(LogScope.DEBUG, "bts", this, "bts.Exception", cex);
            return 2;
        }
        return 1; // PIPELET_NEXT
    }
}

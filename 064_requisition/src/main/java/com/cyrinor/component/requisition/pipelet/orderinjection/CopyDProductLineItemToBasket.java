/*
 * Adds a product line to a Basket from the DProductLineItem stored under "SourcePLI". A missing
 * source or basket throws PipeletExecutionException. The BasketMgr, looked up by name, creates the
 * line from the source's offer product reference and numeric quantity. Prices, tax data, quantity
 * bounds, product texts and custom attributes are then copied onto the new ProductLineItem, which
 * is marked ad hoc and stored under "CreatedPLI". A ProductLineItemCreateException or
 * CreateException is logged at debug level and returns 2 without that output; otherwise the method
 * returns 1.
 */
package com.cyrinor.component.requisition.pipelet.orderinjection;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItemCreateException;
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
import com.cyrinor.component.requisition.rapi.orderprocess.DProductLineItem;

import java.util.Iterator;

/**
 * Copies a <em>DProductLineItem</em> to a <em>ProductLineItem</em>.<br>
 * <br>
 * <strong>Input:</strong>
 * <ul>
 * <li>DProductLineItem</li>
 * <li>Basket</li>
 * </ul>
 * <strong>Output:</strong>
 * <ul>
 * <li>ProductLineItem</li>
 * </ul>
 * <strong>Returns:</strong>
 * <ul>
 * <li>next</li>
 * <li>error</li>
 * </ul>
 * 
 */
public class CopyDProductLineItemToBasket extends Pipelet
{
    /**
     * Name of source product line item pipeline dictionary entry (input).
     */
    public static final String IO_SOURCEPLI_NAME = "SourcePLI";

    /**
     * Name of created product line item pipeline dictionary entry (output).
     */
    public static final String IO_CREATEDPLI_NAME = "CreatedPLI";

    /**
     * Name of basket pipeline dictionary entry (input).
     */
    public static final String IO_BASKET_NAME = "Basket";

    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
    }

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // The dictionary key is "SourcePLI", as held in IO_SOURCEPLI_NAME.
        DProductLineItem sourcePLI = (DProductLineItem)dict.get(IO_SOURCEPLI_NAME);
        if (sourcePLI == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + IO_SOURCEPLI_NAME + "' not available in pipeline dictionary.");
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
            // addProduct receives only the numeric value of the quantity. The full quantity object
            // is set again further down, so the line ends up with the source's quantity object.
            ProductLineItem pli = mgr.addProduct(sourcePLI.getOfferProductRef(), sourcePLI.getQuantity().getValue(), basket);

            // The source prices are written over whatever the line got at creation; this method
            // recalculates nothing. Of the gross prices, only the PC value is copied.
            pli.setGrossPricePC(sourcePLI.getGrossPricePC());
            pli.setNetPriceLC(sourcePLI.getNetPriceLC());
            pli.setNetPricePC(sourcePLI.getNetPricePC());
            pli.setTaxClassCode(sourcePLI.getTaxClassCode());
            pli.setTaxPC(sourcePLI.getTaxPC());
            pli.setTaxRate(sourcePLI.getTaxRate());
            // The ad hoc flag is set to true regardless of the source line.
            pli.setAdhoc(true);
            pli.setBasedOnNetPrice(sourcePLI.isBasedOnNetPrice());
            pli.setBasePriceFixed(sourcePLI.isBasePriceFixed());
            // The minimum and maximum order quantities, along with the step quantity below, are
            // copied as they are. None of them is checked against the quantity here.
            pli.setMinOrderQuantity(sourcePLI.getMinOrderQuantity());
            pli.setMaxOrderQuantity(sourcePLI.getMaxOrderQuantity());
            pli.setQuantity(sourcePLI.getQuantity());
            pli.setProductName(sourcePLI.getProductName());
            pli.setProductShortDescription(sourcePLI.getProductShortDescription());
            pli.setProductThumbnail(sourcePLI.getProductThumbnail());
            pli.setSelectedQuantity(sourcePLI.getSelectedQuantity());
            pli.setSingleBasePricePC(sourcePLI.getSingleBasePricePC());
            pli.setSinglePricePC(sourcePLI.getSinglePricePC());
            pli.setStepQuantity(sourcePLI.getStepQuantity());
            // copy custom attributes
            Iterator attrList = sourcePLI.createCustomAttributesIterator();
            // Each custom attribute becomes a string entry on the new line, by name and in
            // iteration order.
            while (attrList.hasNext())
            {
                DCustomAttribute attr = (DCustomAttribute)attrList.next();
                pli.putString(attr.getName(), attr.getValue());
            }
            // The output is put only after all copying finishes, so a caught exception leaves
            // "CreatedPLI" unset by this call.
            dict.put(IO_CREATEDPLI_NAME, pli);
        }
        catch (ProductLineItemCreateException pliex)
        {
            // For this exception only its message is logged, wrapped in text. Other
            // CreateExceptions are logged below with the exception object.
            Logger.log(LogScope.DEBUG, "bts", this, "bts.Debug",
                            "Product could not be added to updateTarget [" + pliex.getMessage() + "]");
            // An error here returns 2 even if addProduct has already created the line.
            return 2;
        }
        catch (CreateException cex)
        {
            Logger.log(LogScope.DEBUG, "bts", this, "bts.Exception", cex);
            return 2;
        }
        return 1; // PIPELET_NEXT
    }
}

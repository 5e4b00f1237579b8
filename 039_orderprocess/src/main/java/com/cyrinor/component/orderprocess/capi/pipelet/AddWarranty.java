package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.warranty.capi.BasketProductLineItemBOWarrantyExtension;
import com.cyrinor.component.warranty.capi.WarrantyBO;

/**
 * Assigns warranty to a product within basket
 * 
 * Input parameters: Warranty - the warranty BO ProductLineItem - the product line item BO
 * 
 * Output parameters: ERROR_Warranty - warranty error key
 */public class AddWarranty extends Pipelet
{
    /** The Warranty Definition Name */
    public static final String DN_WARRANTY = "Warranty";
    /** The Product Line Item Definition Name */
    public static final String DN_PRODUCT_LINE_ITEM = "ProductLineItem";
    /** The warranty Error Definition Name */
    public static final String DN_ERROR_WARRANTY = "ERROR_Warranty";
    
    /**
     * Executes the add warranty command.
     * 
     * @throws PipeletExecutionException if no warranty extension is defined for the product line item.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // get data from dictionary
        BasketProductLineItemBO productLineItem = (BasketProductLineItemBO) dict.getRequired(DN_PRODUCT_LINE_ITEM);
        WarrantyBO warranty = (WarrantyBO) dict.getRequired(DN_WARRANTY);
        
        // get the warranty extension for the product line item
        BasketProductLineItemBOWarrantyExtension productWarranty = (BasketProductLineItemBOWarrantyExtension) productLineItem.getExtension(BasketProductLineItemBOWarrantyExtension.class);
        // A missing extension is treated as a configuration error and thrown, while the business
        // checks below return PIPELET_ERROR with a key in ERROR_Warranty.
        if (productWarranty == null)
        {
            throw new PipeletExecutionException("There is no extension of type '" + BasketProductLineItemBOWarrantyExtension.class.getName() + "' definied for the productLineItem.");
        }
        
        // check whether the warranty is available
        if (!warranty.isOnline())
        {
            Logger.debug(this, "Could not create warranty, because Warranty is not available anymore");
            dict.put(DN_ERROR_WARRANTY, "WarrantyNotAvailable");
            return PIPELET_ERROR;
        }
        
        // check whether the warranty is eligible
        if (!productWarranty.isWarrantyEligible())
        {
            Logger.debug(this, "Could not create warranty, because PLI is not eligible to have a warranty.");
            dict.put(DN_ERROR_WARRANTY, "WarrantyNotEligible");
            return PIPELET_ERROR;
        }

        // check whether a warranty is already present
        if (productWarranty.hasWarranty())
        {
            Logger.debug(this, "Could not create warranty, because PLI already has a warranty");
            dict.put(DN_ERROR_WARRANTY, "WarrantyAlreadyPresent");
            return PIPELET_ERROR;
        }

        productWarranty.addWarranty(warranty);

        return PIPELET_NEXT;
    }
}

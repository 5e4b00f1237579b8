package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.warranty.capi.BasketProductLineItemBOWarrantyExtension;
import com.cyrinor.component.warranty.capi.BasketWarrantyLineItemBO;
import com.cyrinor.component.warranty.capi.WarrantyBO;

/**
 * Pipelet to add an {@link WarrantyBO} to a {@link BasketProductLineItemBO}.
 */
public class UpdateWarranty extends Pipelet
{
    /** {@value}: WarrantyBO, In, Required<br>The warranty the item should have. */
    public static final String DN_WARRANTY = "Warranty";

    /** {@value}: ProductLineItemBO, In, Required<br>The item which should get the warranty. */
    public static final String DN_PRODUCT_LINE_ITEM = "ProductLineItem";
    
    /** {@value}: String, Out<br>Error code for the scenario that the item is not eligible to have a warranty. */
    public static final String DN_ERROR_WARRANTY = "ERROR_Warranty";
    
    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        BasketProductLineItemBO productLineItem = (BasketProductLineItemBO) dict.getRequired(DN_PRODUCT_LINE_ITEM);
        WarrantyBO warranty = (WarrantyBO) dict.getRequired(DN_WARRANTY);

        // The warranty behaviour comes from an extension of the line item rather than from the
        // line item itself.
        BasketProductLineItemBOWarrantyExtension productWarranty = productLineItem
                .getExtension(BasketProductLineItemBOWarrantyExtension.class);
        
        if (productWarranty == null)
        {
            // A missing extension is treated as a configuration problem and aborts the pipeline
            // instead of taking the error connector.
            throw new PipeletExecutionException("There is no extension of type '"
                            + BasketProductLineItemBOWarrantyExtension.class.getName() + "' definied for the productLineItem.");
        }

        // Ineligibility is an expected business case: it sets an error code for the template and
        // leaves the item untouched.
        if(!productWarranty.isWarrantyEligible())
        {
            Logger.debug(this, "Could not create warranty, because PLI is not eligible to have a warranty.");
            dict.put(DN_ERROR_WARRANTY, "WarrantyNotEligible");
            return PIPELET_ERROR;
        }

        if (productWarranty.hasWarranty())
        {
            BasketWarrantyLineItemBO presentWarrantyLineItem = productWarranty.getBasketWarrantyLineItem();

            // An equal warranty is left as is, so repeating the same request does not remove and
            // re-add the warranty line item.
            if (!warranty.equals(presentWarrantyLineItem.getWarranty()))
            {
                // replace the present warranty
                productWarranty.removeWarranty();
                // Removal must come first so the item ends up with exactly one warranty line item.
                productWarranty.addWarranty(warranty);
            }
        }
        else
        {
            productWarranty.addWarranty(warranty);
        }

        return PIPELET_NEXT;
    }
}

package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.warranty.capi.BasketProductLineItemBOWarrantyExtension;

/**
 * This pipelet removes the warranty from the product line item, which is inside the dictionary.
 * It requires a product line item, which must have the extension BasketProductLineItemBOWarrantyExtension.
 */
public class RemoveWarranty extends Pipelet
{
    /**
     * Input dictionary name. The product line item from which the warranty will be removed
     */
    public static final String DN_PRODUCT_LINE_ITEM = "ProductLineItem";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // get and check product line item object
        BasketProductLineItemBO productLineItem = (BasketProductLineItemBO)dict.getRequired(DN_PRODUCT_LINE_ITEM);
        // get basketproductlineitem extension.
        BasketProductLineItemBOWarrantyExtension productWarranty = (BasketProductLineItemBOWarrantyExtension)productLineItem
                        .getExtension(BasketProductLineItemBOWarrantyExtension.class);
        // A missing warranty extension is a hard failure that raises an exception rather than
        // taking an error exit.
        if (productWarranty == null)
        {
            throw new PipeletExecutionException(
                            "There is no extension of type '" + BasketProductLineItemBOWarrantyExtension.class.getName()
                                            + "' definied for the productLineItem.");
        }
        productWarranty.removeWarranty();

        return PIPELET_NEXT;
    }
}

package com.cyrinor.component.quote.pipelet;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;

/**
 * Pipelet to check if free gift item should not be added to the quote
 */
public class CheckPLIForQuote extends Pipelet
{
    /**
     * Check if the {@link ProductLineItem} is a free gift item in the basket
     *
     * @param aPipelineDictionary the input pipeline dictionary containing parameters:<br/>
     *            {@link ProductLineItem} - product line item. <br/>
     *            {@link BasketBO} - pipeline parameter - basket.<br/>
     * @return <li>next - the selected {@link ProductLineItem} is not a free gift item in the basket</li>
     *         <li>error - the selected {@link ProductLineItem} is a free gift item in the basket</li>
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        // The item is read under the key "ProductListItem", not "ProductLineItem"; renaming the
        // pipeline parameter breaks this lookup.
        ProductLineItem pli = (ProductLineItem)aPipelineDictionary.getRequired("ProductListItem");

        BasketBO                basketBO    = (BasketBO)aPipelineDictionary.getRequired("BasketBO");
        // The basket is searched by the UUID of the line item, so an item that is not in this
        // basket yields null.
        BasketProductLineItemBO basketPLIBO = basketBO.getProductLineItemBOByID(pli.getUUID());
        // An item missing from the basket is not treated as a free gift and passes through the
        // next branch.
        if (basketPLIBO != null)
        {
            // free gift item should not be added to the quote
            if (basketPLIBO.isFreeGift())
            {
                return PIPELET_ERROR;
            }
        }

        return PIPELET_NEXT;
    }
}

/*
 * Blocks quantity changes on basket line items that belong to a quote by setting a failure code on
 * the update context; any other line item passes through untouched.
 */
package com.cyrinor.component.quote.internal.baskethandling;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.basket.capi.UpdateQuantityContext;
import com.cyrinor.component.basket.capi.UpdateQuantityHandler;
import com.cyrinor.component.quote.capi.extension.BasketProductLineItemBOQuoteExtension;

import javax.inject.Singleton;

/**
 * Quote line item has a fixed quantity and quantity can not be changed.
 * This handler forbids changing the quantity of a quote line item.
 */
@Singleton
public class UpdateQuantityQuoteHandler implements UpdateQuantityHandler
{

    @Override
    public String getName()
    {
        return this.getClass().getName();
    }

    @Override
    public void invoke(UpdateQuantityContext context)
    {
        BasketProductLineItemBOQuoteExtension quoteExt = (BasketProductLineItemBOQuoteExtension) context.getProductLineItem().<BasketProductLineItemBOQuoteExtension>getExtension("Quote");

        // A line item without the "Quote" extension is treated as not part of a quote and is left
        // alone.
        if (quoteExt != null && quoteExt.isQuoteLineItemBO())
        {
            Quantity currentQuantity = context.getProductLineItem().getQuantity();
            Quantity requestedQuantity = context.getRequestedQuantity();

            // Fails only on a real change: current 5 and requested 3 fail, 5 and 5 pass, and both
            // null pass because the first clause needs a requested quantity.
            if ((currentQuantity == null && requestedQuantity != null) || (currentQuantity != null && !currentQuantity.equals(requestedQuantity)))
            {
                context.setFailureCode("QuoteLineItem");
            }
        }
    }

}

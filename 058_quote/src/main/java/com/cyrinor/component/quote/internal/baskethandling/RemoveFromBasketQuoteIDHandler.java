package com.cyrinor.component.quote.internal.baskethandling;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.RemoveFromBasketContext;
import com.cyrinor.component.basket.capi.RemoveFromBasketHandler;

import javax.inject.Singleton;

/**
 * This handler adds quote id as parameter if product line to be removed has a quote id.
 */
@Singleton
public class RemoveFromBasketQuoteIDHandler implements RemoveFromBasketHandler
{
    /**
     * The key used to retrieve the quote id from the parameters Map.
     */
    public static final String QUOTE_ID = "quoteID";

    @Override
    public String getName()
    {
        return getClass().getName();
    }

    @Override
    public void invoke(RemoveFromBasketContext context)
    {
        // get product line item
        BasketProductLineItemBO basketProductLineItemBO = context.getProductLineItem();
        // get persistent object
        PersistentObjectBOExtension extension = (PersistentObjectBOExtension) basketProductLineItemBO.getExtension(PersistentObjectBOExtension.class);
        // The quote ID is read from the persistent line item, where the add-to-basket handler
        // stored it.
        ProductLineItem pli = (ProductLineItem) extension.getPersistentObject();
        String quoteid = pli.getQuoteID();

        // The parameter is added only when a quote ID is set, so later handlers must treat a
        // missing key as a line item without a quote.
        if (quoteid != null)
        {
            context.addParameter(QUOTE_ID, quoteid);
        }
    }
}

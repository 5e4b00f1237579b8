package com.cyrinor.component.quote.internal.baskethandling;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.basket.capi.AddToBasketContext;
import com.cyrinor.component.basket.capi.AddToBasketHandler;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;

import javax.inject.Singleton;

/**
 * This handler adds quote id to the basket product line item
 */
@Singleton
public class AddToBasketQuoteIDHandler implements AddToBasketHandler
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
    public void invoke(AddToBasketContext context)
    {
        String quoteID = (String) context.getParameters().get(QUOTE_ID);

        // This handler must run after the line item is created and after any handler that may fail
        // the add. If the add has failed, there may be no created line item to tag.
        if (quoteID != null && !context.isFailure())
        {
            // get product line item
            BasketProductLineItemBO basketProductLineItemBO = context.getCreatedProductLineItem();
            // get persistent object
            PersistentObjectBOExtension extension = (PersistentObjectBOExtension) basketProductLineItemBO.getExtension(PersistentObjectBOExtension.class);
            // The quote ID is written onto the persistent line item because the business object
            // does not expose a setter for it.
            ProductLineItem pli = (ProductLineItem) extension.getPersistentObject();

            // set quote id
            pli.setQuoteID(quoteID);

            // This logs only at debug level; nothing is reported back through the context.
            Logger.debug(this, "Set quote id {} to product line item {}.", quoteID, basketProductLineItemBO.getID());
        }
    }
}

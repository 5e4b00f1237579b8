/*
 * Stands for the gift message chosen for a product line item and carries only the gift message's
 * product; its ID and context come from the product line item.
 */
package com.cyrinor.component.basket.internal.extension;

import com.cyrinor.component.basket.capi.BasketGiftMessageLineItemBO;
import com.cyrinor.component.basket.capi.BasketLineItemMessage;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * The gift message line item of a basket's product line item (extension "Gifting"): the gift message's product.
 */
public class BasketGiftMessageLineItemBOImpl extends AbstractBasketGiftLineItemBOImpl implements BasketGiftMessageLineItemBO
{
    public BasketGiftMessageLineItemBOImpl(BasketProductLineItemBO productLineItem, ProductBO product)
    {
        // The ID is the product line item's ID with ":GiftMessage" appended, so a line item "L1"
        // gives "L1:GiftMessage".
        super(productLineItem, ":GiftMessage", product);
    }

    /**
     * The message and thumbnail members all throw UnsupportedOperationException.
     */
    @Override
    public BasketLineItemMessage getMessage()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    @Override
    public void setMessage(BasketLineItemMessage message)
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    @Override
    public String getGiftMessageThumbnail()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }
}

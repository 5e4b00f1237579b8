package com.cyrinor.component.basket.internal.extension;

import com.cyrinor.component.basket.capi.BasketGiftWrapLineItemBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * The gift wrap line item of a basket's product line item (extension "Gifting"): the gift wrap's product.
 */
public class BasketGiftWrapLineItemBOImpl extends AbstractBasketGiftLineItemBOImpl implements BasketGiftWrapLineItemBO
{
    /**
     * Same owning line item as the gift message item, set apart by the suffix ":GiftWrap";
     * getGiftWrapThumbnail always throws UnsupportedOperationException.
     */
    public BasketGiftWrapLineItemBOImpl(BasketProductLineItemBO productLineItem, ProductBO product)
    {
        super(productLineItem, ":GiftWrap", product);
    }

    @Override
    public String getGiftWrapThumbnail()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }
}

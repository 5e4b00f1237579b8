package com.cyrinor.component.shipping.internal.shippingbucketcomposer;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.component.shipping.capi.shippingbucketcomposer.GiftInfoProvider;

/**
 * Whether a product line item is a gift, as the line item tells (a free gift or a hidden gift that a
 * promotion added).
 */
public class GiftInfoProviderImpl implements GiftInfoProvider
{
    @Override
    public boolean isFreeGift(ProductLineItem productLineItem)
    {
        // Relies on the line item's own flag.
        return productLineItem.isFreeGift();
    }

    @Override
    public boolean isHiddenGift(ProductLineItem productLineItem)
    {
        return productLineItem.isHiddenGift();
    }

    @Override
    public boolean isFreeOrHiddenGift(ProductLineItem productLineItem)
    {
        // Short-circuits, so isHiddenGift is not called for a free gift; it calls the overridable
        // methods, so a subclass that changes either one changes this result too.
        return isFreeGift(productLineItem) || isHiddenGift(productLineItem);
    }
}

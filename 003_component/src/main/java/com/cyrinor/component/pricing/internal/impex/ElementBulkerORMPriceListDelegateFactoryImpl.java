/*
 * Builds an ElementBulkerORMPriceListDelegate for a given bulker through the one-argument
 * constructor, leaving its manager fields to the delegate's lazy getters.
 */
package com.cyrinor.component.pricing.internal.impex;

import com.cyrinor.component.pricing.capi.impex.ElementBulkerORMPriceListDelegateFactory;

public class ElementBulkerORMPriceListDelegateFactoryImpl implements ElementBulkerORMPriceListDelegateFactory
{
    @Override
    public ElementBulkerORMPriceListDelegate createDelegate(ElementBulkerORMPriceList ebORMPriceList)
    {
        return new ElementBulkerORMPriceListDelegate(ebORMPriceList);
    }
}

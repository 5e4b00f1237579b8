package com.cyrinor.component.pricing.capi.impex;

import com.cyrinor.component.pricing.internal.impex.ElementBulkerORMPriceList;
import com.cyrinor.component.pricing.internal.impex.ElementBulkerORMPriceListDelegate;

/**
 * The delegate factory for the creation of the ElementBulkerORMPriceListDelegate.
 *
 */
public interface ElementBulkerORMPriceListDelegateFactory
{
    /**
     * Creates a delegate object.
     *
     * @param el
     *            price list XML to be converted
     * @return delegate
     */
    public ElementBulkerORMPriceListDelegate createDelegate(ElementBulkerORMPriceList el);
}

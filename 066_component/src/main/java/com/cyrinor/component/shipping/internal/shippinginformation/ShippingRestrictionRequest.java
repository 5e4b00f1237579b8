/*
 * A request that carries one product line item and a locale, answered by the shipping-method
 * restriction handlers.
 */
package com.cyrinor.component.shipping.internal.shippinginformation;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformationRequest;

public class ShippingRestrictionRequest implements ShippingInformationRequest
{
    private ProductLineItem productLineItem;
    private LocaleInformation locale;

    /**
     * Leaves both fields null; the restriction handlers check for a null line item and return null
     * for such a request.
     */
    public ShippingRestrictionRequest()
    {
    }

    public ShippingRestrictionRequest(ProductLineItem productLineItem, LocaleInformation locale)
    {
        this.productLineItem = productLineItem;
        this.locale = locale;
    }

    public ProductLineItem getProductLineItem()
    {
        return productLineItem;
    }

    public LocaleInformation getLocale()
    {
        return locale;
    }
}

package com.cyrinor.component.shipping.capi.defaultshippingmethodprovider;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsProvider;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Set;

/**
 * Determines the shipping method that a product line item gets by default.
 */
public interface DefaultShippingMethodProvider
{
    ShippingMethod getDefaultShippingMethod(ProductLineItem pli);

    /**
     * Also takes the other line items, so the choice may depend on them.
     */
    ShippingMethod getDefaultShippingMethod(ProductLineItem pli, Set<ProductLineItem> productLineItems);

    /**
     * Gives the provider of eligible methods that this provider works with.
     */
    EligibleShippingMethodsProvider getEligibleShippingMethodsProvider();

    /** The default among the eligible shipping methods. */
    ShippingMethod getDefaultShippingMethod(Set<ShippingMethod> eligibleShippingMethods);
}

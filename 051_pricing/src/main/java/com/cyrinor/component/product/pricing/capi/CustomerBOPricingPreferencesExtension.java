package com.cyrinor.component.product.pricing.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.pricing.capi.pricedisplay.PriceDisplayPreferences;

/**
 * How prices are shown to a customer (extension "PricingPreferences" of customers).
 */
public interface CustomerBOPricingPreferencesExtension extends BusinessObjectExtension<CustomerBO>
{
    /**
     * The preferences for showing prices to this customer; its users get the same through
     * UserBOPricingPreferencesExtension.
     */
    PriceDisplayPreferences getPriceDisplayPreferences();
}

package com.cyrinor.component.product.pricing.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.pricing.capi.pricedisplay.PriceDisplayPreferences;
import com.cyrinor.component.user.capi.UserBO;

/**
 * How prices are shown to a user (extension "PricingPreferences" of users): as to the user's customer.
 */
public interface UserBOPricingPreferencesExtension extends BusinessObjectExtension<UserBO>
{
    /**
     * These are taken as for the user's customer, so all users of one customer see prices alike.
     */
    PriceDisplayPreferences getPriceDisplayPreferences();
}

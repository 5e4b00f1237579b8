/*
 * Provides price display preferences for a registered customer by plugging the extended CustomerBO
 * into the base class, whose customer type lookup then uses that customer's own type instead of
 * the configured anonymous-user default.
 */
package com.cyrinor.component.product.pricing.orm.internal;

import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.pricing.capi.pricedisplay.PriceDisplayPreferences;
import com.cyrinor.component.product.pricing.capi.CustomerBOPricingPreferencesExtension;

public class CustomerBOPricingPreferencesExtensionImpl extends
                AbstractCustomerPricingPreferencesBOExtension<CustomerBO> implements
                CustomerBOPricingPreferencesExtension
{
    /**
     * @param extensionID
     *            the ID of the extension
     * @param extendedObject
     *            the business object to be extended
     */
    public CustomerBOPricingPreferencesExtensionImpl(String extensionID, CustomerBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public PriceDisplayPreferences getPriceDisplayPreferences()
    {
        return super.getPriceDisplayPreferences();
    }

    @Override
    protected CustomerBO getCustomerBO()
    {
        // The base class takes the anonymous default path only when this returns null, so a set
        // extended object always leads to the customer's own type.
        return getExtendedObject();
    }
}

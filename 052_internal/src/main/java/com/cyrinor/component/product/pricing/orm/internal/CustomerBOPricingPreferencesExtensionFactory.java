/*
 * Creates the "PricingPreferences" extension for customer business objects by handing each
 * customer to a new CustomerBOPricingPreferencesExtensionImpl, which resolves price display
 * settings through the shared pricing preferences base class. getExtendedType reports CustomerBO
 * so the framework applies this factory to customers.
 */
package com.cyrinor.component.product.pricing.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

/**
 * Factory for the {@link CustomerBOPricingPreferencesExtension} business object extension for the {@link CustomerBO}s.
 */
public class CustomerBOPricingPreferencesExtensionFactory extends
                AbstractBusinessObjectExtensionFactory<CustomerBO>
{
    private static final Class<?> EXTENSION_CLASS = CustomerBOPricingPreferencesExtensionImpl.class;
    private static final String EXTENSION_ID = "PricingPreferences";

    @Override
    public BusinessObjectExtension<CustomerBO> createExtension(final CustomerBO object)
    {
        // A new extension per call, carrying the fixed ID above.
        return new CustomerBOPricingPreferencesExtensionImpl(EXTENSION_ID, object);
    }

    @Override
    public Class<CustomerBO> getExtendedType()
    {
        return CustomerBO.class;
    }
}
